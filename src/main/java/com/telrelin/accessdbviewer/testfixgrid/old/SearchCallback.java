/*
 * Turns the values chosen in FilterDialog into a search. It builds a fresh QueryCondition, copying
 * table name, database path and column type from the condition the dialog was opened for and
 * adding column, operator, values and case flag, then runs a new ActTestGrid.SearchTask on the
 * grid's current tableMap.
 */
package com.telrelin.accessdbviewer.testfixgrid.old;

import android.content.Context;
import android.util.Log;

import com.telrelin.accessdbviewer.FilterDialog;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

class SearchCallback implements FilterDialog.ApplyCallback {

  final ActTestGrid grid;
  final QueryCondition criteria;
  final Context context;

  SearchCallback(ActTestGrid grid,
      QueryCondition cri, Context cxt) {
    this.grid = grid;
    this.criteria = cri;
    this.context = cxt;
  }

  @Override
  public void onFilterApplied(String col, String condition, String v1, boolean caseSensitive, String v2) {
    // A new condition leaves the dialog's original one untouched.
    QueryCondition op = new QueryCondition();
    op.tableName = criteria.tableName;
    op.dbPath = criteria.dbPath;
    op.columns = col;
    op.setColumnType(this.criteria.getColumnType());
    op.operator = condition;
    op.value = v1;
    op.caseSensitive = caseSensitive;
    op.value2 = v2;
    AppLog.logEvent("SearchValue", criteria.getColumnType().name() + " " + condition, v1);
    Log.d("SearchValue", op.toString());
    grid.new SearchTask(context, grid.tableMap).execute(op);

  }
}
