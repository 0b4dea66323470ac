/*
 * Shows every row of one Access table in a grid, twenty rows per page, for the tbl and dbpath
 * extras. onCreate opens the file and, unless the table has no metadata entry or is linked, starts
 * LoadRowsTask, which builds a cursor and reads the relationships off the UI thread. displayTable
 * then creates the TableRenderer, and initPaging seeds PageState from the table's row count.
 * First, last, next, previous, sort and search arrive from the options menu or from six bar
 * buttons that share NavButtonListener. Each page move first asks PageState whether the move is
 * allowed and only then tells the grid which rows to load, while PageState keeps the page index
 * and the count labels in the binding current.
 */
package com.telrelin.accessdbviewer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.layout.LayActionBinding;
import app.util.DialogHelper;
import app.util.Logger;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.CursorBuilder;
import com.healthmarketscience.jackcess.Index;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.grid.TableRenderer;
import com.telrelin.accessdbviewer.kmclasses.AppRater;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.util.List;

public class ActShowRows2 extends BaseAct {

LayActionBinding binding;
    TableRenderer resultGrid;
String tableName;
Table table;
Database database =null;
    String dbPath;
/**
 * Set by loadTableData on failure; displayTable shows an alert instead of the grid when it is
 * longer than two characters.
 */
String errorMessage ="";
final Context context = this;
PageState pageState;
    /**
     * Refilled from the table each time the sort or search dialog opens, so item indexes from the
     * dialog match this array.
     */
    CharSequence[] columnNames= {};
    /**
     * Built by loadTableData on the worker thread and handed to TableRenderer in displayTable; it
     * stays null when every attempt fails.
     */
    Cursor cursor;
    /**
     * Null when database.getRelationships fails; TableRenderer receives it as is.
     */
    List<Relationship> relationships = null;

public View.OnClickListener actionBarListener = new NavButtonListener(this);

    /**
     * Runs loadTableData on a worker thread and displayTable back on the UI thread;
     * layoutContainer is visible only between onPreExecute and displayTable.
     */
    private class LoadRowsTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... params) {
            // Exceptions are dropped here; loadTableData reports its failures through
            // errorMessage.
            try {
                loadTableData();
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
            }
            binding.layoutContainer.setVisibility(TableLayout.VISIBLE);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            displayTable();
        }
    }

    /**
     * Runs on the UI thread after loading. An alert replaces the grid when errorMessage is set;
     * otherwise the grid is built over the loaded cursor and relationships, with header and key
     * click listeners, and paging starts.
     */
    private void displayTable() {
        binding.layoutContainer.setVisibility(TableLayout.GONE);
        Log.d("mm1",String.valueOf(System.currentTimeMillis()));
        if (errorMessage.length() > 2) {
            DialogHelper.showAlert(this, "Linked Table", errorMessage);
            return;
        }
        try {
            resultGrid = new TableRenderer(this, table, binding.tableLayout,cursor,relationships);
            resultGrid.setHeaderClickListener(createHeaderListener());
            resultGrid.setKeyClickListener(createRelationListener());

        } catch (Exception e) {
            // A failure to build the grid is only logged; the table is still published and
            // initPaging still runs.
            MyApplication.ErrorLogger.logError("KmTableLayout",e);
        }
        ((MyApplication)getApplication()).setCurrentTable(table);

        Log.d("mm2",String.valueOf(System.currentTimeMillis()));

         // Must follow the grid's creation, because initPaging calls resultGrid.refresh.
         initPaging();
        Log.d("mm3",String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Makes up to three attempts at a cursor, each only if cursor is still null. The first uses
     * the index from TableUtils.findBestIndex, the second CursorBuilder.createCursor on the table,
     * the third table.getDefaultCursor().
     * If all three fail, errorMessage is set and displayTable shows an alert instead of the grid.
     */
    private void loadTableData() {
        try {
        Log.d("m1",String.valueOf(System.currentTimeMillis()));
            Thread.currentThread().setContextClassLoader(Database.class.getClassLoader());
            Index index = TableUtils.findBestIndex(table);
            if (index != null) {
                try {
                    // An IllegalArgumentException is dropped silently. Any other exception is
                    // logged only when its message is non-null. Either way, the next attempt
                    // follows.
                    cursor = CursorBuilder.createCursor(index);
                } catch (IllegalArgumentException e2) {
                } catch (Exception e) {
                    if (e.getMessage() != null)
                        AppLog.logEvent("ActShowRError", table.getName(), e.getMessage());
                }
            }
            if (cursor == null)
                try {
                    cursor = CursorBuilder.createCursor(table);
                } catch (Exception e2) {
                }
            if (cursor == null)
                try {
                    cursor = table.getDefaultCursor();
                } catch (Exception e) {
                    AppLog.logError("getDefaultCursor", e);
                }
        	 if (cursor == null) {
                MyApplication.ErrorLogger.logError("showrow",new Exception("cursor null"));
                errorMessage = "Can Not Show Data" ;
            }
            // Read separately so that a failure here leaves the cursor in place and only drops the
            // relationships.
            try {
                relationships = database.getRelationships(table);
            } catch (Exception e) {
                MyApplication.ErrorLogger.logError("getRelationships",e);
                relationships = null;
            }
        } catch (Exception e) {
            // For any other failure, the message gets the linked-table wording when
            // database.getTableMetaData(tableName).isLinked() is true. An exception during that
            // check is only logged.
            errorMessage = "Can Not Show Data";
            try {
                if (database.getTableMetaData(tableName).isLinked() == true) {
                    errorMessage = "Can Not Show Data because This Table Is Linked \n"
                            + e.getMessage();
                    AppLog.logDebug("Linked Table", errorMessage);
                }
            } catch (Exception e1) {
                String str = "Can Not Show Data because"
                        + " This Table Is Linked To " + e1.getMessage();
                MyApplication.ErrorLogger.logError("Linked Table", new Exception(str));
            }
            Logger.log("ACTTT2", e.getMessage());
        }
            Log.d("m2",String.valueOf(System.currentTimeMillis()));        
    }

    /**
     * Returns ShowRowsRelationClickListener, which displayTable passes to setKeyClickListener.
     */
    private View.OnClickListener createRelationListener() {
        return new ShowRowsRelationClickListener(this);
    }

    /**
     * Returns RowsColumnClickListener, which displayTable passes to setHeaderClickListener.
     */
    private View.OnClickListener createHeaderListener() {
        return new RowsColumnClickListener(this);
    }

    /**
     * Appends one row holding the rate layout below the grid, as wide as the screen and spanning
     * every column. Tables with two or fewer columns get no such row, and any error is only
     * logged.
     */
    public void addAdRow() {
        try {
            if (table.getColumnCount() > 2) {
                TableRow rowRate = new TableRow(this);
                TableRow.LayoutParams layoutRate = new TableRow.LayoutParams(
                        AppRater.getScreenWidth(this), TableLayout.LayoutParams.WRAP_CONTENT);
                layoutRate.gravity = Gravity.START;
                layoutRate.setMargins(10, 10, 10, 10);
                layoutRate.span = table.getColumnCount();
                rowRate.addView(AppRater.createRateLayout(this, table.getColumnCount()), layoutRate);

                MyApplication.getInstance().trackInteraction("Rate", "Show", "ActShowrow");

                binding.tableLayout.addView(rowRate);
            }

        } catch (Exception e) {
            AppLog.logError("AddrateLay", e);
        }

    }

    /**
     * Only asks the runtime for a garbage collection; the catch keeps an exception from escaping
     * onDestroy.
     */
    public void clearMemory() {
        try {
            System.gc();
        } catch (Exception e) {
            Log.e("dalvikvm  ClearMemoria", "" + e.getMessage());
        }
    }


    /**
     * gotoFirstPage refuses when already on page 0, so the grid reloads only when the page index
     * actually changes.
     */
    public void showFirstPage() {
        if (pageState.gotoFirstPage())
            resultGrid.reloadFromStart();
        else
            Toast.makeText(this, "No More Previous Data",
                    Toast.LENGTH_LONG).show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layaction);

        Bundle bun = getIntent().getExtras();
        tableName = bun.getString("tbl");
        dbPath = bun.getString("dbpath");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(tableName);
        }
        bindActionBar();

        // Created here but seeded only in initPaging, after the grid exists.
        pageState = new PageState();

        // Hidden until LoadRowsTask's onPreExecute shows it.
        binding.layoutContainer.setVisibility(TableLayout.GONE);

        try {
            loadAds(this);
        } catch (Exception e) {
            AppLog.logError("AD ERROR", e);
        }

        try {
            database = AccessDbOpener.openByPath(dbPath);
            table = null;
            // A name with no entry from database.getTableMetaData, and a linked one, both get the
            // linked-table alert. Only the remaining case assigns table and starts loading.
            if (database.getTableMetaData(tableName) == null) {
                DialogHelper.showAlert(this, "Linked Table00", "Can Not Show Data because This Table Is Linked " );
            } else if (database.getTableMetaData(tableName).isLinked()) {
                AppLog.logEvent("Linked Table", "Error", tableName);
                DialogHelper.showAlert(this, "Linked Table11", "Can Not Show Data because This Table Is Linked " + database.getTableMetaData(tableName).getLinkedDbName());
            } else {
                table = database.getTable(tableName);
                // Loading starts only for a local table that was found; in the other branches
                // table stays null and no grid is built.
                new LoadRowsTask().execute();
            }
        } catch (Exception e) {
            // An exception while opening the file or reading metadata gets the same alert title as
            // the linked case, with the exception's message.
            String str = "Can Not Show Data because This Table Is Linked To " + e.getMessage();
            DialogHelper.showAlert(this, "Linked Table", "Can Not Show Data \n" + e.getMessage());
            MyApplication.ErrorLogger.logError("Linked Table", new Exception(str));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // resultGrid is null when the table never loaded; the catch covers that, and
            // super.onDestroy still runs.
            resultGrid.clearRows( );
            cursor=null;
            clearMemory();
        } catch (Exception e) {
            Log.e("onDestroy  ClearMemoria", "" + e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_First:
                showFirstPage();
                return true;
            case R.id.action_Last:
                showLastPage();
                return true;
            case R.id.action_Sort:
                showSortDialog();
                return true;
            case R.id.action_edit:
                // Edit is accepted and does nothing.
                return true;
            case R.id.action_new:
                ((MyApplication)getApplication()).setCurrentTable(table);
                MyApplication.setSelectedRow(null); // no selected row: an empty form
                Intent localIntent = new Intent(getApplicationContext(), ActAddNewRow.class);
                localIntent.putExtra("dbpath", dbPath);
                localIntent.putExtra("tbl", tableName);
                startActivity(localIntent);
                return true;
            case R.id.action_next:
                showNextPage();
                return true;
            case R.id.action_previous:
                showPreviousPage();
                return true;
            case R.id.action_search2:
                showSearchDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Jumps to the final page and loads only the rows it holds. Example with 45 rows: pageCount 3,
     * so currentPage becomes 2, the first row is 40 and the last is min(60, 45) = 45, giving 5
     * rows. A difference of zero falls back to a full page of 20.
     */
    public void showLastPage() {
        if (pageState.gotoLastPage()) {
            int rowsOnPage = pageState.getLastRowOfPage() - pageState.getFirstRowOfPage();
            if (rowsOnPage == 0) rowsOnPage = pageState.pageSize;
            resultGrid.loadRowsFromEnd(rowsOnPage);
        } else {
            Toast.makeText(this, "No More Next Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * PageState decides first; the grid loads only after the index has moved.
     */
    public void showNextPage() {
        if (pageState.gotoNextPage()) {
            resultGrid.loadPage();
        } else {
            Toast.makeText(this, "No More Next Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void showPreviousPage() {
        // Taken before the page index changes, so it counts the rows of the page being left.
        // Example with 45 rows: leaving page 3 gives 45 % 20 = 5; leaving page 2 gives 40 % 20 =
        // 0, which becomes 20.
        int resizePage = pageState.getLastRowOfPage() % pageState.pageSize;
        Log.d("Prev1",String.valueOf(pageState.getLastRowOfPage())+":"+String.valueOf(resizePage));
        if (resizePage==0) {
            resizePage = pageState.pageSize;
            Log.d("Prev33",String.valueOf(pageState.getLastRowOfPage())+":"+String.valueOf(resizePage));
        }
        // On page 0 the index is restored and only a toast is shown.
        if (pageState.gotoPreviousPage()) {
            resultGrid.loadRowsBackward(resizePage);
        } else {
            Toast.makeText(this, "No More Previous Data",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lists the column names and hands the chosen index to SortTypeClickListener with this
     * activity.
     */
    public void showSortDialog() {
        columnNames=TableUtils.getColumnNames(table);
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("Select Column To Sort")
                .setNegativeButton("Cancel", null)
                .setItems(columnNames, new SortTypeClickListener(this))
                .create().show();
    }

    /**
     * Same list as the sort dialog, but the chosen index goes to SearchValueClickListener.
     */
    public void showSearchDialog() {
        columnNames=TableUtils.getColumnNames(table);
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("Select Column To Search")
                .setNegativeButton("Cancel", null)
                .setItems(columnNames, new SearchValueClickListener(this))
                .create().show();
    }

    /**
     * reset moves currentPage from -1 to 0 and fills the labels, so it must run once per
     * PageState; a second call would advance to page 1. The grid then refreshes, and a rate row is
     * added when AppRater allows it.
     */
    public void initPaging() {
                pageState.reset(table);
                resultGrid.refresh();
                if (AppRater.shouldShowRateDialog(this, 1))
                    addAdRow();
    }

    /**
     * All six bar buttons share actionBarListener.
     */
    public void bindActionBar(){
        View v = findViewById(R.id.showActionbar);
        v.findViewById(R.id.Bfirst).setOnClickListener(actionBarListener);
        v.findViewById(R.id.Blast).setOnClickListener(actionBarListener);
        v.findViewById(R.id.Bnext).setOnClickListener(actionBarListener);
        v.findViewById(R.id.Bprevious).setOnClickListener(actionBarListener);
        v.findViewById(R.id.Bsearch).setOnClickListener(actionBarListener);
        v.findViewById(R.id.Bsort).setOnClickListener(actionBarListener);
    }

    public void showToast(String str){
        Toast.makeText(this,str,Toast.LENGTH_LONG).show();
    }

    /**
     * Holds the page index and row counts and writes them to the labels in the binding. Every move
     * method changes currentPage first and undoes the change when the target page is out of range,
     * so a refused move leaves the state as it was.
     */
    private class PageState {
        // Zero-based index of the shown page; -1 until the row counts are set.
        int currentPage = -1;
        /**
         * Rows per page; the activity also reads it when working out page sizes.
         */
        int pageSize = 20;
        /**
         * Caches for the values last computed by getFirstRowOfPage and getLastRowOfPage.
         */
        int pageStartRow = 0;
        int pageEndRow = 0;
        /**
         * Computed only in refreshLabels, so it stays zero until the first refresh; gotoLastPage
         * relies on that earlier computation.
         */
        int pageCount = 0;
        int rowTotal = 0;
        /**
         * Holds the column count passed by reset and shows it in txvColumnsCount.
         */
        int rowCurrent = 0;

        void reset(Table table) {
                setRowCounts(table.getRowCount(), table.getColumnCount());
        }

        /**
         * Exclusive end row of the current page, capped at rowTotal. Example with 45 rows on page
         * index 2: (2 + 1) * 20 = 60, capped to 45.
         */
        int getLastRowOfPage() {
            pageEndRow= ((currentPage+1) * pageSize);
            if (pageEndRow>rowTotal)
                return rowTotal;
            return pageEndRow;
        }

        int getFirstRowOfPage() {
            pageStartRow= currentPage * pageSize;
            return pageStartRow;
        }

        /**
         * Refuses only when already on the last page; with no rows, pageCount is 0 and the target
         * is -1.
         */
        public boolean gotoLastPage() {
            if (currentPage!=pageCount-1) {
                currentPage = pageCount - 1;
                refreshLabels();
                return true;
            }
            return false;
        }

        /**
         * Allowed while the new page's first row is below rowTotal. Example with 45 rows: page 2
         * starts at 40 < 45 and is allowed; page 3 starts at 60, so the index goes back to 2.
         */
        public boolean gotoNextPage() {
            currentPage++;
            if (rowTotal>getFirstRowOfPage()) {
                refreshLabels();
                return true;
            }
            currentPage--;
            return false;
        }

        /**
         * Allowed down to page 0; going below it restores the index.
         */
        public boolean gotoPreviousPage() {
            currentPage--;
            if (currentPage>=0) {
                refreshLabels();
                return true;
            }
            currentPage++;
            return false;
        }

        /**
         * Exceptions from the views are only logged.
         */
        public void refreshLabels() {
            try {
                binding.tableInfoBinding.txvRowCount.setText(String.format("/%s", String
                        .valueOf(rowTotal)));
                binding.tableInfoBinding.txvColumnsCount.setText(String
                        .valueOf(rowCurrent));
                binding.tableInfoBinding.txvDisplayRow.setText(String.valueOf(getLastRowOfPage()));
                // Division rounded up: the integer division runs before Float.valueOf, then one
                // page is added for a remainder. Example: 45 / 20 = 2, and 2 * 20 = 40 < 45 gives
                // 3; 40 rows give exactly 2.
                pageCount = Float.valueOf(rowTotal / pageSize).intValue();
                if ((pageCount*pageSize)<rowTotal)
                    pageCount++;
                binding.tableInfoBinding.txvPage.setText("Page: "+String.valueOf(currentPage + 1) + "/" + String.valueOf(pageCount));
            } catch (Exception e) {
                MyApplication.ErrorLogger.logError("Refresh",e);
              }
        }

        /**
         * currentPage is incremented rather than set, so only the first call after construction
         * lands on page 0.
         */
        void setRowCounts(int rowTotal, int rowCurrent) {
            this.rowTotal = rowTotal;
            this.rowCurrent = rowCurrent;
            currentPage++;
            refreshLabels();
        }

        /**
         * Refuses on page 0 or before paging starts (currentPage -1).
         */
        public boolean gotoFirstPage() {
            if (currentPage>0) {
                currentPage = 0;
                refreshLabels();
                return true;
            }
            return false;
        }
    }
}
