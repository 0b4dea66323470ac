/*
 * Dialog callback that maps the chosen position to a column name and hands the search to
 * Navigator.searchColumn.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class SearchValueClickListener implements android.content.DialogInterface.OnClickListener {
    final ActShowRows2 activity;

    SearchValueClickListener(ActShowRows2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // which indexes ActShowRows2's columnNames, so that array must hold the items the dialog
        // displayed.
        Navigator.searchColumn(activity.context, activity.dbPath, activity.table, activity.columnNames[which]
                .toString());
    }
}
