/*
 * Starts a sorted view of the current table: the column chosen in the sort dialog is looked up,
 * its type is recorded, and ActShowRowsSort is launched with the table, database path and sort
 * column.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;
import android.content.Intent;

import com.healthmarketscience.jackcess.Column;

class SortTypeClickListener implements android.content.DialogInterface.OnClickListener {
    final ActShowRows2 activity;

    SortTypeClickListener(ActShowRows2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {

        // which indexes activity.columnNames, which therefore has to match the list the dialog
        // displayed.
        Column tableColumn = activity.table.getColumn(activity.columnNames[which].toString());
        MyApplication.getInstance().trackInteraction("Sort type", "sort", tableColumn.getType().name());

        Intent i = new Intent(activity.getApplicationContext(),
                ActShowRowsSort.class);
        // "tbl" and "dbpath" are the same keys that KmBaseActive.readIntentExtras reads;
        // "sortname" carries the chosen column.
        i.putExtra("tbl", activity.tableName);
        i.putExtra("dbpath", activity.dbPath);
        i.putExtra("sortname", activity.columnNames[which].toString());
        activity.startActivity(i);
    }
}
