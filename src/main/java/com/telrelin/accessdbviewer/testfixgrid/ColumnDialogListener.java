/*
 * Handles the choice of a column in a list dialog. It builds a QueryCondition for that column from
 * the current table, database path and query string, then opens the dialog where the search value
 * is entered.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.DialogInterface;

import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

class ColumnDialogListener implements DialogInterface.OnClickListener {
    final KmBaseAct activity;
    final String[] columnNames;

    ColumnDialogListener(KmBaseAct act, String[] ss) {
        this.activity = act;
        this.columnNames = ss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes columnNames, so the array must list the columns in the same order as the
        // dialog items.
        String colName = columnNames[which];
        QueryCondition cri = new QueryCondition();
        cri.tableName = activity.tableInfo.criteria.tableName;
        cri.dbPath = activity.tableInfo.criteria.dbPath;
        cri.columns = colName;
        // The column's data type is looked up by name in tableInfo.
        cri.setColumnType((activity.tableInfo.findColumn(colName)).dataType);
        cri.queryString = activity.searchParams.queryString;
        activity.showSearchValueDialog(activity.context, cri);
    }
}
