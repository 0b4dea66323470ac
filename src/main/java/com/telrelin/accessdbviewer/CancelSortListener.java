/*
 * Stops a running sort's read loop by clearing the task's sorting flag when the progress dialog's
 * Cancel button is tapped; the rows read so far are still sorted and shown.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;
import android.util.Log;

class CancelSortListener implements DialogInterface.OnClickListener {

    final ActShowRowsSort.SortTask task;

    CancelSortListener(ActShowRowsSort.SortTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("Canceled", "Canceled: ");
        task.sorting = false;
    }

}
