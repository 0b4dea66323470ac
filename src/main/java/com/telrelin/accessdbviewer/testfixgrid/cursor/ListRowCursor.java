/*
 * Pages over full rows already held in memory, so reading, sorting and filtering need no database
 * lookups. The constructor stores the given list itself, and sort reorders that list in place
 * before wrapping it in a new cursor. The sort field remembers the last sorted column, so sorting
 * again on that column acts as a direction toggle.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import android.content.Context;
import android.util.Log;

import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.util.ColumnMatcher;
import com.telrelin.accessdbviewer.KmBase.NavigationAction;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.query.sort.DateColumnComparator;
import app.query.sort.NumberColumnComparator;
import app.query.sort.StringColumnComparator;

public class ListRowCursor extends PageCursor {

    private String sortField = "";
    private List<Row> rows = new ArrayList<>();
    private Context context;
    private TableMap table;

    ListRowCursor(Context context, TableMap table, List<Row> sort, String column) {

        this.context = context;
        this.table = table;
        this.sortField = column;
        this.rows = sort;
        AppLog.setCrashKey("kmcours", "KmListRowCursor");

    }


    @Override
    public void onMove(NavigationAction action, int page) {
        setPosition(getPageStartPosition());

    }


    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Row getCurrentRow() {
        // Position is 1-based after moveToNext, so position 51 reads list index 50.
        return rows.get(getPosition() - 1);
    }

    @Override
    public void resetSource() {

    }

    @Override
    public PageCursor sort(String column) {
        // Exact, case-sensitive match: sorting twice by the same column reverses the order the
        // first sort produced.
        if (sortField.equals(column)) {
            Collections.reverse(rows);
            return new ListRowCursor(context, table, rows, column);
        } else {
            try {
                // A comparator failure is logged as a warning, and a cursor on the list is still
                // returned.
                if (TableUtils.isNumericColumn(table.table.getColumn(column))) {
                    Collections.sort(rows, new NumberColumnComparator(column));
                } else {
                    if (table.table.getColumn(column).getType() == DataType.SHORT_DATE_TIME) {
                        Collections.sort(rows, new DateColumnComparator(column));
                    } else {
                        Collections.sort(rows, new StringColumnComparator(column));
                    }

                }
            } catch (Exception ex) {
                Log.d("SortDataRow ", "err:" + ex.getMessage());
                AppLog.logWarning("SortDataRow ", ex);
            }
        }
        // The new cursor wraps the same list object, so this cursor sees the new order too.
        return new ListRowCursor(context, table, rows, column);

    }

    @Override
    public void clear() {

    }


    @Override
    public PageCursor find(QueryCondition con) {
        List<Row> sort = new ArrayList<>();
        AppLog.logDebug("FindRow", "Listrow");

        try {
            ColumnMatcher filter = FilterFactory.createFilter(con);
            for (Row item : rows) {
                // Rows are tested in their current list order, so matches keep any earlier sort.
                if (filter.matches(table.table, "", "", item.get(con.columns))) {
                    sort.add(item);
                }
            }

            // The empty sort field means a later sort on a named column sorts rather than
            // reverses.
            return new ListRowCursor(context, table, sort, "");

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // Reached only after an exception, which is printed rather than logged.
        return null;

    }


}
