/*
 * Shows the rows of one Access table that match a filter passed in the launching intent, with
 * paging, sorting and a re-filter screen. onCreate reads the filter, opens the database and table,
 * builds the grid renderer and the paging state, then starts SearchTask. SearchTask reads matches
 * through a column index for "=" and ">=" into indexedRows, or scans the whole table with a column
 * matcher into matchedRowIds, and streams them to the UI as it goes. Whichever list is non-empty
 * is the current result set: paging, reloading and sorting read rows from it, directly or through
 * cursor.findRow on the shared cursor. The searching flag blocks menu actions and sorting while a
 * search runs.
 */
package com.telrelin.accessdbviewer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.query.sort.CellValue;
import app.query.sort.DateCellComparator;
import app.query.sort.DateColumnComparator;
import app.query.sort.NumberCellComparator;
import app.query.sort.NumberColumnComparator;
import app.query.sort.StringCellComparator;
import app.query.sort.StringColumnComparator;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.grid.TableRenderer;
import com.telrelin.accessdbviewer.kmclasses.AppRater;
import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.IndexCursor;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.RowId;
import com.healthmarketscience.jackcess.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActShowResult3 extends BaseAct {

    /**
     * Read from the "tbl" extra; used to fetch the table, in the title, and passed on to ActFilter
     * and to new searches.
     */
    String tableName;

    TableLayout resultTable; // row container
    /**
     * Draws the header and rows into resultTable. Every page change clears it, re-adds the header,
     * then appends rows by their absolute index in the result list.
     */
    TableRenderer resultAdapter;

    Table table; // main table
    /**
     * Set by SearchTask: an index cursor on columnName when the index path succeeds, otherwise the
     * table's default cursor. Paging, reloadRows and SortResultsTask call findRow on it for ids in
     * matchedRowIds.
     */
    public Cursor cursor;
    /**
     * Stays null until onCreate opens the file at dbPath.
     */
    Database database = null;
    TableUtils columnHelper;

    /**
     * The activity itself, used by the inner tasks for intents and ProgressDialog construction.
     */
    final Context context = this;

    String filterText = "";
    /**
     * These filter fields come from the launching intent and are replaced by onActivityResult when
     * ActFilter returns. SearchTask reads columnName, operator and value from these outer fields.
     */
    String columnName;
    String operator;
    String secondValue;
    String dbPath;
    String columnType;
    String value;
    boolean caseSensitive;
    boolean searching = false;
    /**
     * Progress panel shown during a search and hidden by showSearchResult.
     */
    LinearLayout searchLayout;

    /**
     * The progress views below are updated once per published row in SearchTask.onProgressUpdate.
     */
    TextView rowCountText;
    TextView searchingRowText;
    TextView resultCountText;
    TextView searchPercentText;
    ImageButton cancelButton;
    ProgressBar progressBar;

    /**
     * Created in onCreate after setContentView, because its constructor looks up views.
     */
    PagingState pagingState;
    /**
     * Replaced by each startSearch; onBackPressed stops it through cancelSearch.
     */
    SearchTask searchTask;

    /**
     * Left null when fetching relationships fails, and passed to the renderer as is.
     */
    List<Relationship> relationships = null;
    /**
     * Compared case-insensitively in sortByColumn to choose between reversing and a full sort.
     * Reset to "" for each new filter, so the first sort of a new result is a full sort.
     */
    String lastSortColumn = "";

    // ids of rows matched by a full scan
    ArrayList<RowId> matchedRowIds = new ArrayList<RowId>();

    // search result with index
    ArrayList<Row> indexedRows = new ArrayList<Row>();

    Boolean sortEnabled = true;
    /**
     * Built by SortResultsTask as one (RowId, cell value) pair per scanned match, then sorted and
     * copied back into matchedRowIds.
     */
    List<CellValue> sortedEntries;

    /**
     * Shared by the action bar buttons that bindActionBar wires up.
     */
    public View.OnClickListener actionClickListener = new ResultNavClickListener(this);

    /**
     * Click handler for relationship key cells in the grid.
     */
    private View.OnClickListener createRelationListener() {
        return new ResultRelationClickListener(this);
    }

    /**
     * Click handler for grid header cells.
     */
    private View.OnClickListener createHeaderListener() {
        return new ResultHeaderClickListener(this);
    }

    /**
     * Called at the end of SearchTask.onPostExecute with the summary text. It swaps the progress
     * panel for the table info panel and may offer a wildcard retry.
     */
    public void showSearchResult(String searchString) {

        this.showToast(searchString);
        searchLayout.setVisibility(View.GONE);
        // pagingState.totalRows grew during the search without label or pageCount updates, so
        // pageCount is recomputed here before any paging.
        pagingState.updateLabels();
        pagingState.infoLayout.setVisibility(View.VISIBLE);

        addDeepSearchButton();

    }

    /**
     * Starts a fresh instance of this activity with the current column, operator and flags but a
     * new value. "value2" is not passed, so secondValue in the new instance comes from a missing
     * extra.
     */
    public void openSearchWith(String value) {

        Intent intent = new Intent(context, ActShowResult3.class);
        intent.putExtra("clm", columnName);
        intent.putExtra("tbl", tableName);
        intent.putExtra("opr", operator);
        intent.putExtra("value", value);
        intent.putExtra("clmtype", columnType);
        intent.putExtra("dbpath", dbPath);
        intent.putExtra("iscase", caseSensitive);
        startActivity(intent);

    }

    public void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    /**
     * Tapping the same column again reverses the current result order in place and redraws the
     * page without a task. A new column starts SortRowsTask for index results or SortResultsTask
     * for scan results.
     */
    public void sortByColumn(String sortColumn) {
        Log.d("SortFun", "SortFun: ");


        if (searching == true) {
            showToast("Please Wiate...");
            return;
        }

        AsyncTask task;
        // Example: after sorting "Name", choosing "name" reverses. Because lastSortColumn starts
        // as "", the first sort always takes the else branch unless the column name is empty.
        if (lastSortColumn.equalsIgnoreCase(sortColumn)) {

            // Index results live only in indexedRows and scan results only in matchedRowIds, so
            // the non-empty list is the one reordered. With no results, reversing the empty
            // matchedRowIds changes nothing.
            if (indexedRows.size() > 0) {
                Collections.reverse(indexedRows);

            } else {

                Collections.reverse(matchedRowIds);
            }

            // Redraws the current page from the reversed list; the page index is unchanged.
            reloadRows();

        } else {
            if (indexedRows.size() > 0) {
                sortEnabled = true;
                task = new SortRowsTask();
                // lastSortColumn is updated before the task runs, so it already names the new
                // column while sorting is in progress.
                lastSortColumn = sortColumn;
                task.execute(new String[]{lastSortColumn});

            } else {
                sortEnabled = true;
                task = new SortResultsTask(cursor);
                lastSortColumn = sortColumn;
                task.execute(new String[]{lastSortColumn});
            }
        }

    }

    /**
     * Appends a rating prompt row below the results, used by SearchTask.onPostExecute.
     */
    public void addRateRow() {

        // With two or fewer columns, nothing is added.
        if (table.getColumnCount() > 2) {
            TableRow messageRow = new TableRow(this);

            // Define the layout for the TableRow
            TableRow.LayoutParams messageRowParams = new TableRow.LayoutParams(
                    AppRater.getScreenWidth(this), // Width will take the full width
                    // of the screen
                    TableLayout.LayoutParams.WRAP_CONTENT // Height will wrap
            // content
            );
            messageRowParams.gravity = Gravity.LEFT;
            messageRowParams.setMargins(10, 10, 10, 10);
            int columnCount = table.getColumnCount();
            // The span makes the prompt cover every column of the grid instead of sitting in the
            // first cell.
            messageRowParams.span = columnCount;

            // Create the rate layout
            LinearLayout rateLayout = AppRater.createRateLayout(this, table.getColumnCount());

            // Add the rate layout to its own TableRow of the TableLayout
            messageRow.addView(rateLayout, messageRowParams);
            MyApplication.getInstance().trackInteraction("Rate", "Show", "ActResultError");
            resultTable.addView(messageRow);
        }
    }

    /**
     * Redraws page 0. goToFirstPage returns false when already on page 0 or before any page, and a
     * toast is shown instead. The loop runs from the page's first index to its exclusive end,
     * capped at totalRows. For example, with 7 results it runs for idx 0 to 6. showLastPage,
     * showNextPage, showPreviousPage and reloadRows repeat this body.
     */
    public void showFirstPage() {

        if (pagingState.goToFirstPage()) {
            resultAdapter.clearRows();
            resultAdapter.addHeaderRow();

            for (int idx = pagingState.getStartRow(); idx < pagingState.getDisplayedRowCount(); ++idx) {

                try {

                    Row row;

                    // Index results are held as full rows. Scan results are ids that must be
                    // re-read through the cursor.
                    if (indexedRows.size() > 0) {

                        row = indexedRows.get(idx);

                    } else {

                        // findRow moves the shared cursor onto the stored id so that getCurrentRow
                        // reads that row. An IOException for one row leaves that row out of the
                        // page and the loop goes on.
                        cursor.findRow(matchedRowIds.get(idx));
                        row = cursor.getCurrentRow();
                    }

                    resultAdapter.appendRow(row, idx);

                } catch (IOException ex) {
                }
            }
        } else {
            Toast.makeText(this, "No More Previous Data", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Jumps to the page numbered pageCount - 1. goToLastPage refuses when there are no results or
     * that page is already shown.
     */
    public void showLastPage() {

        if (pagingState.goToLastPage()) {
            resultAdapter.clearRows();
            resultAdapter.addHeaderRow();
            for (int idx = pagingState.getStartRow(); idx < pagingState.getDisplayedRowCount(); ++idx) {
                try {
                    Row row;

                    if (indexedRows.size() > 0) {

                        row = indexedRows.get(idx);

                    } else {

                        cursor.findRow(matchedRowIds.get(idx));
                        row = cursor.getCurrentRow();
                    }

                    resultAdapter.appendRow(row, idx);

                } catch (IOException ex) {
                }
            }
        } else {
            Toast.makeText(this, "No More Next Data", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The request code is not checked: any OK result whose extras hold "opr" replaces the whole
     * filter and reruns the search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data.getExtras().containsKey("opr")) {
                operator = data.getExtras().getString("opr");
                value = data.getExtras().getString("value");
                secondValue = data.getExtras().getString("value2");
                columnName = data.getExtras().getString("clm");
                columnType = data.getExtras().getString("clmtype");
                caseSensitive = data.getExtras().getBoolean("iscase");
                // The chosen filter runs as a new search.
                matchedRowIds.clear();
                indexedRows.clear();
                // Without this reset, the first sort of the new result could be taken as a repeat
                // and only reverse.
                lastSortColumn = "";
                // startSearch calls setTotals, which increments pageIndex, so -1 makes the new
                // search start on page 0.
                pagingState.pageIndex = -1;
                // setTotals(0, ...) inside startSearch also resets pagingState.totalRows to zero.
                startSearch();
            }

        }
    }

    /**
     * Clears the running flag so the search loops stop collecting before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        searchTask.cancelSearch();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies fullscreen after every configuration change handled by the activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * Order matters here. The layout must be set before any findViewById, PagingState must be
     * built after the layout, and startSearch runs last because it uses table, resultAdapter and
     * pagingState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the layaction branch calls loadAds.
        if (AppPrefs.enabled) {
            setContentView(R.layout.layaction2);
        } else {
            setContentView(R.layout.layaction);
            loadAds(this);
        }

        // Extras are expected under "tbl", "dbpath", "opr", "value", "value2", "clm", "clmtype"
        // and "iscase"; "value2" is only used by some operators.
        Bundle extras = getIntent().getExtras();
        tableName = extras.getString("tbl");
        dbPath = extras.getString("dbpath");
        operator = extras.getString("opr");
        value = extras.getString("value");
        secondValue = extras.getString("value2");
        columnName = extras.getString("clm");
        columnType = extras.getString("clmtype");
        caseSensitive = extras.getBoolean("iscase");

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {

            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Search Result: " + tableName);
        }

        resultTable = findViewById(R.id.tabl2);
        searchLayout = findViewById(R.id.laySearche);

        searchLayout.setVisibility(View.VISIBLE);

        rowCountText = findViewById(R.id.txvRowCount);
        searchingRowText = findViewById(R.id.txvSearchingRow);
        resultCountText = findViewById(R.id.txvResultCount);
        searchPercentText = findViewById(R.id.txvSearchPrecentage);
        cancelButton = findViewById(R.id.imbCancelSearche);
        progressBar = findViewById(R.id.prbDefault);

        cancelButton.setOnClickListener(new ResultButtonClickListener(this));

        try {

            // The thread's context class loader is pointed at Database's loader before the database
            // is opened.
            Thread.currentThread().setContextClassLoader(Database.class.getClassLoader());
            // A failure opening the database or table is only logged, and onCreate continues with
            // the next steps.
            database = AccessDbOpener.openByPath(dbPath);
            table = database.getTable(tableName);
            MyApplication myApplicationContext = (MyApplication) getApplication();
            // Publishes the opened table on the application object.
            myApplicationContext.setCurrentTable(table);

            rowCountText.setText("/" + String.valueOf(table.getRowCount()));
            // The bar's maximum is the table's full row count. onProgressUpdate advances one step
            // per published row, which on a scan is one step per scanned row.
            progressBar.setMax(table.getRowCount());
        } catch (Exception e) {
            MyApplication.ErrorLogger.logError("getTable", e);
        }

        // Relationships are fetched in their own try, so a failure here leaves them null and the
        // renderer is still built.
        try {
            relationships = database.getRelationships(table);
        } catch (Exception e) {

            MyApplication.ErrorLogger.logError("Search Result", e);

        }

        // The renderer must exist before startSearch, which clears it and adds the header row.
        resultAdapter = new TableRenderer(this, table, resultTable, null, relationships);
        resultAdapter.setHeaderClickListener(createHeaderListener());
        resultAdapter.setKeyClickListener(createRelationListener());

        pagingState = new PagingState();
        // The info panel stays hidden until showSearchResult reveals it after the search.
        pagingState.infoLayout.setVisibility(View.GONE);

        bindActionBar();
        startSearch();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mnue_search, menu);

        return true;
    }

    /**
     * Before ECLAIR the framework does not dispatch onBackPressed, so the first back key press
     * calls it here. The key is still passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // While a search runs, every menu item is refused and false is returned.
        if (searching) {
            Toast.makeText(this, "Please Wait Search", Toast.LENGTH_SHORT).show();
            return false;
        }

        switch (item.getItemId()) {

            case R.id.action_Sort:

                showSortDialog();
                return true;

            case R.id.action_search2:

                openFilter();
                return true;

            case R.id.action_First:

                showFirstPage();

                return true;

            case R.id.action_Last:
                showLastPage();

                return true;

            // Edit and new only show a toast.
            case R.id.action_edit:

                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                return true;

            case R.id.action_new:

                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();

                return true;

            case R.id.action_previous:

                showPreviousPage();

                return true;

            case R.id.action_next:

                showNextPage();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Moves one page forward. goToNextPage refuses when the next page would start at or past
     * totalRows.
     */
    public void showNextPage() {

        if (pagingState.goToNextPage()) {
            resultAdapter.clearRows();
            resultAdapter.addHeaderRow();
            for (int idx = pagingState.getStartRow(); idx < pagingState.getDisplayedRowCount(); ++idx) {
                try {
                    Row row;

                    if (indexedRows.size() > 0) {

                        row = indexedRows.get(idx);

                    } else {

                        cursor.findRow(matchedRowIds.get(idx));
                        row = cursor.getCurrentRow();
                    }

                    resultAdapter.appendRow(row, idx);

                } catch (IOException ex) {
                }
            }
        } else {
            Toast.makeText(this, "No More Next Data", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Moves one page back. goToPreviousPage refuses when already on page 0.
     */
    public void showPreviousPage() {

        if (pagingState.goToPreviousPage()) {
            resultAdapter.clearRows();
            resultAdapter.addHeaderRow();
            for (int idx = pagingState.getStartRow(); idx < pagingState.getDisplayedRowCount(); ++idx) {
                try {
                    Row row;

                    if (indexedRows.size() > 0) {

                        row = indexedRows.get(idx);

                    } else {

                        cursor.findRow(matchedRowIds.get(idx));
                        row = cursor.getCurrentRow();
                    }

                    resultAdapter.appendRow(row, idx);

                } catch (IOException ex) {
                }
            }
        } else {
            Toast.makeText(this, "No More Previous Data", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Zero-based page position over the current result list, with fixed 20-row pages and the
     * labels of the info panel. Page p shows indices p*20 up to min((p+1)*20, totalRows), end
     * exclusive. pageIndex -1 means no page yet.
     */
    private class PagingState {
        public int pageIndex = -1;
        int pageSize = 20;
        public int startRow = 0;
        /**
         * Exclusive end of the current page before capping. onProgressUpdate reads it to stop live
         * appends after the first page.
         */
        public int endRow = 0;
        int pageCount = 0;
        /**
         * Incremented directly by SearchTask for each match found.
         */
        int totalRows = 0;
        int totalColumns = 0;

        RelativeLayout infoLayout;
        TextView rowCountLabel;
        TextView displayRowLabel;
        TextView pageLabel;
        TextView columnsCountLabel;

        /**
         * Uses the outer activity's findViewById, so the content view must already be set.
         */
        PagingState() {
            infoLayout = findViewById(R.id.laytableInfo);
            rowCountLabel = findViewById(R.id.txvtableinfoRowCount);
            displayRowLabel = findViewById(R.id.txvtableinfoDisplayRow);
            pageLabel = findViewById(R.id.txvtableinfoPage);
            columnsCountLabel = findViewById(R.id.txvtableinfoColumnsCount);

        }

        /**
         * Called by startSearch with rowCount 0 and pageIndex -1. The increment moves to page 0,
         * and endRow becomes 20.
         */
        public void setTotals(final int rowCount, final int columCount) {
            totalRows = rowCount;
            totalColumns = columCount;
            ++pageIndex;
            endRow = (pageIndex + 1) * pageSize;
            rowCountLabel.setText("/" + String.valueOf(totalRows));
            columnsCountLabel.setText(String.valueOf(totalColumns));
            displayRowLabel.setText(String.valueOf(getDisplayedRowCount()));
            // totalRows / pageSize is integer division, truncated before the float conversion, and
            // the check below rounds up. With 45 rows, 45/20 = 2 and 40 < 45 gives 3 pages. With
            // 40 rows it stays 2.
            pageCount = Float.valueOf(totalRows / pageSize).intValue();
            if (pageSize * pageCount < totalRows) {
                ++pageCount;
            }
            pageLabel.setText("Page: " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(pageCount));
        }

        /**
         * Returns the exclusive end index of the current page, capped at totalRows, and refreshes
         * endRow. With pageIndex 2 and 45 rows, endRow is 60 and 45 is returned.
         */
        public int getDisplayedRowCount() {
            endRow = (pageIndex + 1) * pageSize;
            if (endRow > totalRows)
                return totalRows;
            return endRow;
        }

        /**
         * First result index of the current page; also stored in startRow.
         */
        public int getStartRow() {
            startRow = pageIndex * pageSize;
            return startRow;
        }

        /**
         * Uses pageCount from the last setTotals or updateLabels. With 45 rows and pageCount 3, it
         * moves to pageIndex 2, showing rows 40 to 44.
         */
        public boolean goToLastPage() {

            if (totalRows == 0)
                return false;

            if (pageIndex != pageCount - 1) {
                pageIndex = pageCount - 1;
                updateLabels();
                return true;
            } else {
                return false;
            }
        }

        /**
         * Moves forward tentatively and undoes the move if the new page would be empty. With 45
         * rows on pageIndex 2, pageIndex becomes 3, its start of 60 is not below 45, and it
         * returns to 2 with false.
         */
        public boolean goToNextPage() {
            ++pageIndex;
            if (totalRows > getStartRow()) {
                pageLabel.setText("Page: " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(pageCount));
                displayRowLabel.setText(String.valueOf(getDisplayedRowCount()));
                return true;
            } else {
                --pageIndex;
                return false;
            }
        }

        /**
         * Moves back tentatively and restores pageIndex if it would drop below 0.
         */
        public boolean goToPreviousPage() {

            --pageIndex;
            if (pageIndex >= 0) {
                pageLabel.setText("Page: " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(pageCount));
                displayRowLabel.setText(String.valueOf(getDisplayedRowCount()));
                return true;
            } else {
                ++pageIndex;
            }
            return false;
        }

        /**
         * Recomputes pageCount and refreshes every label without moving the page, using the same
         * rounding as setTotals.
         */
        public void updateLabels() {

            rowCountLabel.setText("/" + String.valueOf(totalRows));
            columnsCountLabel.setText(String.valueOf(totalColumns));
            displayRowLabel.setText(String.valueOf(getDisplayedRowCount()));
            pageCount = Float.valueOf(totalRows / pageSize).intValue();
            if (pageSize * pageCount < totalRows) {
                ++pageCount;
            }
            pageLabel.setText("Page: " + String.valueOf(pageIndex + 1) + "/" + String.valueOf(pageCount));

        }

        /**
         * Returns false on page 0, and also before the first page at -1.
         */
        public boolean goToFirstPage() {
            if (pageIndex > 0) {
                pageIndex = 0;
                updateLabels();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Runs one filter search off the UI thread. Each published Row is a match to show, and a
     * published null marks a scanned row that did not match, so progress still advances.
     */
    class SearchTask extends AsyncTask<Table, Row, Integer> {

        int resultIndex = 0;
        Table table;
        String searchValue;
        long startTime;
        long endTime;
        /**
         * Built by configure through FilterFactory. It stays null if building it throws, and the
         * scan applies it to the cursor.
         */
        com.healthmarketscience.jackcess.util.ColumnMatcher matcher = null;

        /**
         * Cleared by cancelSearch and onCancelled. Both search loops check it on every row.
         */
        private boolean running = true;
        int totalRows = 0;
        /**
         * Grid position for the next live-appended row. It only advances while below
         * pagingState.endRow.
         */
        int nextDisplayIndex = 0;
        int matchCount = 0;
        /**
         * Also chooses the rating threshold in onPostExecute.
         */
        boolean usesIndex = false;

        /**
         * Only the table is kept; the filter itself is set by configure, which must run before
         * launch.
         */
        public SearchTask(Table table, String columnName, String operator,
                          String searchValue, String secondValue) {
            this.table = table;
            this.searchValue = operator;

        }

        /**
         * Builds the matcher from the column named by the outer columnName and the outer operator,
         * plus this call's value, caseSensitive and secondValue. If FilterFactory throws, the
         * error is logged and matcher stays null.
         */
        public void configure(String columnName, String operator, String value,
                              boolean caseSensitive, String secondValue) {

            this.searchValue = operator;
            Column column = table.getColumn(ActShowResult3.this.columnName);

            try {

                Log.d("Date12", value);
                this.matcher = FilterFactory.createColumnFilter(column,
                        ActShowResult3.this.operator, value, caseSensitive,
                        secondValue);

            } catch (Exception e) {
                MyApplication.ErrorLogger.logError("columnMatcher", e);
            }

            Log.d("setColumnSearcher", "columns Type : "
                    + column.getType().toString());

        }

        /**
         * Starts the task with no Table arguments; doInBackground uses the table field instead.
         */
        public void launch() {
            this.execute(null, null, null);
        }

        /**
         * Runs if the task is cancelled through AsyncTask, and clears the same flags as
         * cancelSearch.
         */
        @Override
        protected void onCancelled() {
            running = false;
            searching = false;
        }

        @Override
        protected void onPreExecute() {
            // Set for the index path and the scan alike. While it is true, menu actions and
            // sorting are refused. onPostExecute, onCancelled and cancelSearch clear it.
            searching = true;
            searchLayout.setVisibility(View.VISIBLE);

            // This is the table's full size and is used only for the progress percentage. It is
            // separate from pagingState.totalRows, which counts matches.
            totalRows = table.getRowCount();
            startTime = System.currentTimeMillis();
            // The grid is not clickable during the search; onPostExecute restores it.
            ActShowResult3.this.resultTable.setClickable(false);
            progressCount = 0;
        }
        int progressCount = 0;
        /**
         * First tries the index, then falls back to a full scan when the index was not usable or
         * its read failed. Results go into indexedRows on the index path and matchedRowIds on the
         * scan path.
         */
        @Override
        protected Integer doInBackground(Table... searchTables) {

            Column column = table.getColumn(ActShowResult3.this.columnName);

            usesIndex = false;

            try {

                // TableUtils.containsColumn decides whether opening an index cursor on the
                // searched column is attempted. An IllegalArgumentException, such as
                // setIndexByColumnNames finding no matching index, turns usesIndex off.
                usesIndex = TableUtils.containsColumn(ActShowResult3.this.table,
                        ActShowResult3.this.table
                                .getColumn(ActShowResult3.this.columnName));
                if (usesIndex) {
                    // open an index cursor on the searched column
                    CursorBuilder cursorBuilder = new CursorBuilder(ActShowResult3.this.table);
                    cursorBuilder.setIndexByColumnNames(new String[]{ActShowResult3.this.columnName});
                    // For ">=", this index cursor is the one findClosestRowByEntry positions.
                    ActShowResult3.this.cursor = cursorBuilder.toCursor();
                }

            } catch (IllegalArgumentException ex) {
                Log.e("Index Result =", ex.getMessage() + " ");
                usesIndex = false;
            } catch (Exception e) {
                MyApplication.ErrorLogger.logError("IsIndex", e);
                usesIndex = false;
            }

            // true once the rows were collected through the index
            boolean searchedByIndex;

            // The index path is only taken for "=" and ">=" on columns that are not
            // SHORT_DATE_TIME and have an index cursor. Every other operator, including "like",
            // falls through to the scan.
            if (column.getType() != DataType.SHORT_DATE_TIME && usesIndex && (operator.equals("=") || operator.equals(">="))) {

                try {

                    // For "=", a new cursor restricted to the single entry value is built, so
                    // moveToNextRow only visits rows whose indexed value equals value.
                    if (operator.equals("=")) {
                        CursorBuilder cursorBuilder = new CursorBuilder(ActShowResult3.this.table);
                        cursorBuilder.setIndexByColumnNames(new String[]{ActShowResult3.this.columnName});
                        cursorBuilder.setSpecificEntry(value);
                        ActShowResult3.this.cursor = cursorBuilder.toCursor();

                        while (cursor.moveToNextRow()) {

                            // After cancellation the loop still walks the remaining entries but
                            // collects nothing.
                            if (running) {
                                Row row = cursor.getCurrentRow();
                                indexedRows.add(row);
                                // totalRows counts results as they are found; the page labels are
                                // only refreshed later in showSearchResult.
                                pagingState.totalRows++;
                                // onProgressUpdate appends the row to the grid while it still
                                // falls on the first page.
                                publishProgress(row);
                            }

                        }


                    } else if (operator.equals(">=")) {
                        ((IndexCursor) cursor).findClosestRowByEntry(value);
                        // The cursor stands on the first match: step back so the loop reads it.
                        cursor.moveToPreviousRow();

                        // Reads from the closest entry to the end of the index in index order,
                        // which takes every entry at or after value.
                        while (cursor.moveToNextRow()) {
                            if (running) {
                                indexedRows.add(cursor.getCurrentRow());
                                pagingState.totalRows++;

                                publishProgress(cursor.getCurrentRow());

                            }
                        }

                    }

                    searchedByIndex = true;

                } catch (IllegalArgumentException ex) {
                    // An IllegalArgumentException from the index calls sends the search to the
                    // scan below.
                    searchedByIndex = false;
                }
                catch (IOException ex) {
                    MyApplication.ErrorLogger.logError("Index Errrrror", ex);
                    Log.d("Index Errrrror", ex.getMessage());
                    searchedByIndex = false;
                }

            } else {
                searchedByIndex = false;
            }

            // Scan path: every table row is visited and tested with the matcher.
            if (!searchedByIndex) {

                try {

                    ActShowResult3.this.cursor = table.getDefaultCursor();
                    // The table's default cursor is shared: a scan starts from the first row.
                    ActShowResult3.this.cursor.beforeFirst();

                    // currentRowMatches below compares the column using this matcher.
                    ActShowResult3.this.cursor.setColumnMatcher(matcher);

                    Log.d("doInBackground","Strat: ");
                    // Nonmatching rows publish null, so the progress bar and percentage track
                    // every scanned row.
                    while (cursor.moveToNextRow()) {

                        // On cancel the ids gathered so far are kept, and onPostExecute still
                        // shows them.
                        if (!running) {
                            Log.d("doInBackground", "Canceled: " + matchedRowIds.size());
                            MyApplication.getInstance().trackInteraction("SearchN", "Canceled", String.valueOf(matchedRowIds.size()));
                            break;
                        }

                        if (!ActShowResult3.this.cursor.currentRowMatches(column, value)) {
                            publishProgress((Row) null);
                            continue;
                        }

                        Row row = cursor.getCurrentRow();
                        // The scan keeps only row ids. Paging later re-reads each row through
                        // cursor.findRow(id) followed by cursor.getCurrentRow().
                        matchedRowIds.add(row.getId());

                        pagingState.totalRows++;

                        publishProgress(row);

                    }
                } catch (IOException ex) {
                    Log.e("doInBackground", "err: " + ex.getMessage());
                    MyApplication.ErrorLogger.logError("doInBackground22", ex);
                }
            }

            Log.d("doInBackground", "Finsh");
            return 0;
        }

        @Override
        protected void onProgressUpdate(Row... row) {
            progressCount++;
            progressBar.setProgress(progressCount);
            searchingRowText.setText(String.valueOf(progressCount));
            // Example: after 50 of 200 rows, 50f / 200 * 100 gives 25%.
            Float percent = ((float) progressCount / totalRows) * 100;
            searchPercentText.setText(String.valueOf(percent.intValue()) + "%");
            if (row[0] == null)
                return;

            matchCount++;
            resultCountText.setText(String.valueOf(matchCount));

            int currentIdx = nextDisplayIndex;
            // endRow was set to 20 by setTotals, so only the first 20 matches are drawn live, at
            // indices 0 to 19. Later matches appear only through paging.
            if (currentIdx < pagingState.endRow) {

                if (matchCount > currentIdx) {

                    try {
                        resultAdapter.appendRow(row[0], currentIdx);

                    } catch (Exception e) {
                        Log.e("ProgressUpdate Error", e.getMessage() + ":" + String.valueOf(nextDisplayIndex));
                    }
                    // The index advances even when the append failed, so a failed row leaves its
                    // grid slot unfilled.
                    nextDisplayIndex++;
                }

            }

        }

        @Override
        protected void onPostExecute(Integer result) {
            searching = false;


            try {
                Log.d("onPostExecute", "Start");
                ActShowResult3.this.resultTable.setClickable(true);
                endTime = System.currentTimeMillis();
                // A search fills indexedRows on the index path and matchedRowIds on the scan path,
                // so the sum is the result count.
                int rowCounts = matchedRowIds.size() + indexedRows.size();

                String summary = "Search Complete Result : " + String.valueOf(rowCounts);
                summary = summary
                        + String.format("\n  Elapsed time : '%s' ms",
                        (endTime - startTime));

                Log.d("onPostExecute", summary);

                try {


                    if (usesIndex) {
                        // The rate row needs at least one result. Index searches
                        // pass 4 to the check and scans pass 2.
                        if (AppRater.shouldShowRateDialog(ActShowResult3.this, 4) && rowCounts >= 1) {
                            addRateRow();
                            MyApplication.getInstance().trackInteraction("Rate", "Show", "ActResult,Index");
                        }
                    } else {
                        if (AppRater.shouldShowRateDialog(ActShowResult3.this, 2) && rowCounts >= 1) {
                            addRateRow();
                            MyApplication.getInstance().trackInteraction("Rate", "Show", "ActResult,NotIndex");
                        }
                    }
                } catch (Exception e) {MyApplication.ErrorLogger.logError("Rate", e);}

                // Hides the progress panel and shows the info panel with recomputed page labels.
                ActShowResult3.this.showSearchResult(summary);

                Log.d("onPostExecute","finsh");

            } catch (Exception ex) {
                Log.e("onPostExecute",ex.getMessage().toString());
            }

        }


        /**
         * Stops both loops through the flag without calling AsyncTask.cancel, so doInBackground
         * returns normally.
         */
        void cancelSearch() {
            running = false;
            searching = false;
        }

    }

    /**
     * Offers a wildcard retry when a "like" search without "*" found fewer than 3 matches. "like"
     * never takes the index path, so matchedRowIds holds its results. For value " red car ", the
     * offer is "*red*car*". The button's tag carries that text for DeepSearchClickListener.
     */
    public void addDeepSearchButton() {

        if (operator.equalsIgnoreCase("like")) {
            if (value.contains("*") == false) {
                if (matchedRowIds.size() < 3) {

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.lay_deepsearch, null);

                    Button tryDeepSearchButton = layout.findViewById(R.id.btnTryDeepSearch);
                    TextView deepsearchText = layout.findViewById(R.id.txvDeepsearch);
                    deepsearchText.setText("*" + value.trim().replace(" ", "*") + "*");
                    tryDeepSearchButton.setTag(deepsearchText.getText());
                    tryDeepSearchButton.setOnClickListener(new DeepSearchClickListener(this));

                    ViewGroup.LayoutParams params = AppRater.createLayoutParams(this, 0);
                    resultTable.addView(layout, params);

                }
            }

        }
    }

    /**
     * Request code 1; the chosen filter comes back through onActivityResult.
     */
    public void openFilter() {
        Intent intent = new Intent(this.context, ActFilter.class);
        intent.putExtra("clms", TableUtils.getColumnNames(table));
        intent.putExtra("tbl", this.tableName);
        intent.putExtra("dbpath", this.dbPath);
        startActivityForResult(intent, 1);
    }

    /**
     * Lists every column name; ResultConfirmListener handles the chosen item.
     */
    public void showSortDialog() {

        String[] columns = TableUtils.getColumnNames(table);

        new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("Select Column To Sort")
                .setNegativeButton("Cancel", null).setItems(columns, new ResultConfirmListener(this)).create()
                .show();
    }

    /**
     * setTotals(0, ...) zeroes totalRows and moves pageIndex to page 0 before the grid is reset. A
     * new SearchTask is created each time because an AsyncTask instance can only be executed once.
     */
    public void startSearch() {
        pagingState.setTotals(0, table.getColumnCount());
        resultAdapter.clearRows();
        resultAdapter.addHeaderRow();
        searchTask = new SearchTask(table, columnName, operator, value, secondValue);
        searchTask.configure(columnName, operator, value, caseSensitive, secondValue);
        searchTask.launch();
    }

    /**
     * Redraws the current page from whichever result list is non-empty, keeping the page index.
     * Used after sorting or reversing.
     */
    public void reloadRows() {
        resultAdapter.clearRows();
        resultAdapter.addHeaderRow();
        for (int idx = pagingState.getStartRow(); idx < pagingState.getDisplayedRowCount(); ++idx) {

            try {
                Row row;

                if (indexedRows.size() > 0) {
                    row = indexedRows.get(idx);
                    Log.d("StartLoadSort", "IndexResult");
                } else {
                    cursor.findRow(matchedRowIds.get(idx));
                    row = cursor.getCurrentRow();
                    Log.d("StartLoadSort", "Result");
                }

                resultAdapter.appendRow(row, idx);

            } catch (IOException ex) {
            }
        }

        resultAdapter.invalidateTable();

    }

    /**
     * Sorts indexedRows in place by the named column, then redraws the current page. The
     * comparator follows the column type: numeric per TableUtils, SHORT_DATE_TIME by date, and
     * everything else as strings.
     */
    class SortRowsTask extends AsyncTask<String, Integer, List<CellValue>> {
        Boolean active = false;
        ProgressDialog progressDialog = new ProgressDialog(context);
        long startTime;

        @Override
        protected List<CellValue> doInBackground(String... params) {

            try {

                if (TableUtils.isNumericColumn(table.getColumn(params[0]))) {

                    Collections.sort(indexedRows, new NumberColumnComparator(params[0]));
                } else {


                    if (table.getColumn(params[0]).getType() == DataType.SHORT_DATE_TIME) {
                        Collections.sort(indexedRows, new DateColumnComparator(params[0]));
                    } else {

                        Collections.sort(indexedRows, new StringColumnComparator(params[0]));
                    }
                }


            } catch (Exception ex) {
                // On failure the error is logged and indexedRows keeps whatever order the sort
                // left it in.
                Log.d("SortDataRow ", "err:" + ex.getMessage());
                MyApplication.ErrorLogger.logError("SortDataRow ", ex);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            active = true;
            progressDialog.setIcon(R.drawable.ic_launcher);
            progressDialog.setTitle("Sorting Data...");
            // The dialog cannot be dismissed by back or outside touch, only by its Cancel button
            // or onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.setButton("Cancel", new DialogCancelFlagListener(this));
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(List<CellValue> result) {


            long estimatedTime = System.currentTimeMillis() - startTime;
            Log.d("SortData Time2", String.valueOf(estimatedTime));

            // The elapsed milliseconds are cast to int, then to long, for the tracking call.
            MyApplication.getInstance().trackEventWithLongValue("Sort", "", "", (long) (int) estimatedTime);
            showToast("Time2: " + String.valueOf(estimatedTime));
            reloadRows();

            progressDialog.dismiss();

        }

    }

    /**
     * Sorts scan results. Each matched id is read through the activity's cursor, paired with its
     * value in the sort column, sorted, and written back to matchedRowIds in the new order. The
     * constructor argument is not stored.
     */
    class SortResultsTask extends AsyncTask<String, Integer, List<CellValue>> {
        Boolean active = false;
        ProgressDialog progressDialog = new ProgressDialog(context);
        long startTime;

        public SortResultsTask(Cursor cursor) {
        }

        @Override
        protected List<CellValue> doInBackground(String... params) {

            try {

                // A new list for every sort, so pairs from an earlier sort never carry over.
                sortedEntries = new ArrayList<CellValue>();
                sortedEntries.clear();
                for (RowId r : (ArrayList<RowId>) matchedRowIds) {

                    ActShowResult3.this.cursor.findRow(r);
                    sortedEntries.add(new CellValue(r, ActShowResult3.this.cursor.getCurrentRow().get(params[0])));

                    // Checked after each row read. If active has turned false, the task returns
                    // before matchedRowIds is rewritten, leaving the old order.
                    if (!active)
                        return null;

                }

                // The comparator follows the column type: numeric per TableUtils, SHORT_DATE_TIME
                // by date, and everything else as strings.
                if (TableUtils.isNumericColumn(table.getColumn(params[0]))) {

                    Collections.sort(sortedEntries, new NumberCellComparator());
                } else {

                    if (table.getColumn(params[0]).getType() == DataType.SHORT_DATE_TIME) {
                        Collections.sort(sortedEntries, new DateCellComparator());

                    } else {

                        Collections.sort(sortedEntries, new StringCellComparator());
                    }
                }

                // matchedRowIds is only replaced after sorting finishes. An exception while
                // reading or sorting leaves it unchanged.
                matchedRowIds.clear();
                int i = 0;
                for (; i < sortedEntries.size(); i++) {
                    CellValue r = sortedEntries.get(i);
                    matchedRowIds.add(r.rowId);
                    Log.d("SortData ", r.rowId.toString());
                }

            } catch (Exception ex) {
                Log.d("SortData ", "err:" + ex.getMessage());
                MyApplication.ErrorLogger.logError("SortData ", ex);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            active = true;
            progressDialog.setIcon(R.drawable.ic_launcher);
            progressDialog.setTitle("Sorting Data...");
            progressDialog.setCancelable(false);
            progressDialog.setButton("Cancel", new ResultCancelFlagListener(this));
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(List<CellValue> result) {


            long estimatedTime = System.currentTimeMillis() - startTime;
            Log.d("SortData Time2", String.valueOf(estimatedTime));

            MyApplication.getInstance().trackEventWithLongValue("Sort", "", "", (long) (int) estimatedTime);
            showToast("Time2: " + String.valueOf(estimatedTime));
            reloadRows();

            progressDialog.dismiss();

        }

    }

    /**
     * Wires the on-screen navigation and sort buttons to the shared listener and hides the search
     * button, since this screen re-filters through the menu.
     */
    public void bindActionBar() {
        View actionForm = findViewById(R.id.showActionbar);

        actionForm.findViewById(R.id.Bfirst).setOnClickListener(actionClickListener);
        actionForm.findViewById(R.id.Blast).setOnClickListener(actionClickListener);
        actionForm.findViewById(R.id.Bnext).setOnClickListener(actionClickListener);
        actionForm.findViewById(R.id.Bprevious).setOnClickListener(actionClickListener);
        actionForm.findViewById(R.id.Bsort).setOnClickListener(actionClickListener);
        View view = actionForm.findViewById(R.id.Bsearch);
        view.setVisibility(View.GONE);
        actionForm.findViewById(R.id.Bsort).setOnClickListener(actionClickListener);
    }

}
