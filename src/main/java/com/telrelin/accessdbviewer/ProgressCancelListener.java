/*
 * When the progress dialog is cancelled, clears the ResultPageTask's running flag and then calls
 * cancel(true) on the task's owner.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
    final ActShowResult2.ResultPageTask holder;
    ProgressCancelListener(ActShowResult2.ResultPageTask holder) { this.holder = holder; }

    @Override public void onCancel(DialogInterface dialog) {
        holder.running = false;
        holder.owner.cancel(true);
    }
}
