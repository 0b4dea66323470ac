/*
 * Sorts by the column picked in the sort dialog; picking the current sort column again reverses
 * the order instead of re-sorting.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class SortColumnDialogListener implements DialogInterface.OnClickListener {

    final ActShowRowsSort activity;

    SortColumnDialogListener(ActShowRowsSort activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sortByColumn(activity.columnNames[which].toString());
    }

}
