/*
 * Permission-granted action that connects MainActivity to the database path and Uri captured at
 * construction; the list of granted permissions is not consulted.
 */
package com.telrelin.accessdbviewer;

import android.net.Uri;

import com.yanzhenjie.permission.Action;

import java.util.List;

class PermissionGrantedListener implements Action {
    final MainActivity activity;
    final String dbPath;
    final Uri dbUri;

    PermissionGrantedListener(MainActivity activity, String dbPath, Uri dbUri) {
        this.activity = activity;
        this.dbPath = dbPath;
        this.dbUri = dbUri;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.connectDb(dbPath, dbUri);
    }
}
