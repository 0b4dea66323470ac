/*
 * Pages over a list of Jackcess RowIds and looks up each row through a shared table cursor
 * whenever a row is read, sorted or filtered. Paging needs no repositioning because rows are
 * addressed by index; position counts from 1, so position p reads entry p - 1. Sorting pairs each
 * RowId with one column value and returns a SortedListCursor on the same table cursor. Filtering
 * loads the matching full rows into a ListRowCursor.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import android.content.Context;

import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.RowId;
import com.healthmarketscience.jackcess.util.ColumnMatcher;
import com.telrelin.accessdbviewer.KmBase.NavigationAction;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.query.sort.CellValue;
import app.query.sort.DateCellComparator;
import app.query.sort.NumberCellComparator;
import app.query.sort.StringCellComparator;

/**
 * Keeps row references and reads each full row again through tableCursor when it is needed. rows is
 * public and is filled by the caller.
 */
public class ListCursor extends PageCursor {


    public List<RowId> rows = new ArrayList<RowId>();
    Context context;
    float density;
    Cursor tableCursor;
    TableMap table;

    public ListCursor(Context context, Cursor tableCursor, TableMap table) {

        this.tableCursor = tableCursor;
        this.context = context;
        this.density = context.getResources().getDisplayMetrics().density;
        this.table = table;
        AppLog.setCrashKey("kmcours", "KmListCursor");
    }


    @Override
    public void onMove(NavigationAction action, int page) {
        // Rows are fetched by index, so only the logical position needs resetting to the page
        // start.
        setPosition(getPageStartPosition());

    }

    @Override
    public void clear() {
        rows.clear();
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Row getCurrentRow() throws IOException {
        // Once moveToNext has raised position to 51 on page 1, this looks up entry 50, the first
        // RowId of that page.
        tableCursor.findRow(rows.get(getPosition() - 1));
        return tableCursor.getCurrentRow();
    }

    @Override
    public void resetSource() {

    }

    @Override
    public PageCursor sort(String column) throws IOException {
        List<CellValue> sort = new ArrayList<>();
        // These lookups are outside the try, so an IOException from findRow or getCurrentRow
        // leaves sort and reaches the caller.
        for (RowId r : rows) {
            tableCursor.findRow(r);
            sort.add(new CellValue(r, tableCursor.getCurrentRow().get(column)));
        }
        try {

            // Numeric columns sort by number, SHORT_DATE_TIME by date, all others by string; a
            // comparator failure is logged and the list is still returned.
            if (TableUtils.isNumericColumn(tableCursor.getTable().getColumn(column))) {
                Collections.sort(sort, new NumberCellComparator());
            } else {
                if (tableCursor.getTable().getColumn(column).getType() == DataType.SHORT_DATE_TIME) {
                    Collections.sort(sort, new DateCellComparator());
                } else {
                    Collections.sort(sort, new StringCellComparator());
                }

            }
        } catch (Exception ex) {
            AppLog.logError("SortEroor",ex);
        }
        // The returned cursor shares tableCursor, so lookups through either one move the same
        // Jackcess position.
        return new SortedListCursor(context, tableCursor, table, column, sort);

    }


    @Override
    public PageCursor find(QueryCondition con) {
        List<Row> sort = new ArrayList<>();
        try {

            ColumnMatcher filter = FilterFactory.createFilter(con);

            for (RowId r : rows) {
                tableCursor.findRow(r);
                Row item = tableCursor.getCurrentRow();
                if (filter.matches(table.table, "", "jh", item.get(con.columns))) {
                    sort.add(item);
                }

            }
            // An empty sort field means a later sort on any named column sorts rather than
            // reverses.
            return new ListRowCursor(context, table, sort, "");

        } catch (Exception ex) {
            AppLog.logError("FindRow",ex);
        }
        // Reached only after a logged failure, so the caller gets null instead of a cursor.
        return null;

    }

}
