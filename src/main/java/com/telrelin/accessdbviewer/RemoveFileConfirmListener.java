/*
 * Deletes the path from the stored recent-file list, then reloads MainActivity's list so the entry
 * disappears, and dismisses the dialog; the reload must follow the removal.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

// Confirm button of the remove-file dialog
class RemoveFileConfirmListener implements DialogInterface.OnClickListener {
    final RemoveFileClickListener owner;
    final String dbPath;
    RemoveFileConfirmListener(RemoveFileClickListener a, String path) { 
        this.owner = a; 
        this.dbPath = path; 
    }

    @Override public void onClick(DialogInterface d, int w) {
        AppPrefs.PrefsAccessor.removeRecentFile(owner.activity, dbPath);
        owner.activity.loadRecentList();
        d.dismiss();
    }
}
