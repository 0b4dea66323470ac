/*
 * Handles a pick in the sort dialog by logging the column's type and opening ActShowRowsSort for
 * that column.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;
import android.content.Intent;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.accessdbviewer.KmBase.KmBaseAct;

final class SortDialogListener implements DialogInterface.OnClickListener {
    final Table table;
    final String[] items;
    final KmBaseAct activity;
    final String dbPath;

    SortDialogListener(final Table table, final String[] items, final KmBaseAct activity, final String dbPath) {
        this.table = table;
        this.items = items;
        this.activity = activity;
        this.dbPath = dbPath;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which){
        // items[which] is the tapped name, so the dialog must list exactly this array; toString on
        // a String returns it unchanged.
        Column selColumn = table.getColumn(items[which].toString());
        MyApplication.getInstance().trackInteraction("Sort type","sort",selColumn.getType().name());

        // Passes only the table name, database path and column name, not the Table object itself.
        Intent intent = new Intent(activity, ActShowRowsSort.class);
        intent.putExtra("tbl", table.getName());
        intent.putExtra("dbpath", dbPath);
        intent.putExtra("sortname", items[which].toString());
        activity.startActivity(intent);
    }
}
