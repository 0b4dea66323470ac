/*
 * Dialog button handler for ActShowResult3.SortResultsTask. Apart from a log line, its only effect
 * is setting the task's active flag to false.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;
import android.util.Log;

class ResultCancelFlagListener implements DialogInterface.OnClickListener {
    final ActShowResult3.SortResultsTask holder;

    ResultCancelFlagListener(ActShowResult3.SortResultsTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("Canceled", "Canceled: ");
        holder.active = false;
    }
}
