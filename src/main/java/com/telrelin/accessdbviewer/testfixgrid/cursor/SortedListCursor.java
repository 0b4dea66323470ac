/*
 * Pages over RowId and sort-key pairs kept in sorted order, and loads each displayed row through
 * the table cursor by its RowId. A new sort reverses the list when the column matches the current
 * sort field ignoring case; otherwise it reads the new column for every held row and sorts those
 * pairs into a new cursor. Filtering rewinds this cursor to its first page and loads the matching
 * full rows into a ListRowCursor.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import android.content.Context;
import android.util.Log;

import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Cursor;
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
 * Keeps row references paired with sort keys and reads full rows through tableCursor on demand.
 */
public class SortedListCursor extends PageCursor {


    private Context context;
    private String sortField = "";
    private boolean ascending = true;
    private TableMap table;
    private Cursor tableCursor;
    private List<CellValue> sortedRows;

    SortedListCursor(Context context, Cursor tableCursor, TableMap table, String column, List<CellValue> sort) {
        this.sortedRows = sort;
        this.tableCursor = tableCursor;
        this.context = context;
        this.table = table;
        this.sortField = column;


        AppLog.setCrashKey("kmcours", "KmSortedListCursor");

    }


    @Override
    public void onMove(NavigationAction action, int page) {
        setPosition(getPageStartPosition());

    }


    @Override
    public int getRowCount() {
        return sortedRows.size();
    }


    @Override
    public Row getCurrentRow() throws IOException {
        // Position 51 after moveToNext looks up the RowId at index 50, the first entry of page 1.
        tableCursor.findRow(sortedRows.get(getPosition() - 1).rowId);
        return tableCursor.getCurrentRow();
    }


    @Override
    public PageCursor sort(String column) {

        // Case is ignored, so sorting on "name" after "Name" reverses the list in place, and the
        // new cursor shares that list with this one.
        if (sortField.equalsIgnoreCase(column)) {
            Collections.reverse(sortedRows);
            Log.d("Sorted", sortField + " : " + column);
            return new SortedListCursor(context, tableCursor, table, column, sortedRows);
        }
        List<CellValue> sortedCells = new ArrayList<CellValue>();


        try {
            AppLog.logDebug("Sort", "Start");
            // Reads the new column of each row this cursor holds.
            for (CellValue r : sortedRows) {
                tableCursor.findRow(r.rowId);
                // Each pair keeps its RowId so the full row can be loaded again after sorting.
                sortedCells.add(new CellValue(r.rowId, tableCursor.getCurrentRow().get(column)));
            }

            AppLog.logDebug("sort", "done1");
        } catch (Exception ex) {
            Log.d("sort", ex.getMessage());
            AppLog.logError("Sort", ex);
        }


        try {

            // Numeric columns sort by number, SHORT_DATE_TIME by date, all others by string; a
            // comparator failure is logged and the pairs are still returned.
            if (TableUtils.isNumericColumn(table.table.getColumn(column))) {
                Collections.sort(sortedCells, new NumberCellComparator());
            } else {
                if (table.table.getColumn(column).getType() == DataType.SHORT_DATE_TIME) {
                    Collections.sort(sortedCells, new DateCellComparator());
                } else {
                    Collections.sort(sortedCells, new StringCellComparator());
                }
            }
        } catch (Exception ex) {
            AppLog.logError("SortEroor", ex);
        }
        // Logs how many entries were collected, which can be fewer than the rows held if reading
        // failed partway.
        AppLog.logDebug("Sort", String.valueOf(sortedCells.size()));
        // The new cursor gets the table's default cursor rather than this tableCursor, so the two
        // no longer share a Jackcess position.
        return new SortedListCursor(context, table.table.getDefaultCursor(), table, column, sortedCells);

    }

    @Override
    public void clear() {

    }

    @Override
    public PageCursor find(QueryCondition con) {

        List<Row> sort = new ArrayList<>();

        try {

            ColumnMatcher filter = FilterFactory.createFilter(con);

            // rewind sets the page index to -1 and then back to 0, which calls onMove and resets
            // position on this cursor even if it was already on page 0.
            rewind();

            for (CellValue r : sortedRows) {
                tableCursor.findRow(r.rowId);
                Row item = tableCursor.getCurrentRow();
                if (filter.matches(table.table, "", "jh", item.get(con.columns))) {
                    sort.add(item);
                }

            }

            // Matches keep the current sort order, and the empty sort field makes a later sort on
            // a named column sort rather than reverse.
            return new ListRowCursor(context, table, sort, "");

        } catch (Exception ex) {
            AppLog.logError("FindRow", ex);
        }
        // Returns null only after a logged failure.
        return null;

    }


    @Override
    public void resetSource() {

    }


}
