/*
 * Pages through a table by walking a Jackcess Cursor in step with PageCursor's page index, reading
 * one row per getCurrentRow call with getNextRow. The navigation callback moves the underlying
 * cursor so the next read lands on the first row of the chosen page, then sets the logical
 * position to the page start. The row count comes from outside rather than being counted, and it
 * drives all the page arithmetic. Sorting and finding read the whole table into memory and hand
 * the result to a ListRowCursor, leaving the Jackcess cursor past its last row.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import android.content.Context;
import android.util.Log;

import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.util.ColumnMatcher;
import com.telrelin.accessdbviewer.KmBase.NavigationAction;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.query.sort.DateColumnComparator;
import app.query.sort.NumberColumnComparator;
import app.query.sort.StringColumnComparator;

public class IndexCursor extends PageCursor {

    private Cursor cursor;
    private Context context;
    private TableMap table;
    /**
     * Feeds getPageCount and getPageEndPosition; setRowCount can replace it.
     */
    private int rowCount;

    public IndexCursor(Context context, Cursor cursor, TableMap table, int rowCount) {
        this.cursor = cursor;

        this.rowCount = rowCount;
        this.context = context;

        this.table = table;

        AppLog.setCrashKey("kmcours", "KmIndexCourser");


    }

    @Override
    public void onMove(NavigationAction action, int page) {

        switch (action) {
            // No repositioning: the Jackcess cursor already sits on the last row read, which is
            // the row just before the next page when the previous page was read through.
            case Next: {

                break;
            }
            case Last: {
                // Rows on the last page; a full page when the row count divides evenly
                int shownRows = getPageEndPosition() - getPageStartPosition();

                if (shownRows == 0) {
                    shownRows = PageCursor.getPageSize();
                }
                // With 120 rows, afterLast and one step back land on row 120, and twenty more
                // steps land on row 100, so the next getNextRow returns row 101, the first row of
                // the last page.
                cursor.afterLast();
                try {
                    cursor.moveToPreviousRow();
                    cursor.movePreviousRows(shownRows);
                } catch (Exception e) {
                    AppLog.logError("Last",e);
                }

                break;

            }
            case Previous: {
                // pageIndex has already moved back, so this measures from the new page start. With
                // position 120 and a new start of 50, offset is 70.
                int offset = position - getPageStartPosition();
                try {
                    Log.d("Previous", String.valueOf(getPageStartPosition()) + ":" + String.valueOf(position));
                    // If the later page was read through, the Jackcess cursor sits on row 120;
                    // seventy steps back reach row 50, so the next read returns row 51, the first
                    // row of the new page.
                    cursor.movePreviousRows(offset);
                    Log.d("Previous1", String.valueOf(position - getPageStartPosition()));

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            case Firest: {
                // The next getNextRow then returns the table's first row.
                cursor.beforeFirst();
                break;
            }

        }
        // Runs for every action, so position counts up from the page start as moveToNext is
        // called.
        setPosition(getPageStartPosition());

    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    @Override
    public int getRowCount() {
        return rowCount;
    }

    @Override
    public Row getCurrentRow() throws IOException {
        // Each call advances the Jackcess cursor, so rows come out in table order and each row is
        // expected to be read once.
        return cursor.getNextRow();
    }

    @Override
    public void resetSource() {
        cursor.reset();
    }

    @Override
    public PageCursor sort(String column) {
        // Reads every row from the start of the table, then picks a comparator by column type:
        // numeric columns by number, SHORT_DATE_TIME by date, everything else by string. A failure
        // is logged, and whatever rows were gathered, possibly partial or unsorted, still go into
        // the returned cursor.
        List<Row> sort = new ArrayList<>();

        cursor.reset();
        try {
            while (cursor.moveToNextRow()) {
                sort.add(cursor.getCurrentRow());
            }

            if (TableUtils.isNumericColumn(cursor.getTable().getColumn(column))) {
                Collections.sort(sort, new NumberColumnComparator(column));
            } else {
                if (cursor.getTable().getColumn(column).getType() == DataType.SHORT_DATE_TIME) {
                    Collections.sort(sort, new DateColumnComparator(column));
                } else {
                    Collections.sort(sort, new StringColumnComparator(column));
                }

            }
        } catch (Exception ex) {
            Log.d("SortDataRow ", "err:" + ex.getMessage());
            MyApplication.ErrorLogger.logError("SortDataRow ", ex);
        }
        // The column becomes the new cursor's sort field, so sorting that cursor on the same
        // column reverses it instead of sorting again.
        return new ListRowCursor(context, table, sort, column);
    }


    /**
     * Find rows of the column matching the condition.
     */
    @Override
    public PageCursor find(QueryCondition con) {

        List<Row> sort = new ArrayList<>();
        // Sets the page index to 0; onMove fires only if the cursor was on another page.
        moveToFirstPage();
        try {

            ColumnMatcher filter = FilterFactory.createFilter(con);

            cursor.reset();

            while (cursor.moveToNextRow()) {
                Row item = cursor.getCurrentRow();
                // Only the value in the condition's column is passed to the matcher.
                if (filter.matches(table.table, "", "jh", item.get(con.columns))) {
                    sort.add(item);
                }

            }
        } catch (Exception ex) {
            AppLog.logError("FindRow index",ex);
        }
        // Matches keep table order, and the condition's column becomes the sort field of the
        // returned cursor.
        return new ListRowCursor(context, table, sort, con.columns);
    }


    @Override
    public void clear() {

    }


}
