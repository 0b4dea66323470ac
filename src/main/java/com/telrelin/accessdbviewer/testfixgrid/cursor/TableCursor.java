/*
 * Presents a Jackcess table through the PageCursor paging interface. The constructor picks one
 * Jackcess cursor, ordered by the best available index, and every later call shares it: onMove
 * positions it relative to the page start and end kept by PageCursor, and getCurrentRow then reads
 * rows forward from there. sort rescans the whole table through the same cursor, sorts each row's
 * id and column value with a comparator chosen by column type, and hands the list to a new
 * SortedListCursor. find builds a separate index cursor for a single "=", ">=" or "<" condition
 * and wraps it in this package's IndexCursor, sized by the index's entry count.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import android.content.Context;
import android.util.Log;

import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Index;
import com.healthmarketscience.jackcess.IndexCursor;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.impl.IndexImpl;
import com.telrelin.accessdbviewer.KmBase.NavigationAction;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;
import app.query.sort.CellValue;
import app.query.sort.DateCellComparator;
import app.query.sort.NumberCellComparator;
import app.query.sort.StringCellComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TableCursor extends PageCursor {
    Context context;
    TableMap table;
    Cursor cursor;
    /**
     * Checked by sort after each row it collects; setting it to false ends the scan early, and the
     * rows gathered so far are still sorted and returned.
     */
    public boolean running = true;
    /**
     * find calls its onChanged with this table before it builds the filter cursor.
     */
    CursorListener indexSelector;


    public TableCursor(Context context, TableMap table) {
        this.table = table;
        this.context = context;
        // selectBestIndex catches its own exceptions and falls back to the table's default cursor.
        cursor = selectBestIndex(this.table.table);
        AppLog.setCrashKey("kmcours", "kmcours");
    }

    /**
     * Picks an index in a fixed order: the primary key index, then the first unique index, then
     * the first index in the list. A table with no indexes, or any exception during
     * selection, gets the table's default cursor instead.
     */
    public static Cursor selectBestIndex(Table table) {
        try {

            List<? extends Index> indexes = table.getIndexes();
            Index selectedIndex = null;
            // First pass: the first primary key index wins, and the later passes are skipped.
            Iterator<? extends Index> cursor = indexes.iterator();
            while (cursor.hasNext()) {
                Index field = cursor.next();

                if (field.isPrimaryKey()) {
                    selectedIndex = field;
                    break;
                }

            }
            // no match yet, try the indexes passing the second check
            if (selectedIndex == null) {
                Iterator<? extends Index> index = indexes.iterator();
                while (index.hasNext()) {
                    Index field = index.next();

                    if (field.isUnique()) {
                        selectedIndex = field;
                        break;
                    }

                }
            }
            // Last resort: the loop takes the first index and breaks at once. For indexes [A, B
            // unique, C primary key] the result is C; for [A, B unique] it is B; for [A] it is A.
            if (selectedIndex == null) {
                if (indexes.size() >= 1) {
                    Iterator<? extends Index> index = indexes.iterator();

                    while (index.hasNext()) {
                        selectedIndex = index.next();
                        break;
                    }
                }
            }

            if (selectedIndex != null) {
                // An index cursor returns rows in that index's order, so paging and row reads
                // follow the chosen key rather than storage order.
                return CursorBuilder.createCursor(selectedIndex);
            } else {
                return table.getDefaultCursor();
            }

        } catch (Exception e) {
            AppLog.logEvent("getBestIndex", "getBestIndex", e.getMessage());
            return table.getDefaultCursor();
        }
    }

    @Override
    public int getRowCount() {

        // The count comes from the table itself, not from the cursor or its position.
        return this.table.table.getRowCount();
    }


    @Override
    public void resetSource() {
        // Moves the shared cursor back before the first row, so the next getCurrentRow returns row
        // one.
        cursor.reset();
    }

    @Override
    public void onMove(NavigationAction action, int position) {
        switch (action) {
            case Previous: {
                // Steps back by the rows read since the page start. For example, with a page start
                // of 40 and a position of 60, the cursor moves back 20 rows.
                int pos = this.position - this.getPageStartPosition();
                try {
                    Log.d("Previous", String.valueOf(getPageStartPosition()) + ":" + String.valueOf(this.position));
                    cursor.movePreviousRows(pos);
                    Log.d("Previous1", String.valueOf(this.position - this.getPageStartPosition()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }

            case Firest: {
                // The enum constant is spelled Firest. It rewinds the cursor before the first row.
                cursor.beforeFirst();
                break;
            }
            case Last: {
                // The page length is end minus start, and 0 becomes the page size. From after the
                // last row, the cursor steps onto the last row and then back that many more; any
                // exception here is swallowed.
                int pos = this.getPageEndPosition() - this.getPageStartPosition();
                if (pos == 0) pos = PageCursor.getPageSize();
                cursor.afterLast();
                try {

                    cursor.moveToPreviousRow();
                    cursor.movePreviousRows(pos);
                } catch (Exception e) {

                }

            }
        }
        // Whatever the action, the recorded position ends at the page start.
        this.setPosition(this.getPageStartPosition());
    }

    @Override
    public Row getCurrentRow() throws IOException {
        // Each call advances the shared cursor by one row. Callers read a page by calling it
        // repeatedly, and Jackcess returns null past the end.
        return cursor.getNextRow();
    }

    @Override
    public void clear() {

    }


    @Override
    public PageCursor sort(String column) {
        List<CellValue> cells = new ArrayList<CellValue>();
        try {

            AppLog.logDebug("Sort", "Start");
            // Rewinds first, so the scan covers every row wherever paging left the cursor. The
            // cursor is left past the end afterwards.
            cursor.reset();

            while (cursor.moveToNextRow()) {
                Object cellValue = cursor.getCurrentRow().get(column);
                // The row id is kept with the value so that, after sorting, each entry still
                // identifies its row.
                cells.add(new CellValue(cursor.getCurrentRow().getId(), cellValue));
                if (!this.running) {
                    break;
                }

            }
            AppLog.logDebug("sort", "done1");

        } catch (Exception e) {
            Log.d("sort", e.getMessage());
            AppLog.logError("Sort", e);
        }

        try {
            // The comparator follows the column type: numeric columns compare as numbers,
            // SHORT_DATE_TIME as dates, and everything else as strings. A sort failure is logged,
            // and the list is returned in scan order.
            if (TableUtils.isNumericColumn(table.table.getColumn(column))) {
                Collections.sort(cells, new NumberCellComparator());
            } else if (table.table.getColumn(column).getType() == DataType.SHORT_DATE_TIME) {
                Collections.sort(cells, new DateCellComparator());
            } else
                Collections.sort(cells, new StringCellComparator());
        } catch (Exception e) {
            AppLog.logError("SortEroor", e);
        }
        AppLog.logDebug("Sort", String.valueOf(cells.size()));
        // The sorted cursor gets its own default cursor over the table rather than this shared
        // one.
        return new SortedListCursor(context, table.table.getDefaultCursor(), this.table, column, cells);
    }

    @Override
    public PageCursor find(QueryCondition condition) throws IOException {
        indexSelector.onChanged(this.table);
        IndexCursor cursor = findFilterRow(condition);

        if (cursor != null) {
            // The row count is the entry count of the index the filter cursor uses.
            int rowCount = ((IndexImpl) cursor.getIndex()).getIndexData().getEntryCount();
            return new com.telrelin.accessdbviewer.testfixgrid.cursor.IndexCursor(context, cursor, this.table, rowCount);
        }
        // Null means the condition could not become an index cursor.
        return null;
    }

    private IndexCursor findFilterRow(QueryCondition condition) throws IOException {
        try {
            // A blank value or a date column gives no filter cursor.
            if (condition.value.trim().equals("")) return null;
            if (condition.getColumnType() == DataType.SHORT_DATE_TIME) {
                return null;
            }
            // Each supported operator maps to one CursorBuilder bound over the index on the
            // condition's single column: "=" sets a specific entry, ">=" a start entry and "<" an
            // end entry.
            if (condition.operator.equals("=")) {
                CursorBuilder cursorBuilder = new CursorBuilder(this.table.table);
                cursorBuilder.setIndexByColumnNames(new String[]{condition.columns});
                cursorBuilder.setSpecificEntry(condition.value);
                return cursorBuilder.toIndexCursor();
            } else if (condition.operator.equals(">=")) {
                CursorBuilder cursorBuilder = new CursorBuilder(this.table.table);
                cursorBuilder.setIndexByColumnNames(new String[]{condition.columns});
                cursorBuilder.setStartEntry(condition.value);
                return cursorBuilder.toIndexCursor();
            } else if (condition.operator.equals("<")) {
                CursorBuilder cursorBuilder = new CursorBuilder(this.table.table);
                cursorBuilder.setIndexByColumnNames(new String[]{condition.columns});
                cursorBuilder.setEndEntry(new Object[]{condition.value});
                return cursorBuilder.toIndexCursor();
            }
            // Any other operator gives null.
            return null;

        } catch (Exception e) {
            throw e;
        }
    }
}
