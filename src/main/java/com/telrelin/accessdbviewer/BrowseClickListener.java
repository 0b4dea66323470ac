/*
 * Click handler that sets MainActivity's paused flag and asks for storage permission, passing
 * BrowseAfterPermissionAction as the action to run.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;

class BrowseClickListener implements View.OnClickListener {
    final MainActivity activity;

    BrowseClickListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Log.d("btncreate", "btncreate");
        // Set before the request, unlike RequestPermissionClickListener, which clears it.
        activity.paused = true;
        activity.requestStoragePermission(new BrowseAfterPermissionAction(this));
    }
}
