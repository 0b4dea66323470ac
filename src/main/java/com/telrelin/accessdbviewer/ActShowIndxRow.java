/*
 * Opens an Access database file with Jackcess, loads one table and searches it in the background,
 * then shows the matching rows twenty to a page. onCreate reads the table, search column, operator
 * and value from the launching intent, opens the database, picks a cursor and ends by calling
 * reloadRows, which starts a SearchTask. The task walks the cursor and hands each row to the UI
 * thread, where matches are added to the shared rows list and the first page fills as they arrive.
 * Paging, sorting and a new filter from ActFilter all work on that list through the Pager's index
 * ranges.
 */
package com.telrelin.accessdbviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Index;
import com.healthmarketscience.jackcess.IndexCursor;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.util.ColumnMatcher;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.grid.TableRenderer;
import com.telrelin.accessdbviewer.kmclasses.AppRater;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.query.sort.DateColumnComparator;
import app.query.sort.NumberColumnComparator;
import app.query.sort.StringColumnComparator;

public class ActShowIndxRow extends BaseAct {
    /**
     * Opened in onCreate from dbPath; the same handle serves the table lookup and the relationship
     * lookup.
     */
    Database database = null;
    TableLayout tableLayout;
    LinearLayout searchLayout;
    String dbPath;
    String tableName;
    /**
     * Search parameters, set from the launching intent and replaced when the filter screen
     * returns; SearchTask reads operator, columnName and searchValue from these activity fields,
     * not from its own.
     */
    String operator;
    String searchValue;
    String searchValue2;
    String columnName;
    String columnType;
    boolean caseSensitive;
    /**
     * Every matching row found by the current search, in arrival order until a sort; each page
     * shows an index range of this list.
     */
    ArrayList<Row> rows;
    /**
     * Column of the last sort; choosing the same column again, ignoring case, reverses the list
     * instead of sorting it.
     */
    String lastSortColumn = "";
    Pager pager;
    TextView rowCountText;
    TextView searchingRowText;
    TextView resultCountText;
    TextView searchPercentText;
    ProgressBar progressBar;
    TableRenderer rowAdapter;
    TableUtils columnHelper;
    SearchTask searchTask;
    Table table;
    ImageButton cancelSearchButton;
    /**
     * An index cursor on the table's best index when there is one, otherwise a table cursor; a new
     * SearchTask picks it up when built, and reloadRows rewinds it before each search.
     */
    public Cursor cursor;
    final Context context = this;
    String searchText = "";
    /**
     * Sends the custom action bar's buttons to the same paging and sort methods that the options
     * menu uses; bindActionBar attaches it.
     */
    public View.OnClickListener actionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.Bfirst:
                    showFirstPage();
                    break;
                case R.id.Blast:
                    showLastPage();
                    break;
                case R.id.Bnext:
                    showNextPage();
                    break;
                case R.id.Bprevious:
                    showPreviousPage();
                    break;
                case R.id.Bsort:
                    showSortDialog();
                    break;
            }
        }
    };
    /**
     * Stays null when the lookup in onCreate fails; it is handed to TableRenderer as it stands.
     */
    List<Relationship> relationships = null;

    private View.OnClickListener createRelationListener() {
        return new RelationOpenClickListener(this);
    }

    private View.OnClickListener createHeaderListener() {
        return new HeaderClickListener(this);
    }


    /**
     * Called from onPostExecute once the search ends: refreshInfo recounts pages from the final
     * number of matches, and the page info that onCreate hid is shown.
     */
    public void hideSearchLayout(String result) {
        searchLayout.setVisibility(View.GONE);
        pager.refreshInfo();
        pager.infoLayout.setVisibility(View.VISIBLE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Picks a comparator from the column's type: numeric columns, short date/time columns, and
     * string order for all others. Picking the same column twice in a row gives that order, then
     * its exact reverse.
     */
    public void sortByColumn(String clm) {
        Log.d("SortFun", "old: " + lastSortColumn + "  new:" + clm);
        if (lastSortColumn.equalsIgnoreCase(clm)) {
            if (rows.size() > 0) {
                Collections.reverse(rows);
                Log.d("SortFun reverse", "old: " + lastSortColumn + "  new:" + clm);
            }
        } else if (TableUtils.isNumericColumn(table.getColumn(clm)))
            Collections.sort(rows, new NumberColumnComparator(clm));
        else if (table.getColumn(clm).getType() == DataType.SHORT_DATE_TIME)
            Collections.sort(rows, new DateColumnComparator(clm));
        else
            Collections.sort(rows, new StringColumnComparator(clm));

        // Stored even after a reversal, so a third pick of that column reverses the list back
        // again.
        lastSortColumn = clm;
        // Redraws from page one, because the rows on the current page have moved.
        refreshPage();
    }

    /**
     * moveToFirstPage refuses when page one is already showing; otherwise the table is cleared,
     * the header added back and that page's rows appended with their absolute list index.
     */
    public void showFirstPage() {
        if (pager.moveToFirstPage()) {
            rowAdapter.clearRows();
            rowAdapter.addHeaderRow();
            // getDisplayEnd caps the exclusive end at the match count, so a last page can be
            // short: 45 matches on page three gives indexes 40 to 44.
            for (int i = pager.getPageStart(); i < pager.getDisplayEnd(); i++) {
                rowAdapter.appendRow(rows.get(i), i);
            }
        } else
            Toast.makeText(this, "No More Previous Data", Toast.LENGTH_LONG).show();
    }

    /**
     * Jumps to the last page as counted at the last refresh; a toast appears when that page is
     * already showing or when there are no pages.
     */
    public void showLastPage() {
        if (pager.moveToLastPage()) {
            rowAdapter.clearRows();
            rowAdapter.addHeaderRow();
            for (int i = pager.getPageStart(); i < pager.getDisplayEnd(); i++) {
                rowAdapter.appendRow(rows.get(i), i);
            }
        } else
            Toast.makeText(this, "No More Next Data", Toast.LENGTH_LONG).show();
    }

    /**
     * -1 is Activity.RESULT_OK; only such a result carrying an "opr" extra starts a new search,
     * and its values overwrite the activity's search fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        if ((resultCode == -1) && (data.getExtras().containsKey("opr"))) {
            operator = data.getExtras().getString("opr");
            searchValue = data.getExtras().getString("value");
            searchValue2 = data.getExtras().getString("value2");
            columnName = data.getExtras().getString("clm");
            columnType = data.getExtras().getString("clmtype");
            caseSensitive = data.getExtras().getBoolean("iscase");
            // The replacement task is configured here; reloadRows runs it from the first page.
            searchTask = new SearchTask(table, columnName, operator, searchValue, searchValue2);
            searchTask.setColumnMatcher(columnName, operator, searchValue, caseSensitive, searchValue2);

            reloadRows();
        }
    }

    /**
     * advancePage succeeds only when at least one match starts on the next page; refreshPage
     * relies on this to step from index -1 onto page one.
     */
    public void showNextPage() {

        if (pager.advancePage()) {

            rowAdapter.clearRows();
            rowAdapter.addHeaderRow();
            for (int i = pager.getPageStart(); i < pager.getDisplayEnd(); i++) {
                rowAdapter.appendRow(rows.get(i), i);
            }
        } else
            Toast.makeText(this, "No More Next Data", Toast.LENGTH_LONG).show();

    }

    /**
     * Clears the task's running flag, so the row-by-row scan stops at its next row before the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        searchTask.cancelSearch();
        super.onBackPressed();
    }

    /**
     * Sets the fullscreen window flag again each time a configuration change reaches this
     * activity.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The steps run in order: layout, intent extras, views, database and cursor, relationships,
     * search task, renderer and pager, and last reloadRows, which needs the cursor, pager,
     * renderer and task to exist already.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are loaded only with the second layout; the first layout is used when
        // AppPrefs.enabled is set.
        if (AppPrefs.enabled) {

            setContentView(R.layout.layaction2);
        } else {
            setContentView(R.layout.layaction);
            loadAds(this);
        }

        ActionBar actionBar = getSupportActionBar();
        rows = new ArrayList<Row>();
        try {
            Intent intent = getIntent();
            Bundle value = intent.getExtras();
            tableName = value.getString("tbl");
            dbPath = value.getString("dbpath");
            operator = value.getString("opr");
            searchValue = value.getString("value");
            columnName = value.getString("clm");
            columnType = value.getString("clmtype");
            caseSensitive = value.getBoolean("iscase");
        } catch (Exception ex) {
            // A missing extra is only logged; the remaining fields stay null.
            MyApplication.ErrorLogger.logError("extras", ex);
        }
        if (actionBar != null)
            actionBar.setTitle(tableName);

        tableLayout = findViewById(R.id.tabl2);
        searchLayout = findViewById(R.id.laySearche);
        searchLayout.setVisibility(View.VISIBLE);
        rowCountText = findViewById(R.id.txvRowCount);
        searchingRowText = findViewById(R.id.txvSearchingRow);
        resultCountText = findViewById(R.id.txvResultCount);
        searchPercentText = findViewById(R.id.txvSearchPrecentage);
        cancelSearchButton = findViewById(R.id.imbCancelSearche);
        progressBar = findViewById(R.id.prbDefault);
        cancelSearchButton.setOnClickListener(new RowsRefreshClickListener(this));

        try {
            Thread.currentThread().setContextClassLoader(Database.class.getClassLoader());
            database = AccessDbOpener.openByPath(dbPath);
            table = database.getTable(tableName);
            // findBestIndex may return null, for example on a table without indexes, and then a
            // plain table cursor is used.
            Index indexInfo = TableUtils.findBestIndex(table);

            if (indexInfo == null) {
                cursor = CursorBuilder.createCursor(table);
            } else {
                try {
                    cursor = CursorBuilder.createCursor(indexInfo);
                } catch (Exception indexEx) {
                    // fall back to the table's default cursor
                    cursor = table.getDefaultCursor();
                }
            }
            ((MyApplication) getApplication()).setCurrentTable(table);
            // Shows the table's full row count as "/N"; the progress bar uses the same count as
            // its maximum, so it fills when every row has been scanned.
            rowCountText.setText(String.format("%s%s", '/', String.valueOf(table.getRowCount())));
            progressBar.setMax(table.getRowCount());
        } catch (Exception ex) {
            MyApplication.getInstance().trackInteraction("actShowindex", "createCursor", "curs");
            MyApplication.ErrorLogger.logError("createCursor", ex);
            Log.e("errr", "" + ex.getMessage());
            // Without the table there is nothing to search: the screen closes with the error.
            Toast.makeText(this, "Can Not Show Data \n" + ex.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Kept in its own try, so a failed relationship lookup leaves relationships null without losing
        // the cursor.
        try {
            relationships = database.getRelationships(table);
        } catch (Exception ex2) {
            MyApplication.getInstance().trackInteraction("actShowindex", "Relash", "Relash");
            MyApplication.ErrorLogger.logError("Relash", ex2);
            Log.e("errr", ex2.getMessage());
        }
        // Built only after the cursor exists, since the constructor takes the activity's cursor at
        // that moment.
        searchTask = new SearchTask(table, columnName, operator, searchValue, searchValue2);
        searchTask.setColumnMatcher(columnName, operator, searchValue, caseSensitive, searchValue2);


        rowAdapter = new TableRenderer(this, table, tableLayout, null, relationships);
        rowAdapter.setHeaderClickListener(createHeaderListener());
        rowAdapter.setKeyClickListener(createRelationListener());
        // Pager looks up its views in its field initialisers, so it can only be created after
        // setContentView; its info stays hidden until the search finishes.
        pager = new Pager();
        pager.infoLayout.setVisibility(View.GONE);
        bindActionBar();

        reloadRows();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mnue_search, menu);

        return true;

    }

    /**
     * Before Eclair the framework does not call onBackPressed, so the first press of the back key,
     * with no repeat, is sent there by hand to stop the search too.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && (event.getRepeatCount() == 0)) {

                onBackPressed();

            }

        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Menu items reuse the same paging, sort and filter methods as the action bar buttons; edit
     * and new only show a toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_edit:
                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();

                return true;
            case R.id.action_search2:
                openFilter();
                return true;
            case R.id.action_First:
                showFirstPage();
                return true;
            case R.id.action_new:
                Toast.makeText(this, "Comming Soon", Toast.LENGTH_LONG).show();
                return true;
            case R.id.action_Last:
                showLastPage();
                return true;
            case R.id.action_next:
                showNextPage();
                return true;
            case R.id.action_previous:
                showPreviousPage();
                return true;

            case R.id.action_Sort:
                //sort by column

                showSortDialog();

                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showPreviousPage() {

        if (pager.retreatPage()) {

            rowAdapter.clearRows();
            rowAdapter.addHeaderRow();
            for (int i = pager.getPageStart(); i < pager.getDisplayEnd(); i++) {
                rowAdapter.appendRow(rows.get(i), i);
            }
        } else
            Toast.makeText(this, "No More Previous Data", Toast.LENGTH_LONG).show();

    }

    /**
     * Sends the column names, table name and database path to ActFilter with request code 1; its
     * answer arrives in onActivityResult, which does not check the request code.
     */
    public void openFilter() {
        Intent showFilter = new Intent(context, ActFilter.class);
        showFilter.putExtra("clms", TableUtils.getColumnNames(table));
        showFilter.putExtra("tbl", tableName);

        showFilter.putExtra("dbpath", dbPath);
        startActivityForResult(showFilter, 1);
    }

    /**
     * Lists every column name; Cancel closes the dialog and leaves the rows as they are.
     */
    public void showSortDialog() {
        String[] clms = TableUtils.getColumnNames(table);
        AlertDialog alertDialog = new AlertDialog.Builder(
                this)
                .setIcon(R.drawable.ic_launcher)
                .setTitle("Select Column To Sort")

                .setNegativeButton("Cancel", null)
                .setItems(clms, new SortConfirmListener(this))
                .create();
        alertDialog.show();

    }

    /**
     * Empties rows and rewinds the cursor to before its first row, so the scan starts at the top.
     * resetPageIndex sets the page index to -1, and setTotals then steps it to 0 with pageEnd 20,
     * so the first twenty matches can be drawn as they arrive under the header.
     */
    public void reloadRows() {

        rows.clear();
        cursor.beforeFirst();
        pager.resetPageIndex();
        pager.setTotals(0, table.getColumnCount());
        rowAdapter.clearRows();
        rowAdapter.addHeaderRow();
        // An AsyncTask instance can run only once, so each caller builds a fresh task, with its
        // matcher, before the reload starts it.
        searchTask.startSearch();
    }

    /**
     * Sets the page index to -1 and lets showNextPage step onto page one; with no matches
     * advancePage fails and the "No More Next Data" toast appears.
     */
    public void refreshPage() {
        pager.resetPageIndex();
        showNextPage();

    }

    /**
     * Wires the custom action bar buttons to actionListener and hides its search button, since
     * this screen is already a search result.
     */
    public void bindActionBar() {
        View v = findViewById(R.id.showActionbar);
        ((ImageButton) v.findViewById(R.id.Bfirst)).setOnClickListener(actionListener);
        ((ImageButton) v.findViewById(R.id.Blast)).setOnClickListener(actionListener);
        ((ImageButton) v.findViewById(R.id.Bnext)).setOnClickListener(actionListener);
        ((ImageButton) v.findViewById(R.id.Bprevious)).setOnClickListener(actionListener);
        ((ImageButton) v.findViewById(R.id.Bsort)).setOnClickListener(actionListener);
        ((ImageButton) v.findViewById(R.id.Bsearch)).setVisibility(View.GONE);
        ((ImageButton) v.findViewById(R.id.Bsort)).setOnClickListener(actionListener);
    }

    /**
     * doInBackground walks a cursor off the UI thread and passes each row to publishProgress, a
     * match as itself and a scanned miss as null. onProgressUpdate then counts progress on the UI
     * thread, keeps the matches and fills the first page. onPostExecute restores the screen.
     */
    class SearchTask extends AsyncTask<Table, Row, Integer> {
        Table table;
        /**
         * Starts as the activity's cursor; doInBackground swaps in an index cursor on the search
         * column when TableUtils.containsColumn reports that column.
         */
        Cursor indexCursor;
        String searchValue;
        ColumnMatcher columnMatcher = null;
        /**
         * Cleared by onCancelled or cancelSearch; only the row-by-row scan loop reads it.
         */
        private boolean running = true;
        /**
         * The table's row count taken in onPreExecute, used to work out the percentage searched.
         */
        int totalRows = 0;
        /**
         * Number of matches already drawn on the first page while the search runs.
         */
        int shownRows = 0;
        long startTime;
        long endTime;
        boolean indexed = false;
        int progress = 0;

        /**
         * Takes the activity's cursor field as it is at this moment, so it must be built after
         * onCreate has chosen a cursor.
         */
        public SearchTask(Table table, String columnName, String operator,
                          String searchValue, String searchValue2) {

            super();

            this.table = table;
            this.indexCursor = cursor;
            this.searchValue = operator;
        }

        /**
         * Builds the matcher with FilterFactory from the column named by the activity's columnName
         * and its operator field, along with the given value, case flag and second value; a
         * failure is logged and leaves the matcher null.
         */
        public void setColumnMatcher(String columnName, String operator, String searchValue, boolean caseSensitive, String searchValue2) {
            this.searchValue = operator;

            Column _column = table.getColumn(ActShowIndxRow.this.columnName);
            try {
                this.columnMatcher = FilterFactory
                        .createColumnFilter(_column,
                                ActShowIndxRow.this.operator, searchValue, caseSensitive, searchValue2);
            } catch (Exception ex) {
                MyApplication.ErrorLogger.logError("columnMatcher", ex);
            }

            Log.d("setColumnSearcher", "columns Type : " + _column.getType().toString());
        }

        /**
         * execute hands over three nulls; doInBackground ignores its arguments and reads fields
         * instead.
         */
        public void startSearch() {

            Table[] emptyArray = {null, null, null};
            this.execute(emptyArray);

        }

        @Override

        protected void onCancelled() {

            running = false;
        }

        /**
         * Shows the progress panel, takes the row count and start time, and blocks clicks on the
         * table until onPostExecute.
         */
        @Override
        protected void onPreExecute() {


            searchLayout.setVisibility(View.VISIBLE);
            this.totalRows = table.getRowCount();

            startTime = System.currentTimeMillis();
            tableLayout.setClickable(false);
            progress = 0;
        }

        /**
         * For "=", the index's entry iterable visits only rows whose key equals the value. For
         * ">=", the cursor is placed at the closest entry and walks on to the end. Any other
         * operator, or a failure on either path, falls through to a scan that tests every
         * remaining row with the column matcher.
         */
        @Override
        protected Integer doInBackground(Table... arg) {

            Column _column = table.getColumn(columnName);
            indexed = false;
            boolean results = false;
            try {
                indexed = TableUtils.containsColumn(ActShowIndxRow.this.table,
                        ActShowIndxRow.this.table.getColumn(columnName));

                if (indexed) {

                    CursorBuilder cur = new CursorBuilder(ActShowIndxRow.this.table);
                    cur.setIndexByColumnNames(new String[]{columnName});
                    indexCursor = cur.toIndexCursor();
                }
            } catch (IllegalArgumentException ex) {
                indexed = false;
            } catch (Exception ex) {
                MyApplication.ErrorLogger.logError("IsIndexed", ex);
                indexed = false;
            }

            if ((indexed) && (operator.equals("=") || operator.equals(">="))) {
                try {
                    if (operator.equals("=")) {
                        IndexCursor indexCur = (IndexCursor) indexCursor;
                        // Every row here matches, so no null is published and progress counts only
                        // matches on this path.
                        for (final Row row : indexCur.newEntryIterable(ActShowIndxRow.this.searchValue)) {

                            this.publishProgress(row);
                        }
                    } else if (operator.equals(">=")) {
                        IndexCursor indexCur = (IndexCursor) indexCursor;
                        indexCur.findClosestRowByEntry(ActShowIndxRow.this.searchValue);
                        indexCursor.moveToPreviousRow(); // the loop's first move lands on the row found

                        // Walks to the end of the index, so each entry at or after the found
                        // position, in index order, is published.
                        while (indexCursor.moveToNextRow()) {
                            Log.d("Index Result >=", indexCursor.getCurrentRow().toString());

                            this.publishProgress(indexCursor.getCurrentRow());
                        }
                    }
                    // Marks the index path as done, so the scan below is skipped.
                    results = true;
                } catch (IllegalArgumentException ie) {
                    results = false;
                } catch (IOException ex) {
                    MyApplication.ErrorLogger.logError("serch", ex);
                    Log.d("Index Errrrror", ex.getMessage());
                    results = false;
                }
            }
            // Scans from the cursor's current position, which is before the first row after
            // reloadRows, and asks the matcher whether the search column matches the activity's
            // searchValue.
            if (!results) {
                try {
                    indexCursor.setColumnMatcher(columnMatcher);
                    while (indexCursor.moveToNextRow()) {

                        // Checked once per row; cancelSearch only clears the flag, so the loop
                        // breaks, the task ends normally and onPostExecute shows the matches found
                        // so far.
                        if (!running) {
                            Log.d("doInBackground", "Canceled: " + rows.size());
                            MyApplication.getInstance().trackInteraction("SearchN", "Canceled", String.valueOf(rows.size()));
                            break;
                        }

                        if (indexCursor.currentRowMatches(_column, ActShowIndxRow.this.searchValue)) {
                            this.publishProgress(indexCursor.getCurrentRow());
                        } else {
                            // a scanned row without a match still advances the progress
                            this.publishProgress(new Row[]{null});
                        }
                    }
                } catch (IOException ex) {
                    Log.e("doInBackground", "err: " + ex.getMessage());
                    MyApplication.ErrorLogger.logError("doInBackground", ex);
                }

            }

            Log.d("doInBackground", "Finsh");
            return 0;
        }

        /**
         * Called once per published row, hit or miss; for example 50 steps over 200 rows gives
         * 25%, and the int conversion cuts 199 of 200 down to 99%.
         */
        @Override
        protected void onProgressUpdate(Row... progressRow) {
            progress++;
            progressBar.setProgress(progress);
            searchingRowText.setText(String.valueOf(progress));
            float precentage = (float) progress / totalRows;
            precentage = precentage * 100;
            searchPercentText.setText(String.valueOf(Float.valueOf(precentage).intValue()) + "%");
            if (progressRow[0] == null)
                return;
            // Each match is added to rows and to the pager's count, so paging knows about it at
            // once.
            rows.add(progressRow[0]);

            pager.totalRows++;
            // Only the first pageEnd matches, 20 after reloadRows, are drawn live; later matches
            // wait for the user to page.
            if (shownRows < pager.pageEnd && rows.size() > shownRows) {
                try {
                    rowAdapter.appendRow(progressRow[0], shownRows);
                } catch (Exception ex) {
                    Log.e("ProgressUpdate Error", ex.getMessage() + ":" + String.valueOf(shownRows));
                }
                shownRows++;
            }

            resultCountText.setText(String.valueOf(rows.size()));

        }

        /**
         * Turns table clicks back on, builds a summary of the match count and elapsed
         * milliseconds, and may add a rating row before hideSearchLayout refreshes the pager.
         */
        @Override
        protected void onPostExecute(Integer dd) {
            try {
                Log.d("onPostExecute", "Start");
                tableLayout.setClickable(true);
                endTime = System.currentTimeMillis();
                String result = "Search Complete Result : " + String.valueOf(rows.size() + String.format("\n  Elapsed time : '%s' ms", (endTime - startTime)));
                Log.d("onPostExecute", result);
                try {

                    // The check passes 4 after an index search and 2 after a scan, and the rating
                    // row needs at least one match either way.
                    if (indexed)

                    {
                        if (AppRater.shouldShowRateDialog(ActShowIndxRow.this, 4) && (rows.size() >= 1)) {
                            addRateRow(true);
                            MyApplication.getInstance().trackInteraction("Rate", "Show", "ActResult,Index");
                        }
                    } else {
                        if (AppRater.shouldShowRateDialog(ActShowIndxRow.this, 2) && (rows.size() >= 1)) {
                            addRateRow(true);
                            MyApplication.getInstance().trackInteraction("Rate", "Show", "ActResult,NotIndex");
                        }
                    }
                } catch (Exception e) {
                    MyApplication.ErrorLogger.logError("Rate", e);
                }

                hideSearchLayout(result);
                Log.d("onPostExecute", "finsh");
            } catch (Exception ex) {
                Log.e("onPostExecute", ex.getMessage().toString());
            }
        }

        /**
         * Unlike AsyncTask.cancel, this only clears running, so the index loops carry on to their
         * end.
         */
        public void cancelSearch() {
            running = false;
        }


    }

    /**
     * Pages over rows with 20 per page; pageIndex -1 means no page is showing yet, and totalRows
     * counts matches added by onProgressUpdate, not the table's rows.
     */
    public class Pager {
        public int rowIndex = 0;
        public int pageIndex = -1;
        public int pageSize = 20;
        public int pageStart = 0;
        public int pageEnd = 0;
        public int pageCount = 0;
        public int totalRows = 0;
        public int columnCount = 0;
        RelativeLayout infoLayout = findViewById(R.id.laytableInfo);
        TextView infoRowCountText = findViewById(R.id.txvtableinfoRowCount);
        TextView infoDisplayRowText = findViewById(R.id.txvtableinfoDisplayRow);
        TextView infoPageText = findViewById(R.id.txvtableinfoPage);
        TextView infoColumnsCountText = findViewById(R.id.txvtableinfoColumnsCount);

        /**
         * Also steps pageIndex forward by one, so after resetPageIndex it lands on page one;
         * pageEnd becomes (pageIndex + 1) * pageSize.
         */
        public void setTotals(int t, int c) {
            totalRows = t;
            columnCount = c;
            pageIndex++;
            pageEnd = (pageIndex + 1) * pageSize;
            infoRowCountText.setText("/" + String.valueOf(totalRows));
            infoColumnsCountText.setText(String.valueOf(columnCount));
            infoDisplayRowText.setText(String.valueOf(getDisplayEnd()));
            // The integer division happens before the conversion to float, so the quotient is
            // already cut: 45 matches gives 2, and 2 * 20 < 45 adds a third page.
            float pCount = Float.valueOf(totalRows / pageSize);

            pageCount = Float.valueOf(pCount).intValue();
            if (pageCount * pageSize < totalRows) pageCount++;//add last page
            infoPageText.setText("Page: " + String.valueOf(pageIndex + 1) + "/"
                    + String.valueOf(pageCount));
        }

        /**
         * Also updates pageEnd, then returns it capped at totalRows as the exclusive end of the
         * page.
         */
        public int getDisplayEnd() {
            pageEnd = (pageIndex + 1) * pageSize;
            if (pageEnd > totalRows)
                return totalRows;
            else
                return pageEnd;
        }

        /**
         * Stores and returns the first list index of the current page, e.g. page index 2 gives 40.
         */
        public int getPageStart() {

            pageStart = pageIndex * pageSize;

            return pageStart;
        }

        /**
         * pageCount is only recomputed by setTotals and refreshInfo, so the last page is the one
         * known at the last refresh. Returns false when that page is already showing, or when
         * there is no page.
         */
        public boolean moveToLastPage() {

            if (this.pageCount > 0 && this.pageIndex != (this.pageCount - 1)) {
                this.pageIndex = this.pageCount - 1;
                this.refreshInfo();
                return true;
            } else {
                return false;
            }

        }

        /**
         * Steps forward and keeps the step only if some match starts on the new page: with 40
         * matches, moving from index 1 to 2 gives start 40, which is not below 40, so the index
         * returns to 1. The page text uses pageCount from the last refresh.
         */
        public boolean advancePage() {

            this.pageIndex++;

            if (totalRows > getPageStart()) {
                infoPageText.setText("Page: " + String.valueOf(pageIndex + 1) + "/"
                        + String.valueOf(pageCount));

                infoDisplayRowText.setText(String.valueOf(getDisplayEnd()));
                return true;
            } else {
                this.pageIndex--;
                return false;
            }
        }

        /**
         * Steps back and undoes the step when it would go below page index 0.
         */
        public boolean retreatPage() {
            this.pageIndex--;
            if (this.pageIndex >= 0) {
                infoPageText.setText("Page: " + String.valueOf(pageIndex + 1) + "/"
                        + String.valueOf(pageCount));
                infoDisplayRowText.setText(String.valueOf(getDisplayEnd()));
                return true;
            } else {
                this.pageIndex++;
                return false;
            }
        }

        /**
         * Redraws the counts and recomputes pageCount like setTotals, but leaves pageIndex as it
         * is.
         */
        public void refreshInfo() {


            infoRowCountText.setText("/" + String.valueOf(totalRows));
            infoColumnsCountText.setText(String.valueOf(columnCount));
            infoDisplayRowText.setText(String.valueOf(getDisplayEnd()));
            float pCount = Float.valueOf(totalRows / pageSize);

            pageCount = Float.valueOf(pCount).intValue();
            if (pageCount * pageSize < totalRows) pageCount++;//add last page
            infoPageText.setText("Page: " + String.valueOf(pageIndex + 1) + "/"
                    + String.valueOf(pageCount));
        }

        public void resetPageIndex() {
            this.pageIndex = -1;

        }

        /**
         * Only jumps when a later page is showing; on page one or before any page it returns
         * false.
         */
        public boolean moveToFirstPage() {


            if (this.pageIndex > 0) {
                this.pageIndex = 0;
                this.refreshInfo();
                return true;
            } else {
                return false;
            }

        }

    }

    /**
     * Added only for tables with more than two columns: one row spanning every column holds the
     * AppRater layout, as wide as the screen with margins of 10 on each side.
     */
    public void addRateRow(boolean rateShown) {
        if (table.getColumnCount() > 2) {
            TableRow row = new TableRow(this);
            TableRow.LayoutParams params = new TableRow.LayoutParams(AppRater.getScreenWidth(this), TableRow.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            params.setMargins(10, 10, 10, 10);
            params.span = table.getColumnCount();
            View rateLayout = AppRater.createRateLayout(this, table.getColumnCount());

            row.addView(rateLayout, params);

            MyApplication.getInstance().trackInteraction("Rate", "Show", "ActShowrow");
            tableLayout.addView(row);
        }
    }

}
