/*
 * Opens a search on the column picked in the search dialog. which is the item position, and it
 * lines up because showSearchDialog put this same columnNames array into the dialog.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class SearchDialogListener implements DialogInterface.OnClickListener {

    final ActShowRowsSort activity;

    SearchDialogListener(ActShowRowsSort activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.searchColumn(activity.context, activity.dbPath, activity.table, activity.columnNames[which].toString());
    }

}
