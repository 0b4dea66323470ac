/*
 * Base screen that shows an Access table page by page in a fixed-header grid. onCreate reads the
 * search condition from the intent's "Opr" extra, then lets subclasses build views and start
 * loading data. onTableInfoLoaded takes a loaded TableMap and builds the GridAdapter over that
 * table's row lists. loadRows moves rows from the PageCursor into those lists, either in
 * LoadTableTask or after a sort, and each such change ends with adapter.refresh and
 * refreshPageLabels. While work runs, the grid is hidden and a loading container is shown; both
 * are swapped back when the work ends.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.BaseAct;
import com.telrelin.accessdbviewer.FilterDialog;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;
import com.telrelin.accessdbviewer.testfixgrid.cursor.GridAdapter;
import com.telrelin.accessdbviewer.testfixgrid.cursor.PageCursor;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;
import com.telrelin.accessdbviewer.testfixgrid.kmexception.ExpLinkedTable;
import app.databinding.layout.LayTableFixBinding;
import app.util.DialogHelper;

import java.io.IOException;
import java.util.List;
import java.util.Stack;

public abstract class KmBaseAct extends BaseAct {
    /**
     * Condition this screen shows. It is filled from the intent in onCreate, used for the title,
     * and changed in place by the result-screen click listeners before each new search.
     */
    public QueryCondition searchParams = new QueryCondition();
    List<View> views;
    /**
     * Source of the rows. loadRows reads forward from its current position, and a finished sort
     * replaces it.
     */
    public PageCursor cursor;
    public Context context;
    public boolean pending;
    public GridAdapter adapter;


    /**
     * Static, so it is shared by every screen of this class; each sorted cursor is pushed here
     * once it replaces the current one.
     */
    public static Stack<PageCursor> cursorStack = new Stack<>();

    /**
     * Opens the condition's named table into a new TableMap; failures in loadTable reach the
     * caller as the declared ExpLinkedTable or IOException.
     */
    public TableMap createTableInfo(QueryCondition params) throws ExpLinkedTable, IOException {

        TableMap tableMap = new TableMap(context, params);
        tableMap.loadTable(params.tableName);
        Log.d("LoadDataTask", "getInstance");

        return tableMap;

    }

    public abstract void setupViews();

    /**
     * Fills the info bar from the cursor and tableInfo: total rows, end position of the current
     * page, column count, and "Page: n/m". Without a cursor nothing changes.
     */
    public void refreshPageLabels() {
        if (cursor == null) {
            return;
        }
        int curIndex = cursor.getPageIndex();
        int pageSize = PageCursor.getPageSize();
        int end = cursor.getPageEndPosition();
        int total = cursor.getRowCount();
        try {

            binding.tableInfoBinding.txvRowCount.setText(String.format("/%s", String.valueOf(total)));
            binding.tableInfoBinding.txvDisplayRow.setText(String.valueOf(end));
            binding.tableInfoBinding.txvColumnsCount.setText(String.valueOf(tableInfo.table.getColumnCount()));
            // Integer division runs before the Float wrap, so this is a floor, and one page is
            // added for any remainder. With 250 rows and a page size of 100, 250/100 is 2 and 200
            // is under 250, so there are 3 pages; with 200 rows it stays at 2.
            int tp = Float.valueOf(total / pageSize).intValue();
            if ((tp * pageSize) < total) {
                tp++;
            }
            // The page index is zero-based, so it is shown plus one.
            int cur = curIndex + 1;
            binding.tableInfoBinding.txvPage.setText(String.format("Page: %s/%s", String.valueOf(cur), String.valueOf(tp)));
        } catch (Exception e) {
            AppLog.logError("Refresh", e);
        }
    }



    /**
     * Lists the table's column names; the chosen index goes to SortDialogListener together with
     * the same array.
     */
    public void showSortDialog() {
        final String[] columns = TableUtils.getColumnNames(tableInfo.table);
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setTitle("Select Column To Sort").
                setNegativeButton("Cancel", null).
                setItems(columns, new SortDialogListener(this, columns)).create().show();
    }

    /**
     * Same dialog for searching, but the names come from tableInfo.columnNames() instead of the
     * table itself, and the choice goes to ColumnDialogListener.
     */
    public void showSearchDialog() {
        final String[] columns = tableInfo.columnNames();
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setTitle("Select Column To Search").
                setNegativeButton("Cancel", null).
                setItems(columns, new ColumnDialogListener(this, columns)).create().show();
    }


    public TableMap tableInfo;

    public LayTableFixBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews and the listeners, which all use binding.
        binding = DataBindingUtil.setContentView(this, R.layout.laytest2);
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        // The "Opr" extra carries the serialized condition that the listeners in this package put
        // on the intent; a launch without extras throws here.
        String params = bundle.getString("Opr");
        searchParams.fromJson(params);

        // The context comes from the subclass before setupViews runs, since views, dialogs and
        // toasts use it.
        context = obtainContext();

        setupViews();


        bindClickListeners();
        // setupData runs last, after views and listeners exist; the title is then built from the
        // parsed condition.
        setupData();

        binding.txvTitle.setText(searchParams.buildQuery());
    }

    /**
     * Back from another screen, such as ActNewRow after Save, the grid shows its rows anew.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (adapter != null) adapter.refresh();
    }

    public abstract Context obtainContext();

    public abstract void setupData();


    public void bindClickListeners() {
        // One shared listener is set on all six toolbar buttons.
        ToolbarClickListener listener = new ToolbarClickListener(this);
        binding.actionBarBinding.btnFirst.setOnClickListener(listener);
        binding.actionBarBinding.btnPrevious.setOnClickListener(listener);
        binding.actionBarBinding.btnNext.setOnClickListener(listener);
        binding.actionBarBinding.btnLast.setOnClickListener(listener);
        binding.actionBarBinding.btnSort.setOnClickListener(listener);
        binding.actionBarBinding.btnSearch.setOnClickListener(listener);
    }

    /**
     * Reads every remaining row of the cursor and appends each one to both tableInfo.bufferedRows
     * and displayRows; callers clear those lists first when only the new rows should show. A null
     * row is logged and skipped, and an exception ends the loop with the rows read so far kept.
     * This runs on a background thread in LoadTableTask and on the UI thread after a sort.
     */
    public void loadRows() {
        if (cursor == null) {
            AppLog.logDebug("MoveDataTask", "Null Courser");
            return;
        }

        try {
            while (cursor.moveToNext()) {
                Row row = cursor.getCurrentRow();
                if (row == null) {
                    AppLog.logError("MoveDataTask", new Exception("Null Row"));
                    continue;
                }
                tableInfo.bufferedRows.add(row);
                tableInfo.displayRows.add(row);
            }//while

        } catch (Exception e) {
            AppLog.logError("MoveDataTask", e);
        }

    }


    /**
     * Reloads the grid's rows from the cursor off the UI thread. The rows are cleared and the grid
     * is hidden first, filled in the background, and then shown again with fresh labels.
     */
    class LoadTableTask extends AsyncTask<Void, Integer, TableMap> {

        @Override
        protected TableMap doInBackground(Void... params) {
            loadRows();
            return tableInfo;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CellBodyView.selectedRow = -6;
            binding.tableFixHeaders.setVisibility(View.GONE);
            binding.layoutContainer.setVisibility(View.VISIBLE);
            // Cleared on the UI thread before loading, so loadRows appends only this load's rows.
            tableInfo.clearRows();
        }

        @Override
        protected void onPostExecute(TableMap result) {
            super.onPostExecute(result);
            binding.tableFixHeaders.setVisibility(View.VISIBLE);
            binding.layoutContainer.setVisibility(View.GONE);
            adapter.refresh();
            refreshPageLabels();
        }
    }


    /**
     * Sorts the cursor by the column name given to execute. On success it swaps in the sorted
     * cursor and reloads the rows from that cursor's first page.
     */
    public class SortDataTask extends AsyncTask<String, Integer, PageCursor> {
        /**
         * Set when the task is created, so the logged time also covers any wait before the task
         * runs.
         */
        long startTime = System.currentTimeMillis();

        Boolean started = false;

        @Override
        protected PageCursor doInBackground(String... params) {
            try {
                return (cursor.sort(params[0]));
            } catch (Exception e) {
                AppLog.logError("SortEroor", e);
                // Any sort failure becomes a null result, which onPostExecute handles.
                return null;
            }
        }

        @Override
        protected void onPreExecute() {
            started = true;
            binding.tableFixHeaders.setVisibility(View.GONE);
            binding.layoutContainer.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(PageCursor result) {
            super.onPostExecute(result);
            long endTime = System.currentTimeMillis();
            Log.d("SortData Time2", String.valueOf(endTime - startTime));
            // The elapsed milliseconds are cast to int for the event.
            MyApplication.getInstance().trackEventWithLongValue("Sort", "", "", (int) (endTime - startTime));
            showToast("Time2: " + String.valueOf(endTime - startTime));
            // On a null result the old cursor and rows stay in place; the grid is still shown
            // again below.
            if (result == null) {
                AppLog.logEvent("Sort", "Result", null);
            } else {
                // The old cursor is cleared before it is replaced; rows and labels are then
                // reloaded from the first page of the sorted cursor.
                cursor.clear();
                cursor = null;
                cursor = result;
                tableInfo.clearRows();
                cursor.moveToFirstPage();
                // The sorted cursor is kept on the static stack as well as in cursor.
                cursorStack.push(result);
                loadRows();
                adapter.refresh();
                refreshPageLabels();
            }

            // Runs on both paths, so the loading container is hidden at the end either way.
            binding.tableFixHeaders.setVisibility(View.VISIBLE);
            binding.layoutContainer.setVisibility(View.GONE);

        }
    }

    /**
     * An exception is shown in an alert and the table shown so far stays. A null result with no
     * exception is only logged, and nothing else happens.
     */
    public void onTableInfoLoaded(TableMap result, Exception exp) {

        Log.d("ShowTableInfo", "getInstance");
        if (exp != null) {
            // A linked table gets its own event and alert title; any other exception is logged as
            // an error.
            if (exp instanceof ExpLinkedTable) {
                AppLog.logEvent("Linked Table11", "", "");
                DialogHelper.showAlert(context, "Linked Table11", exp.getMessage());
            } else {
                AppLog.logError("loadTableInfo", exp);
                DialogHelper.showAlert(context, "Erorr", exp.getMessage());
            }
            binding.tableFixHeaders.setVisibility(View.VISIBLE);
            binding.layoutContainer.setVisibility(View.GONE);
            return;
        } else {
            if (result == null) {
                AppLog.logError("loadTableInfo", new Exception("loadTableInfo Null tableMap"));
                return;
            }
        }
        // The adapter is rebuilt for each new TableMap, so it is backed by that table's columns
        // and row lists.
        try {
            tableInfo = result;
            adapter = createAdapter(context, binding);
            binding.tableFixHeaders.setAdapter(adapter);
            binding.tableFixHeaders.setVisibility(View.VISIBLE);
            binding.layoutContainer.setVisibility(View.GONE);
            adapter.refresh();
            refreshPageLabels();
        } catch (Exception ex) {
            // A failure while binding is only logged.
            AppLog.logError("ShowTableInfo", ex);
        }
        Log.d("ShowTableInfo", "Done");
    }

    /**
     * Same error handling as onTableInfoLoaded, but it goes through showMessage, which falls back
     * to a toast while the screen is finishing; any exception raised while reporting is swallowed.
     */
    public void onTableInfoError(KmBaseAct activity, Exception exp) {
        Log.d("ShowTableInfo", "onTableInfoError");

        try {
            if (exp instanceof ExpLinkedTable) {
                AppLog.logEvent("Linked Table11", "", "");
                showMessage("Linked Table11", exp.getMessage());
            } else {
                AppLog.logError("loadTableInfo", exp);
                showMessage("Erorr", exp.getMessage());
            }
            binding.tableFixHeaders.setVisibility(View.VISIBLE);
            binding.layoutContainer.setVisibility(View.GONE);

        } catch (Exception ex) {

        }
    }


    /**
     * Picks a FilterDialog mode from the condition's column type: numeric types give 0, MEMO and
     * TEXT give 1, and SHORT_DATE_TIME gives 3. Any other type leaves mode at -1, so only a toast
     * appears; an OLE column, for example, gets the unsupported-type message and no dialog.
     * Otherwise the dialog's result goes to SearchValueCallback together with this condition.
     */
    public void showSearchValueDialog(Context context, QueryCondition params) {
        int mode = -1;
        if (TableUtils.isNumericType(params.getColumnType())) {
            mode = 0;
        } else if (params.getColumnType() == DataType.MEMO || params.getColumnType() == DataType.TEXT) {
            mode = 1;
        } else if (params.getColumnType() == DataType.SHORT_DATE_TIME) {
            mode = 3;
        } else {
            String message = "Search For This Column Type(" + params.getColumnType().name() + ") is not supported ";
            AppLog.logEvent("SearchValue", "unsupported", params.getColumnType().name());
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
        if (mode >= 0) {
            FilterDialog dialog = new FilterDialog(context);
            dialog.setTitleAndMode(params.columns, mode);
            dialog.showWithCallback(new SearchValueCallback(this, params));
        }
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void showMessage(String title, String msg) {
        // An AlertDialog is built only while the activity is not finishing; otherwise the title
        // and message go to a toast.
        if (!getActivity().isFinishing()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(msg);
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DismissDialogListener(this));
            alertDialog.show();
        } else {
            showToast(title + msg);
        }

    }

    public abstract KmBaseAct getActivity();

    /**
     * Builds the grid adapter in BASIC mode from tableInfo's column widths, columns and row lists.
     * Both the rows and the display rows are given the displayRows list, while bufferedRows is
     * passed separately. tableInfo must be set before this is called.
     */
    public GridAdapter createAdapter(Context context, LayTableFixBinding binding) {
        GridAdapter adapter = new GridAdapter(context, tableInfo.columnWidths());
        adapter.setMode("BASIC");
        adapter.setColumns(tableInfo.columns);
        adapter.setBufferedRows(tableInfo.bufferedRows);
        adapter.setRows(tableInfo.displayRows);
        adapter.setDisplayRows(tableInfo.displayRows);
        setAdapterListeners(this.context, adapter, binding, tableInfo);
        return adapter;
    }

    /**
     * Each listener gets this screen, so clicks reach its cursor, tableInfo and dialogs; the
     * new-row and header listeners also get the table and the context.
     */
    public void setAdapterListeners(Context context, GridAdapter adapter, LayTableFixBinding binding, TableMap table) {
        adapter.setOnCellSelectListener(new CellSelectListener(this, binding));
        adapter.setOnNewRowClickListener(new NewRowClickListener(this, table, context));
        adapter.setOnHeaderClickListener(new HeaderClickListener(this, table, context));
        adapter.setOnDataCellClickListener(new DataCellClickListener(this));
        adapter.setOnRelationClickListener(new RelationClickListener(this));
    }

}
