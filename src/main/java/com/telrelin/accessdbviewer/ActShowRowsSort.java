/*
 * Displays an Access table's rows ordered by one column, twenty rows per page. onCreate opens the
 * database file and builds a cursor and a grid renderer, then calls sortByColumn. SortTask walks
 * the cursor in the background, collects each row's id and sort value into sortRows, and sorts
 * that list. When it completes, refreshSortedRows resets PageState and draws the first page. Each
 * page move first asks PageState for the new page index, then redraws by finding every row id of
 * the page slice with cursor.findRow and appending the found row to the grid; the helper listener
 * classes call back into this activity's public fields and methods.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.query.sort.CellValue;
import app.query.sort.DateCellComparator;
import app.query.sort.NumberCellComparator;
import app.query.sort.StringCellComparator;

import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.grid.TableRenderer;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.database.TableUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows the rows of a table sorted by a column, page by page.
 */
public class ActShowRowsSort extends BaseAct  {

    Database database;
    Table table;
    Cursor cursor;
    String dbPath;
    String tableName;
    TableLayout tableLayout;
    TableRenderer resultGrid;
    PageState pageState;
    /**
     * Row ids paired with their sort-column values, in display order. PageState takes its row
     * count from this list and every page draw indexes into it, so it must be filled and sorted
     * before any page move.
     */
    List<CellValue> sortRows;
    final Context context = this;
    /**
     * Column of the last sort request, compared ignoring case in sortByColumn; starting empty
     * means the first request for a non-empty column name runs a SortTask.
     */
    String sortColumn = "";
    Boolean sorting=false;
    String sortName = "";
    /**
     * Overwritten with the table's column names by showSearchDialog and showSortDialog; the dialog
     * listeners index into it with the tapped item's position.
     */
    CharSequence[] columnNames = {"Google", "Apple", "Microsoft"};
    /**
     * Stays null when reading relationships fails in onCreate.
     */
    List<Relationship> relationships = null;

    int selectedRow = 0;
    int selectedColumn = -1;
    int pageSize = 20;
    int sortState = 0;
    int scrollOffset = 0;

    public void showToast(String message){
        Toast.makeText(this, message,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Page bookkeeping for the sorted list, plus the info-bar text views it updates. currentPage
     * is zero-based and -1 means nothing is shown yet; totalRows must be set through setRowCounts
     * before moving, and pageCount is recomputed only inside updatePageInfo.
     */
    public class PageState {
        public int pageIndex = 0;
        public int currentPage = -1;
        public int pageRowCount = 20;
        public int startRow = 0;
        public int endRow = 0;
        public int pageCount = 0;
        public int totalRows = 0;
        public int totalColumns = 0;


        RelativeLayout infoLayout;
        TextView rowCountView;
        TextView displayRowView;
        TextView pageView;
        TextView columnsCountView;

        /**
         * Must be constructed after setContentView, because it looks up the info-bar views in the
         * activity layout.
         */
        PageState() {
            infoLayout=findViewById(R.id.laytableInfo);
            rowCountView=findViewById(R.id.txvtableinfoRowCount);
            displayRowView=findViewById(R.id.txvtableinfoDisplayRow);
            pageView=findViewById(R.id.txvtableinfoPage);
            columnsCountView=findViewById(R.id.txvtableinfoColumnsCount);
        }

        /**
         * The row total comes from sortRows, not the table, so it counts only the rows the last
         * sort read, which is fewer than the table holds when the sort was cancelled.
         */
        public void setRowCounts(Table table) {
            setRowCounts(sortRows.size(), table.getColumnCount());
        }

        /**
         * Exclusive end of the current page, clipped to totalRows: with 45 rows on page index 2,
         * (2+1)*20 = 60 becomes 45.
         */
        public int getEndRow() {
            endRow = (currentPage + 1) * pageRowCount;
            return (endRow > totalRows) ? totalRows : endRow;
        }

        public int getStartRow() {
            startRow = (currentPage) * pageRowCount;

            return startRow;
        }

        /**
         * Relies on pageCount from the last updatePageInfo call; returns false when already on the
         * last page so the caller can report it.
         */
        public boolean moveToLastPage() {
            if (currentPage == pageCount - 1) {
                return false;
            }

            currentPage = pageCount - 1;
            updatePageInfo();
            return true;
        }

        /**
         * Advances only if the new page's first row exists. With 45 rows, moving on from page 2
         * gives start 60, which is not below 45, so currentPage reverts to 2 and false is
         * returned. With zero rows, even the first move from -1 fails.
         */
        public boolean moveToNextPage() {

            currentPage++;
            if (totalRows > getStartRow()) {
                updatePageInfo();
                return true;
            } else {
                currentPage--;
                return false;
            }

        }

        /**
         * Steps back, restoring the index and returning false when that would go below page 0.
         */
        public boolean moveToPreviousPage() {

            currentPage--;
            if (currentPage >= 0) {
                updatePageInfo();
                return true;
            } else {
                currentPage++;
                return false;
            }

        }

        /**
         * Refreshes the info bar: the displayed row number is the page's end row, and pageCount
         * rounds up. For 45 rows, 45/20 = 2, and since 2*20 = 40 is below 45 the count becomes 3.
         */
        public void updatePageInfo() {

            rowCountView.setText("/" + String.valueOf(totalRows));
            columnsCountView.setText(String.valueOf(totalColumns));

            displayRowView.setText(String.valueOf(getEndRow()));
            // The integer division happens before the float conversion, so the fraction is already
            // dropped and the check below adds the partial page.
            pageCount = Float.valueOf(totalRows / pageRowCount).intValue();
            if (pageCount * pageRowCount < totalRows)
                pageCount++;

            pageView.setText("Page: " + String.valueOf(currentPage + 1) + "/" + String.valueOf(pageCount));

        }

        /**
         * Sets -1 so that the following moveToNextPage lands on page 0.
         */
        public void resetPage() {
            currentPage = -1;
        }

        public void setRowCounts(int rows, int columns) {
            totalRows = rows;
            totalColumns = columns;
        }

        /**
         * Returns false on page 0 or before any page is shown, so the caller toasts instead of
         * redrawing.
         */
        public boolean moveToFirstPage() {
            if (currentPage > 0) {
                currentPage = 0;
                updatePageInfo();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Repeating the current column (ignoring case) reverses the already sorted list in place and
     * redraws, toggling the order without reading the table again. A different column replaces
     * sortRows with a new list and starts a SortTask, which rereads every row.
     */
    public void sortByColumn(String column)
    {
        if (sortColumn.equalsIgnoreCase(column)) {
            Collections.reverse(sortRows);
            refreshSortedRows();
        } else {
            sorting=true;
            SortTask s = new SortTask(cursor);
            sortRows= new ArrayList<CellValue>();
            sortRows.clear();
            sortColumn=column;
            s.execute(sortColumn);
        }
    }

    /**
     * All four page-move methods follow the same order. PageState moves first, then the grid is
     * cleared and the header re-added, and each index in [start, end) is resolved through its
     * stored row id. cursor.findRow repositions the shared cursor so that getCurrentRow returns
     * that row; a row whose lookup throws IOException is logged and left out of the page.
     */
    public void moveToFirstPage() {
        if (pageState.moveToFirstPage()) {
            resultGrid.clearRows();
            resultGrid.addHeaderRow();

            for (int row = pageState.getStartRow(); row < pageState.getEndRow(); row++) {
                try {
                    cursor.findRow(sortRows.get(row).rowId);
                    resultGrid.appendRow(cursor.getCurrentRow(), row);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "No More Previous Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void moveToLastPage() {
        if (pageState.moveToLastPage()) {
            resultGrid.clearRows();
            resultGrid.addHeaderRow();

            for (int row = pageState.getStartRow(); row < pageState.getEndRow(); row++) {
                try {
                    cursor.findRow(sortRows.get(row).rowId);
                    resultGrid.appendRow(cursor.getCurrentRow(), row);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "No More Next Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void moveToNextPage() {
        if (pageState.moveToNextPage()) {
            resultGrid.clearRows();
            resultGrid.addHeaderRow();

            for (int row = pageState.getStartRow(); row < pageState.getEndRow(); row++) {
                try {
                    cursor.findRow(sortRows.get(row).rowId);
                    resultGrid.appendRow(cursor.getCurrentRow(), row);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "No More Next Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads and sorts in the background and redraws on the UI thread. The read loop is controlled
     * by the task's own sorting flag, not the activity's field; CancelSortListener clears that
     * flag from the dialog's Cancel button.
     */
    class SortTask extends AsyncTask<String, Integer, List<CellValue>> {

        long startTime;
        Boolean sorting = false;
        ProgressDialog progressDialog = new ProgressDialog(context);

        public SortTask(Cursor cursor) {

        }

        @Override
        protected List<CellValue> doInBackground(String... sorts) {
            // Rewinds the shared cursor so that reading starts at the first row, wherever the last
            // page draw left it.
            cursor.beforeFirst();

            try {
                // Read at least one row, then keep going until cancelled
                do {
                    // moveToNextRow returns false at the end of the table and ends the loop;
                    // otherwise the loop runs until the flag is cleared, so a cancel keeps the
                    // rows read so far.
                    if (!cursor.moveToNextRow()) {
                        break;
                    }
                    // Reads the requested column by name from the current row map and pairs it
                    // with the row id that page draws later use to find the row again.
                    Object cellValue = cursor.getCurrentRow().get(sorts[0]);
                    sortRows.add(new CellValue(cursor.getCurrentRow().getId(), cellValue));
                } while (sorting);

            } catch (Exception ex) {
                AppLog.logError("SortEroor", ex);
            }

            // The comparator follows the column's data type: numeric columns compare as numbers,
            // SHORT_DATE_TIME columns as dates, and all others as strings. A failure is logged,
            // and the rows are then shown in whatever order the list holds.
            try {
                // Sort
                if(TableUtils.isNumericColumn(table.getColumn(sorts[0]))) {
                    Collections.sort(sortRows, new NumberCellComparator());
                } else if (table.getColumn(sorts[0]).getType()==DataType.SHORT_DATE_TIME) {
                    Collections.sort(sortRows, new DateCellComparator());
                } else {
                    Collections.sort(sortRows, new StringCellComparator());
                }

            } catch (Exception ex) {
                AppLog.logError("SortEroor", ex);
            }

            // onPostExecute does not use this result; it reads sortRows directly.
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Start time for the elapsed-time log, analytics event and toast in onPostExecute.
            startTime = System.currentTimeMillis();
            // Set Sorting to true
            sorting = true;

            //Clear sort rows
            sortRows.clear();

            progressDialog.setIcon(R.drawable.ic_launcher);
            progressDialog.setTitle("Sorting Data...");
            progressDialog.setCancelable(false);

            // The dialog can't be dismissed with back, so this button is the only way to end the
            // read loop early.
            progressDialog.setButton("Cancel", new CancelSortListener(this));

            progressDialog.show();
        }


        @Override
        protected void onPostExecute(List<CellValue> s) {
            long endTime = System.currentTimeMillis();

            Log.d("SortData Time2", String.valueOf(endTime - startTime));

            MyApplication.getInstance().trackEventWithLongValue("Sort", "", "",
                    (long) (int) (endTime - startTime));

            showToast("Time2: " + String.valueOf(endTime - startTime));
            // Redraws page 1 from the sorted list before the progress dialog is dismissed.
            refreshSortedRows();

            progressDialog.dismiss();
            super.onPostExecute(s);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the full-screen window flags after each configuration change delivered here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // AppPrefs.enabled picks between two layouts; whichever is used must contain tabl2, the
        // info-bar views, showActionbar with its buttons, and adsLay.
        if (AppPrefs.enabled)
        {
            setContentView(R.layout.layaction2);
        }
        else {
            setContentView(R.layout.layaction);
        }

        // A NoClassDefFoundError from an ad library is only logged, and the screen carries on.
        try {
            loadAds(this);
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            Log.d("AD ERROR","ERROR LOADING AD");
        }

        // Expects the extras tbl, dbpath and sortname; the sort column is applied at the end of
        // onCreate.
        Bundle extras = getIntent().getExtras();
        tableName = extras.getString("tbl");
        dbPath = extras.getString("dbpath");
        sortName=extras.getString("sortname");
        sorting=true;

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("Sort: " + tableName);
        }

        tableLayout=ActShowRowsSort.this.findViewById(R.id.tabl2);

        //Open Database
        try {
            // Points the thread's context class loader at the loader of Database before the file
            // is opened, so lookups through the context loader while opening see the same classes.
            Thread.currentThread().setContextClassLoader(Database.class.getClassLoader());

            database= AccessDbOpener.openByPath(dbPath);

            //Get table cursor and table model
            table = database.getTable(tableName);

            // The single cursor shared by the sort task, the renderer and every page draw.
            cursor = CursorBuilder.createCursor(table);

            ((MyApplication) getApplication()).setCurrentTable(table);

        } catch (Exception ex) {
            // Without the table there is nothing to sort: the screen closes with the error.
            Log.e("errr", "" + ex.getMessage());
            showToast("Can Not Show Data \n" + ex.getMessage());
            finish();
            return;
        }

        // A failure leaves relationships null; a later key tap then fails inside
        // RelationshipClickListener and shows its error toast.
        try {
            // Get all table relationships
            relationships = database.getRelationships(table);

        } catch (Exception ex) {
            MyApplication.ErrorLogger.logError("getRelationships22", ex);
            Log.e("errr", ex.getMessage());
        }

        // Create Page State
        pageState = new PageState();

        // pageState and resultGrid are created before sortByColumn runs, because the sort's
        // completion calls refreshSortedRows, which uses both.
        try {
            //Create Table Renderer
            resultGrid = new TableRenderer(this, table, tableLayout, cursor, relationships);
            // Header taps search their column; key buttons follow the relationship.
            resultGrid.setHeaderClickListener(newHeaderListener());
            resultGrid.setKeyClickListener(newRelationshipListener());
        } catch (Exception ex) {
            Log.e("errr", ex.getMessage());
        }

        try {
            bindNavigationButtons();

            // Starts the background sort for the column named in the intent; the first page
            // appears when the task completes. If binding the buttons throws, this call is
            // skipped.
            sortByColumn(sortName);
        } catch (Exception ex) {
            Log.e("errr",ex.getMessage());
        }

    }

    private View.OnClickListener newRelationshipListener() {
        return new RelationshipClickListener(this);
    }

    private View.OnClickListener newHeaderListener() {
        return new ColumnSearchClickListener(this);
    }

    /**
     * Called after every sort or reversal: it resets to before page 0, takes the row count from
     * sortRows and moves forward. The clear and header matter for an empty list, because
     * moveToNextPage then fails and draws nothing, leaving a grid with only the header.
     */
    public void refreshSortedRows() {

        pageState.resetPage();
        pageState.setRowCounts(table);

        resultGrid.clearRows();
        resultGrid.addHeaderRow();
        moveToNextPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sort, menu);
        return true;
    }

    /**
     * Forwards a search result from a child screen: when it returns OK with an opr extra, the six
     * extras are copied into a new ActShowResult3 screen.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && data.getExtras().containsKey("opr")) {

            String opr = data.getExtras().getString("opr");
            String value = data.getExtras().getString("value");
            String clm = data.getExtras().getString("clm");
            String tbl = data.getExtras().getString("tbl");
            String clmtype = data.getExtras().getString("clmtype");
            String dbPath = data.getExtras().getString("dbpath");

            Intent newIntent = new Intent(context, ActShowResult3.class);
            newIntent.putExtra("clm", clm);
            newIntent.putExtra("tbl", tbl);
            newIntent.putExtra("opr", opr);
            newIntent.putExtra("value", value);
            newIntent.putExtra("clmtype", clmtype);
            newIntent.putExtra("dbpath",dbPath);
            startActivity(newIntent);
        }

    }

    public void showSearchDialog() {

        // Refreshes columnNames just before use, so SearchDialogListener's item position indexes
        // the same array the dialog lists.
        columnNames = TableUtils.getColumnNames(table);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Select Column To Search")
                .setNegativeButton("Cancel", null)
                .setItems(columnNames, new SearchDialogListener(this))
                .create();

        dialog.show();
    }

    public void showSortDialog() {

        // Same refresh as for search; SortColumnDialogListener indexes this array.
        columnNames = TableUtils.getColumnNames(table);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Select Column To Sort")
                .setNegativeButton("Cancel", null)
                .setItems(columnNames, new SortColumnDialogListener(this))
                .create();

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_search2) {
            showSearchDialog();

            return true;
        } else if (itemId == R.id.action_next) {
            moveToNextPage();

            return true;
        } else if (itemId == R.id.action_previous) {
            moveToPreviousPage();

            return true;
        }else if (itemId == R.id.action_First) {
            moveToFirstPage();

            return true;
        }else if (itemId == R.id.action_Last) {
            moveToLastPage();

            return true;
        }else if (itemId == R.id.action_Sort) {
            showSortDialog();
            return true;
        }
        else if (itemId == R.id.action_new) {
            ((MyApplication) getApplication()).setCurrentTable(table);
            MyApplication.setSelectedRow(null); // no selected row: an empty form
            // Opens the add-row screen for this table after setting the current table and a null
            // selected row on the application.
            Intent i=new Intent(getApplicationContext(),ActAddNewRow.class);
            i.putExtra("dbpath",dbPath);
            i.putExtra("tbl",tableName);
            startActivity(i);
            return true;
        }
        else if (itemId == R.id.action_edit) {
            // Consumed with no action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Called when returning to the activity
     */
    protected void onResume() {
        super.onResume();
    }

   public void moveToPreviousPage() {
        if (pageState.moveToPreviousPage()) {
            resultGrid.clearRows();
            resultGrid.addHeaderRow();

            for (int row = pageState.getStartRow(); row < pageState.getEndRow(); row++) {
                try {
                    cursor.findRow(sortRows.get(row).rowId);
                    resultGrid.appendRow(cursor.getCurrentRow(), row);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(this, "No More Previous Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * One listener instance serves all six navigation buttons and dispatches on the view id.
     */
    public View.OnClickListener navigationListener = new NavigationClickListener(this);

    /**
     * Requires showActionbar and its six buttons in the chosen layout; a missing one throws here,
     * onCreate catches it, and the initial sort is then skipped.
     */
    public void bindNavigationButtons() {
        View view = findViewById(R.id.showActionbar);
        ImageButton first = view.findViewById(R.id.Bfirst);
        first.setOnClickListener(navigationListener);

        ImageButton last = view.findViewById(R.id.Blast);
        last.setOnClickListener(navigationListener);

        ImageButton next = view.findViewById(R.id.Bnext);
        next.setOnClickListener(navigationListener);

        ImageButton previous = view.findViewById(R.id.Bprevious);
        previous.setOnClickListener(navigationListener);

        ImageButton search = view.findViewById(R.id.Bsearch);
        search.setOnClickListener(navigationListener);

        ImageButton sort = view.findViewById(R.id.Bsort);
        sort.setOnClickListener(navigationListener);
    }

}
