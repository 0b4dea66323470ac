/*
 * Dialog button handler for MainActivity.CopyUriTask. Besides a log line, its only effect is the
 * field write; nothing here calls into the task.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;
import android.util.Log;

// Cancel: clears the task's running flag
class MainCancelFlagListener implements DialogInterface.OnClickListener {
    final MainActivity.CopyUriTask holder;
    MainCancelFlagListener(MainActivity.CopyUriTask holder) { this.holder = holder; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("Canceled", "Canceled: " );
        holder.running = false;
    }
}
