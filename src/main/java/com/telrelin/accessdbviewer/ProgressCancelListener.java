package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ActShowResult2.LoadTask holder;
    ProgressCancelListener(ActShowResult2.LoadTask holder) { this.holder = holder; }

    @Override public void onCancel(DialogInterface dialog) {
        // Clears the flag first, then cancels the task, when the progress dialog is cancelled.
        holder.running = false;
        holder.task.cancel(true);
    }
}
