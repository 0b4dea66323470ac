/*
 * Open-file button handler: clears paused, then requests storage permission, with
 * OpenAfterPermissionAction opening the system file chooser.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

class RequestPermissionClickListener implements View.OnClickListener {
    final MainActivity activity;

    RequestPermissionClickListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.paused = false;
        activity.requestStoragePermission(new OpenAfterPermissionAction(this));
    }
}
