/*
 * Pages rows of a Jackcess table through a Cursor into a TableLayout, at most pageSize rows at a
 * time. Each load clears the layout, adds a header and an empty TableRow, and then builds one
 * DataRow per cursor row. All DataRows share one TableState. The forward flag records the
 * direction of the last load, so the next load can reposition the cursor past the rows already
 * shown before it reads. loadPage, loadRowsBackward and loadRowsFromEnd all rely on that cursor
 * position being left alone between calls.
 */
package com.telrelin.accessdbviewer.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.Column;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TableRenderer {

    boolean busy = false;
    public TableState state;
    public Cursor cursor;
    public ArrayList<DataRow> rows;
    public TableLayout tableLayout;
    public Context context;
    /**
     * true after loadPage or reloadFromStart and false after either backward load. It tells the
     * next load which end of the shown page the cursor sits on.
     */
    public boolean forward = true;
    private int pageSize = 20;

    /**
     * This constructor leaves relationships, foreignKeyNames and primaryKeyNames null.
     */
    public TableRenderer(Context context, Table table, TableLayout tableLayout) {
        state = new TableState();

        this.state.table = table;
        // The default cursor walks the table in storage order.
        this.cursor = table.getDefaultCursor();

        this.tableLayout = tableLayout;

        this.state.columns = table.getColumns();
        this.context = context;
        this.tableLayout.setClickable(true);

        this.rows = new ArrayList<DataRow>();

    }

    public TableRenderer(Context context, Table table, TableLayout tableLayout, Cursor cursor, List<Relationship> relationships) {
        state = new TableState();
        this.state.table = table;
        this.cursor = cursor;
        this.tableLayout = tableLayout;
        this.context = context;
        this.tableLayout.setClickable(true);
        this.rows = new ArrayList<DataRow>();
        this.state.relationships = relationships;
        this.state.foreignKeyNames = new ArrayList<String>();
        this.state.primaryKeyNames = new ArrayList<String>();
        this.state.columns = table.getColumns();
        // Names are collected per relationship without de-duplication, so a column in several
        // relationships appears several times.
        for (Relationship relationship : this.state.relationships) {
            // To-columns of this table are recorded as foreign keys and from-columns as primary
            // keys. Columns of the other table in a relationship are ignored.
            for (Column col : relationship.getToColumns()) {
                if (col.getTable().equals(table)) {
                    this.state.foreignKeyNames.add(col.getName());
                }
            }
            for (Column col : relationship.getFromColumns()) {
                if (col.getTable().equals(table)) {
                    this.state.primaryKeyNames.add(col.getName());
                }
            }
        }
    }


    public void setKeyClickListener(View.OnClickListener listener) {
        this.state.keyClickListener = listener;
    }

    public void setHeaderClickListener(View.OnClickListener listener) {
        state.headerClickListener = listener;
    }

    /**
     * Resets the direction so loadPage skips the cursor.moveNextRows call.
     */
    public void reloadFromStart() {
        forward = true;
        // beforeFirst makes the first moveToNextRow return the table's first row.
        cursor.beforeFirst();
        loadPage();
    }

    public void loadPage() {
        // clearRows empties the whole layout, header included, so the header has to be added
        // again.
        clearRows();


        addHeaderRow();
        int i = 0;
        try {
            if (!forward) {
                // After a backward load the cursor sits on the top row shown. Moving 19 rows on
                // with pageSize 20 reaches the bottom row. Example: rows 21–40 shown, cursor at 21
                // moves to 40, and the loop then reads 41–60.
                cursor.moveNextRows(pageSize - 1);
            }
        } catch (IOException e) {
        }
        try {


            // An IOException ends the page early with the rows read so far.
            while (cursor.moveToNextRow()) {
                Row row = cursor.getCurrentRow();
                appendRow(row, i);
                i++;
                // The loop breaks before calling moveToNextRow again, so the cursor rests on the
                // last row shown rather than past it.
                if (i == pageSize) {
                    break;
                }
            }
        } catch (IOException e) {
        }

        forward = true;
        invalidateTable();

    }

    public void refresh() {
        // loadPage continues from the current cursor position rather than restarting at the first
        // row.
        addHeaderRow();
        loadPage();
        invalidateTable();


    }


    public void invalidateTable() {
        tableLayout.invalidate();
        tableLayout.refreshDrawableState();
    }

    /**
     * Both the DataRow list and every view in the layout are dropped.
     */
    public void clearRows() {
        rows.clear();
        releaseAll();
    }

    public void loadRowsBackward(int maxRows) {

        clearRows();

        addHeaderRow();
        try {
            // After a forward load the cursor sits on the bottom row shown. Stepping back maxRows
            // - 1 reaches the top row, so the loop reads the rows above the page. Example: rows
            // 41–60 with maxRows 20 rewinds to 41 and reads 40 down to 21.
            if (forward) {

                if (!cursor.isAfterLast()) {
                    cursor.movePreviousRows(maxRows - 1);
                } else {
                    cursor.movePreviousRows(maxRows);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        int i = 0;
        try {
            // The page length here is pageSize; maxRows only sets how far the cursor is rewound
            // first.
            while (cursor.moveToPreviousRow()) {
                Row row = cursor.getCurrentRow();
                // Rows arrive in descending order, and each is inserted at layout index 1 directly
                // under the header. The screen therefore shows them ascending, while the rows list
                // keeps them in read order.
                addRow(row, i);

                i++;
                if (i == pageSize) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The cursor now rests on the top row shown, which the next loadPage relies on.
        forward = false;
        invalidateTable();
    }

    public void loadRowsFromEnd(int maxRows) {
        clearRows();
        addHeaderRow();
        // Reading backwards from after the last row gives the final maxRows rows of the table.
        cursor.afterLast();
        int i = 0;
        try {
            while (cursor.moveToPreviousRow()) {
                Row row = cursor.getCurrentRow();
                addRow(row, i);
                i++;
                // The limit here is maxRows, not pageSize.
                if (i == maxRows) {
                    break;
                }
            }
        } catch (IOException e) {

        }
        forward = false;


        invalidateTable();
    }

    /**
     * Inserting at layout index 1 puts the new row just below the header, ahead of anything added
     * earlier.
     */
    public void addRow(Row rowData, int index) {
        DataRow row = new DataRow(this.context, this.state);
        row.populate(rowData, index);
        // index equals the current list size in both callers, so this add always appends to the
        // list.
        this.rows.add(index, row);
        tableLayout.addView(row, 1, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void appendRow(Row rowData, int index) {
        DataRow row = new DataRow(this.context, this.state);
        row.populate(rowData, index);
        this.rows.add(row);
        // With no index given, the view goes after the header and the empty TableRow.
        tableLayout.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addHeaderRow() {
        AddRowHeader row = new AddRowHeader(this.context, this.state);
        tableLayout.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The empty TableRow follows the header, so rows appended later appear below it.
        tableLayout.addView(new TableRow(this.context));

    }

    /**
     * Detaches each background drawable from its view, depth first, then empties every group,
     * including tableLayout itself.
     */
    private void recycleViews(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // Children are visited before removeAllViews, so every descendant drawable is detached
        // before its view is removed.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViews(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }

    }

    /**
     * This empties tableLayout itself, which is why every load rebuilds the header.
     */
    public void releaseAll() {

        recycleViews(tableLayout);

        // This only asks the VM to collect the views just released; it may not run right away.
        System.gc();
    }


}
