/*
 * Receives the choices made in a FilterDialog and opens a new ActSearchResult screen with them. A
 * new condition keeps the original's table, database path, column type and query string. It takes
 * the column, operator, two values and case flag from the dialog. The condition is passed as the
 * "Opr" extra, and lastResultSet is set beforehand.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.Intent;
import android.util.Log;

import com.telrelin.accessdbviewer.FilterDialog;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

class SearchValueCallback implements FilterDialog.ApplyCallback {
    final KmBaseAct activity;
    final QueryCondition params;

    SearchValueCallback(KmBaseAct kmBaseAct, QueryCondition params) {
        this.activity = kmBaseAct;
        this.params = params;
    }

    @Override
    public void onFilterApplied(String pColumn, String pOpr, String val1, boolean caseSensitive, String val2) {
        // A fresh condition is built, so the one held by the calling screen stays unchanged.
        QueryCondition params1 = new QueryCondition();
        params1.tableName = this.params.tableName;
        params1.dbPath = this.params.dbPath;
        params1.columns = pColumn;
        params1.setColumnType(this.params.getColumnType());
        params1.operator = pOpr;
        params1.value = val1;
        params1.caseSensitive = caseSensitive;
        params1.value2 = val2;
        params1.queryString = this.params.queryString;
        // The event records the original column type with the operator, plus the first value.
        AppLog.logEvent("SearchValue", this.params.getColumnType().name() + " " + pOpr, val1);
        Log.d("SearchValue", params1.toString());
        // A search applied on a result screen refines its results; any other starts over.
        ActSearchResult.lastResultSet = activity instanceof ActSearchResult ? activity.cursor : null;
        Intent intnt = new Intent(this.activity.context, ActSearchResult.class);
        // This is the same key that KmBaseAct.onCreate reads.
        intnt.putExtra("Opr", params1.toString());
        this.activity.context.startActivity(intnt);
    }
}
