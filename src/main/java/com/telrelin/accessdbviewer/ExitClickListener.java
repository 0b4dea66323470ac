/*
 * Dialog button handler that finishes MainActivity whichever button it is attached to, since which
 * is ignored.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitClickListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
