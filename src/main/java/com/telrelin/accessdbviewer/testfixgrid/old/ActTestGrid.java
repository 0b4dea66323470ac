/*
 * Activity that shows one Access table page by page in a fixed-header grid and can filter it by
 * one column. onCreate reads a QueryCondition from the Opr extra and starts LoadTableTask, which
 * opens the table off the UI thread and sets rowSet to a TableCursor, then attaches the adapter
 * and starts MoveDataTask to copy rowSet's rows into tableMap's lists. A search goes from
 * showSearchDialog through FilterDialog and SearchCallback to SearchTask, which makes a ListCursor
 * the new rowSet and pushes the first 100 matches to the grid. rowSet, tableMap and adapter are
 * set during loading, so a search needs loading finished.
 */
package com.telrelin.accessdbviewer.testfixgrid.old;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import app.databinding.layout.LayTableFixBinding;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Cursor;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.BaseAct;
import com.telrelin.accessdbviewer.FilterDialog;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.database.TableUtils;
import com.telrelin.accessdbviewer.filter.FilterFactory;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;
import com.telrelin.accessdbviewer.testfixgrid.cursor.GridAdapter;
import com.telrelin.accessdbviewer.testfixgrid.cursor.ListCursor;
import com.telrelin.accessdbviewer.testfixgrid.cursor.PageCursor;
import com.telrelin.accessdbviewer.testfixgrid.cursor.TableCursor;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

public class ActTestGrid extends BaseAct {

  public QueryCondition searchCriteria = new QueryCondition();
  /**
   * Replaced by a TableCursor when the table loads and by a ListCursor when a search starts; page
   * info and paging read whichever is current.
   */
  public PageCursor rowSet;
  public TableMap tableMap;
  Context context;
  public LayTableFixBinding binding;
  GridAdapter adapter;

  /**
   * Only numeric, text or memo, and short date/time columns open a dialog; any other type leaves
   * searchMode at -1, so only a toast and a log event follow.
   */
  public void showSearchDialog(Context cxt, QueryCondition condition) {
    // Dialog modes: 0 numeric, 1 text, 3 date
    int searchMode = -1;
    if (TableUtils.isNumericType(condition.getColumnType())) {
      searchMode = 0;
    } else if (condition.getColumnType() == DataType.MEMO
        || condition.getColumnType() == DataType.TEXT) {
      searchMode = 1;
    } else if (condition.getColumnType() == DataType.SHORT_DATE_TIME) {
      searchMode = 3;
    } else {
      String msg = "Search For This Column Type(" + condition.getColumnType().name()
          + ") is not supported ";
      AppLog.logEvent("SearchValue", "unsupported", condition.getColumnType().name());
      Toast.makeText(cxt, msg, Toast.LENGTH_LONG).show();
    }

    if (searchMode >= 0) {
      FilterDialog filterDialog = new FilterDialog(cxt);
      filterDialog.setTitleAndMode(condition.columns, searchMode);
      filterDialog.showWithCallback(new SearchCallback(this, condition, cxt));
    }
  }


  /**
   * Page count is the row count divided by page size, rounded up: 250 rows at 100 per page give
   * 250 / 100 = 2, and since 2 * 100 < 250 the count becomes 3, shown as Page: 1/3 on the
   * zero-based first page. Any exception while setting the texts is logged, not thrown.
   */
  public void updatePageInfo() {
    int pageI = rowSet.getPageIndex();
    int pageSize = PageCursor.getPageSize();
    int pageC = rowSet.getPageEndPosition();
    rowSet.getPageCount();
    int totalRow = rowSet.getRowCount();
    try {
      binding.tableInfoBinding.txvRowCount.setText(String.format("/%s", String.valueOf(
          totalRow)));
      binding.tableInfoBinding.txvDisplayRow.setText(String.valueOf(
          pageC));

      Float bb = Float.valueOf(totalRow / pageSize);
      int aa = bb.intValue();
      if (aa * pageSize < totalRow) {
        aa++;
      }

      binding.tableInfoBinding.txvPage.setText(String.format("Page: %s/%s",
          String.valueOf(pageI + 1), String.valueOf(aa)));

    } catch (Exception e) {
      AppLog.logError("Refresh", e);
    }
  }

  public void bindPageButtons() {
    PageNavListener listener = new PageNavListener(this);
    binding.actionBarBinding.btnFirst.setOnClickListener(listener);
    binding.actionBarBinding.btnPrevious.setOnClickListener(listener);
    binding.actionBarBinding.btnNext.setOnClickListener(listener);
    binding.actionBarBinding.btnLast.setOnClickListener(listener);

  }

  /**
   * Steps rowSet forward from where it stands and appends each row to both lists; it runs on
   * MoveDataTask's background thread. Any exception ends the loop and is logged, keeping the rows
   * added so far.
   */
  public void loadRows() {
    try {
      while (rowSet.moveToNext()) {
        Row row = rowSet.getCurrentRow();
        tableMap.bufferedRows.add(row);
        tableMap.displayRows.add(row);
      }
    } catch (Exception e) {
      Log.e("MoveDataTask", e.getMessage());
    }
  }


  /**
   * Filters the table on a background thread; running is checked before each row, and once false
   * the scan logs the match count and stops.
   */
  class SearchTask extends AsyncTask<QueryCondition, Row, PageCursor> {

    Context mContext;
    TableMap mMap;
    boolean running = true;

    SearchTask(Context cx, TableMap map) {
      mContext = cx;
      mMap = map;
    }

    @Override
    protected void onProgressUpdate(Row... values) {
      super.onProgressUpdate(values);
      // A null progress value stands for a row that did not match and only refreshes page info; a
      // real row refreshes the grid.
      if (values[0] != null) {
        adapter.refresh();
      } else {
        updatePageInfo();
      }

    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Clearing first makes the results replace the rows of the previous view.
      mMap.clearRows();
      adapter.refresh();
    }

    @Override
    protected PageCursor doInBackground(QueryCondition... op) {
      QueryCondition qc = op[0];
      Log.d("setColumnMatcher11", qc.toString());
      Cursor cursor = mMap.table.getDefaultCursor();
      Log.d("mTable", String.valueOf(mMap.table.getRowCount()));
      try {
        // The filter from FilterFactory is set as the cursor's column matcher, which
        // currentRowMatches uses below.
        cursor.setColumnMatcher(FilterFactory.createFilter(qc));

        Column mindex = mMap.table.getColumn(qc.columns);
        ListCursor listCursor = new ListCursor(mContext, cursor, tableMap);
        // rowSet switches to the new ListCursor before scanning, so page info shown during the
        // scan already counts matches.
        rowSet = listCursor;
        cursor.reset();
        AppLog.setCrashKey("Commen.asList", "ActTestGrid");
        AppLog.logDebug("Commen.asList", "ActTestGrid");

        // All matching row ids are kept, only the first 100 rows are shown
        int i = 0;
        while (cursor.moveToNextRow()) {
          if (running) {
            if (!cursor.currentRowMatches(mindex, qc.value)) {
              publishProgress(new Row[]{null});

              continue;
            }
            i++;
            Row row = cursor.getCurrentRow();
            listCursor.rows.add(row.getId());
            if (i <= 100) {
              // The lists the grid draws are filled on the main thread.
              runOnUiThread(() -> { mMap.bufferedRows.add(row); tableMap.displayRows.add(row); });
              publishProgress(row);
            }
          } else {
            Log.d("doInBackground", "Canceled: " + listCursor.rows.size());
            MyApplication.getInstance()
                .trackInteraction("SearchN", "Canceled", String.valueOf(listCursor.rows.size()));
            break;
          }
        }
        Log.d("doInBackground", String.valueOf(listCursor.rows.size()));
        Log.d("SearchedCount", String.valueOf(i));

      } catch (Exception e) {
        AppLog.logError("kkk", e);
      }

      return null;
    }

    @Override
    protected void onPostExecute(PageCursor integer) {
      super.onPostExecute(integer);
      // The task returns null, so the rowSet field set in doInBackground decides whether there is
      // a first page to move to.
      if (rowSet.getRowCount() > 0) {
        rowSet.moveToFirstPage();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.laytest2);
    Bundle bundle = getIntent().getExtras();
    searchCriteria.fromJson(bundle.getString("Opr"));
    context = this;
    setupActionBar(this);
    bindPageButtons();

    LoadTableTask task = new LoadTableTask(searchCriteria);
    task.execute();
  }

  /** Compiled, not run: the action bar keeps its defaults. */
  void setupActionBar(Context cxt) {
  }


  /**
   * Swaps the grid for the progress container, copies rowSet's rows into tableMap in the
   * background, then shows the grid and refreshes the adapter and page info.
   */
  class MoveDataTask extends AsyncTask<Void, Integer, TableMap> {

    @Override
    protected TableMap doInBackground(Void... v) {

      loadRows();

      return tableMap;

    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      CellBodyView.selectedRow = -6;
      binding.tableFixHeaders.setVisibility(View.GONE);
      binding.layoutContainer.setVisibility(View.VISIBLE);
      // Clearing before loadRows keeps a repeated run from adding the same rows twice.
      tableMap.clearRows();

    }

    @Override
    protected void onPostExecute(TableMap integer) {
      super.onPostExecute(integer);

      binding.tableFixHeaders.setVisibility(View.VISIBLE);
      binding.layoutContainer.setVisibility(View.GONE);
      adapter.refresh();
      updatePageInfo();

    }
  }

  /**
   * Opens the table and creates a TableCursor off the UI thread. On any exception it logs the
   * message and returns null, and onPostExecute only says so.
   */
  class LoadTableTask extends AsyncTask<Void, Integer, TableMap> {

    QueryCondition criteria;

    private LoadTableTask(QueryCondition cri) {
      this.criteria = cri;
    }

    @Override
    protected TableMap doInBackground(Void... v) {
      try {
        // loadTable throws ExpLinkedTable for a missing or linked table and IOException when
        // opening fails.
        TableMap mp = new TableMap(ActTestGrid.this, criteria);
        mp.loadTable(criteria.tableName);

        // rowSet is set here on the background thread so onPostExecute can move it to its first
        // page.
        rowSet = new TableCursor(ActTestGrid.this, mp);

        return mp;
      } catch (Exception e) {
        Log.e("rrr", "" + e.getMessage());
      }
      return null;
    }

    @Override
    //Once background computation finishes, this method called
    protected void onPostExecute(TableMap integer) {
      super.onPostExecute(integer);
      // A table that could not be opened leaves nothing to page.
      if (integer == null) {
        binding.layoutContainer.setVisibility(View.GONE);
        Toast.makeText(ActTestGrid.this, "Can Not Show Data", Toast.LENGTH_LONG).show();
        return;
      }
      tableMap = integer;
      adapter = tableMap.createAdapter(ActTestGrid.this, binding);
      // Set after createAdapter, this replaces the CellSelectListener that bindListeners attached.
      adapter.setOnCellSelectListener(new RowClickListener(this));

      binding.tableFixHeaders.setAdapter(adapter);
      updatePageInfo();
      // Moved to the first page before MoveDataTask starts, since loadRows only steps forward from
      // rowSet's current position.
      rowSet.moveToFirstPage();
      MoveDataTask dataTask = new MoveDataTask();
      dataTask.execute();

    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The grid stays hidden until MoveDataTask finishes; if loading fails only the container is
      // hidden.
      binding.tableFixHeaders.setVisibility(View.GONE);
      binding.layoutContainer.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      super.onProgressUpdate(values);
    }
  }
}
