/*
 * Handles a pick in the dialog that lists several relationships for a clicked cell. The picked
 * entry, in "table>column" form, is split into a table and a column. A new ActSearchResult screen
 * then opens with an equality search on that column for the clicked cell's value, in the same
 * database.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.telrelin.accessdbviewer.adapter.RecentFileAdapter;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

class RelationChoiceListener implements DialogInterface.OnClickListener {
    final RelationClickListener holder;
    final RecentFileAdapter adapter;
    final String text;
    final GridCell item;

    RelationChoiceListener(RelationClickListener relationClickListener, RecentFileAdapter recentFileAdapter, String str, GridCell gridCell) {
        this.holder = relationClickListener;
        this.adapter = recentFileAdapter;
        this.text = str;
        this.item = gridCell;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String item = this.adapter.getItem(which);
        // For example, "Orders>CustomerID" gives table "Orders" and column "CustomerID"; an entry
        // without ">" throws at index 1.
        String table = item.split(">")[0];
        String col = item.split(">")[1];
        String value = this.text;


        Log.d("ShowDiagTable222222", table + ">" + col + ":" + value);
        QueryCondition params2 = new QueryCondition();
        params2.tableName = table;
        params2.dbPath = this.holder.activity.tableInfo.criteria.dbPath;
        params2.columns = col;
        params2.value = value;
        // The column type comes from the clicked cell, not from the target column.
        params2.setColumnType(this.item.dataType);
        params2.operator = "=";

        Intent intnt = new Intent(this.holder.activity.context, ActSearchResult.class);


        // The new screen reads this back under the same "Opr" key in onCreate.
        intnt.putExtra("Opr", params2.toString());
        this.holder.activity.context.startActivity(intnt);
        // The dialog is dismissed only after startActivity returns.
        dialog.dismiss();
    }
}
