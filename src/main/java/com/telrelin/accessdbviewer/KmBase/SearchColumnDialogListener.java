/*
 * Dialog callback for the column chooser built in showSearchDialog: it turns the chosen position
 * into a column name and starts a search on it.
 */
package com.telrelin.accessdbviewer.KmBase;

import android.content.DialogInterface;

class SearchColumnDialogListener implements android.content.DialogInterface.OnClickListener {
    final KmBaseActive activity;

    SearchColumnDialogListener(KmBaseActive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes activity.columnNames, the same array that showSearchDialog passed to
        // setItems.
        KmBaseActive.startSearch( activity.context, activity.dbPath,
                activity.table, activity.columnNames[which].toString());
    }
}
