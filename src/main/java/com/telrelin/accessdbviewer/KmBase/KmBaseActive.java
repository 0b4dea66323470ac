/*
 * Abstract base activity that shows one Access table, read through Jackcess, a page at a time.
 * onCreate binds the layout and reads the table name and database path from the intent. initViews
 * then opens the database, reads the table and its relationships, calls the subclass hook
 * onDataLoaded, and finally calls setupTable, which wraps the table layout in a TableRowPager
 * driven by the pager field. Toolbar buttons, menu items and the listener classes all call back
 * into the go* methods, which move the TableRowPager and then refresh the page label. Subclasses
 * supply onDataLoaded and onSearch.
 */
package com.telrelin.accessdbviewer.KmBase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import app.databinding.layout.LayActionBinding;
import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.Relationship;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.ActAddNewRow;
import com.telrelin.accessdbviewer.FilterDialog;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.Navigator;
import com.telrelin.accessdbviewer.KmBase.callback.PagedSource;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.kmclasses.AppRater;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.util.ArrayList;
import java.util.List;

public abstract class KmBaseActive extends KmBaseAct {


    /**
     * The activity itself, kept as a field so the listener classes can use it for dialogs, toasts
     * and navigation.
     */
    protected final Context context = this;
    public String dbPath;
    public Database database = null;
    public Table table;
    public LayActionBinding binding;
    public PagedSource pager;
    public TableRowPager rowsManager;
    public String tableName;
    /**
     * showSearchDialog replaces these entries with the table's column names before the column
     * dialog is built, so SearchColumnDialogListener's index always refers to the list that was
     * shown.
     */
    public CharSequence[] columnNames = {"Google", "Apple", "Microsoft"};
    public List<Relationship> relationships = null;
    /**
     * Created during field initialisation and shared by all six toolbar buttons in initViews.
     */
    public View.OnClickListener buttonListener = new NavigationClickListener(this);
    ArrayList<com.healthmarketscience.jackcess.Row> indexes = new ArrayList<>();

    /**
     * Static so that the dialog listener can call it without a subclass. It picks the filter mode
     * from the column type: numeric gives 0, MEMO or TEXT gives 1. Any other type leaves mode at
     * -1, so the method shows a toast, records the type name and opens no dialog.
     */
    public static void startSearch(Context context, String dbPath, Table table, String columnName) {
        Column column = table.getColumn( columnName);
        boolean isNumeric = TableUtils.isNumericColumn(column);
        int mode = -1; // 0 = numeric, 1 = text, -1 = not supported
        if (isNumeric) {
            mode = 0;
        } else if (column.getType() == DataType.MEMO ||
                   column.getType() == DataType.TEXT) {
            mode = 1;
        } else {
            String errorMessage = "Search For This Column Type(" + column.getType() + ") is not supported ";
            MyApplication.getInstance().trackInteraction("SearchValue", "unsupported", column.getType().name());
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }
        if (mode >= 0) {
            FilterDialog dialog = new FilterDialog(context);
            dialog.setTitleAndMode(columnName, mode);
            dialog.showWithCallback(new NoOpSearchListener());
        }
    }


    /**
     * initViews calls this after the table and relationships are read and before setupTable.
     * setupTable hands pager to TableRowPager.setPager, and this class never assigns pager itself,
     * so it has to be set by this point.
     */
    public abstract void onDataLoaded();


    /**
     * HeaderSearchClickListener calls this with the name of the tapped header's column.
     */
    public abstract void onSearch(Context context, String dbPath, Table table, String columnName);

    private View.OnClickListener createRelationListener() {
        return new RelationClickListener(this);
    }

    private View.OnClickListener createHeaderListener() {
        return new HeaderSearchClickListener(this);
    }

    /**
     * onCreate passes the launching intent's extras here, under the keys "tbl" and "dbpath". The
     * bundle must not be null.
     */
    public void readIntentExtras(Bundle extras) {
        tableName = extras.getString("tbl");
        dbPath = extras.getString("dbpath");
    }

    /**
     * Adds the rating row only for tables with more than two columns. The row is as wide as the
     * screen and spans every column, and it is appended after whatever rows tableLayout already
     * holds.
     */
    public void addHeaderRow() {
        if (table.getColumnCount() > 2) {
            TableRow tbrow = new TableRow(this);
            TableRow.LayoutParams params = new TableRow.LayoutParams(AppRater.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.LEFT;
            params.setMargins(10, 10, 10, 10);
            params.span = table.getColumnCount();
            tbrow.addView(AppRater.createRateLayout(this, table.getColumnCount()), params);
            MyApplication.getInstance().trackInteraction("Rate", "Show", "ActShowrow");
            binding.tableLayout.addView(tbrow);

        }
    }

    /**
     * Only asks the runtime for a garbage collection; any exception is logged and not rethrown.
     */
    public void clearMemory() {
        try {
            System.gc();

        } catch (Exception ex) {
            Log.e("dalvikvm  ClearMemoria", ex.getMessage());

        }
    }

    /**
     * Each go* method moves rowsManager first and refreshes the label second, so the label reads
     * the pager's new position. rowsManager is null until setupTable has run.
     */
    public void goFirst() {
        rowsManager.moveFirst();
        refreshPageLabel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the fullscreen window flag after every configuration change, such as a
        // rotation.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The binding must exist before initViews, because initViews wires the buttons and the
        // table layout through it.
        binding = DataBindingUtil.setContentView(this, R.layout.layaction);
        readIntentExtras(getIntent().getExtras());
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table_menu, menu);
        return true;
    }

    /**
     * Rows and views are cleared before super.onDestroy. Exceptions are only logged, and
     * super.onDestroy runs either way.
     */
    @Override
    protected void onDestroy() {

        try {
            rowsManager.clearRows();
            clearMemory();


        } catch (Exception ex) {
            Log.e("dalvikvm  ClearMemoria", "" + ex.getMessage());
        }
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every handled id returns true to consume the event; unknown ids fall through to the
        // superclass.
        switch (menuItem.getItemId()) {
            case R.id.action_new:


                // The add-row screen receives the same "dbpath" and "tbl" keys that
                // readIntentExtras reads.
                Intent i = new Intent(this.getApplicationContext(),
                        ActAddNewRow.class);
                i.putExtra("dbpath", dbPath);
                i.putExtra("tbl", tableName);

                startActivity(i);
                return true;
            case R.id.action_edit:
                return true;

            case R.id.action_next:
                goNext();
                return true;
            case R.id.action_previous:
                goPrevious();
                return true;
            case R.id.action_Sort:
                Navigator.showSortDialog(this, table, dbPath);
                return true;
            case R.id.action_Last:
                goLast();
                return true;
            case R.id.action_First:
                goFirst();
                return true;
            case R.id.action_search2:
                showSearchDialog();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);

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

    public void goLast() {
        // Page indexes start at zero, so the last page is pageCount - 1; with 5 pages this moves
        // to page 4.
        rowsManager.moveToPage(pager.getPageCount() - 1);
        refreshPageLabel();
    }

    public void initViews() {

        // Every button gets the same listener, which tells them apart by view id.
        binding.actionBarBinding.btnFirst.setOnClickListener(buttonListener);
        binding.actionBarBinding.btnLast.setOnClickListener(buttonListener);
        binding.actionBarBinding.btnNext.setOnClickListener(buttonListener);
        binding.actionBarBinding.btnPrevious.setOnClickListener(buttonListener);
        binding.actionBarBinding.btnSearch.setOnClickListener(buttonListener);
        binding.actionBarBinding.btnSort.setOnClickListener(buttonListener);


        // The context class loader is switched to the one that loaded Jackcess's Database before
        // the database is opened.
        Thread.currentThread().setContextClassLoader(
                Database.class.getClassLoader());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(tableName);
        }
        database = AccessDbOpener.openByPath(dbPath);


        // A table that can't be read ends the screen; a failed relationship lookup is logged,
        // leaves relationships null, and loading continues.
        try {
            table = database.getTable(tableName);
        } catch (Exception e) {
            MyApplication.ErrorLogger.logError("getTable", e);
            relationships = null;
        }
        if (table == null) {
            showToast("Can Not Show Data " + tableName);
            finish();
            return;
        }
        try {
            relationships = database.getRelationships(table);
        } catch (Exception e) {
            MyApplication.ErrorLogger.logError("getRelationships", e);
            relationships = null;
        }
        // onDataLoaded runs before setupTable, which depends on the pager field.
        onDataLoaded();
        setupTable();
    }

    public void goNext() {
        rowsManager.moveNext();
        refreshPageLabel();
    }

    public void goPrevious() {
        rowsManager.movePrevious();
        refreshPageLabel();
    }

    public void refreshPageLabel() {

        try {
            // Until a pager exists there is nothing to show, so the labels keep their previous
            // text.
            if (pager == null)
                return;

            binding.tableInfoBinding.txvRowCount.setText("/"
                    + String.valueOf(pager.getRowCount()));
            binding.tableInfoBinding.txvDisplayRow.setText(String.valueOf(pager.getEndIndex()));

            // getCurrentPage is zero-based, so page index 0 of 3 pages reads "Page: 1/3".
            binding.tableInfoBinding.txvPage.setText("Page: "
                    + String.valueOf(pager.getCurrentPage() + 1) + "/"
                    + String.valueOf(pager.getPageCount()));
        } catch (Exception ex) {
            MyApplication.ErrorLogger.logError(
                    "Refresh", ex);
        }

    }

    public void showSearchDialog() {
        // The names are refreshed before setItems, so the index passed to
        // SearchColumnDialogListener matches this array.
        columnNames = TableUtils.getColumnNames(table);
        AlertDialog dialog = new AlertDialog.Builder(this).setIcon(
                R.drawable.ic_launcher).setTitle("Select Column To Search")
                .setNegativeButton("Cancel", null).setItems(columnNames,
                        new SearchColumnDialogListener(this)).create();
        dialog.show();
    }

    public void reloadTable() {
        rowsManager.moveFirst();
        refreshPageLabel();
        // After the move to the first page, the rating row is added only when
        // AppRater.shouldShowRateDialog agrees.
        if (AppRater.shouldShowRateDialog(this, 1)) {

            addHeaderRow();

        }

    }

    public void setupTable() {
        try {
            // A failure while building the pager is only logged, and reloadTable still runs below.
            // If pager was never assigned, setPager throws here and moveFirst throws in
            // reloadTable; both are logged.
            rowsManager = new TableRowPager(this, table,
                    KmBaseActive.this.binding.tableLayout,
                    relationships);
            rowsManager.setPager(pager);
            rowsManager.setHeaderClickListener(createHeaderListener());
            rowsManager.setKeyClickListener(createRelationListener());

        } catch (Exception ex) {
            MyApplication.ErrorLogger
                    .logError("KmTableLayout", ex);
        }

        try {
            reloadTable();

            AppLog.logDebug("StartLoad", tableName);
        } catch (Exception ex) {
            AppLog.logDebug("StartLoad",
                    ex.getMessage());
        }

        ((MyApplication) getApplication()).setCurrentTable(table);

    }

    /**
     * Also used by the relation click listeners to report failures.
     */
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


}
