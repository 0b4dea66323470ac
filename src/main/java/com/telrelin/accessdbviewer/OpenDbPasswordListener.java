/*
 * Tries the password entered in PasswordDialog on one database file opened through AccessDbOpener,
 * then hands the open database and its absolute path to MainActivity.showTables.
 */
package com.telrelin.accessdbviewer;

import com.healthmarketscience.jackcess.Database;
import com.telrelin.accessdbviewer.database.AccessDbOpener;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;

import java.io.File;

class OpenDbPasswordListener implements PasswordDialog.PasswordCallback {
    final MainActivity activity;
    final File file;
    final PasswordDialog dialog;

    OpenDbPasswordListener(MainActivity activity, File file, PasswordDialog dialog) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String password) {
        try {
            Database db = AccessDbOpener.openDatabaseWithReadOnly(activity, file, password, true);
            AppLog.logEventWithCount("Decoding open", "open", "Decoding", 1);
            activity.showTables(db, file.getAbsolutePath());
            // Dismissing only after showTables returns keeps the dialog open for another attempt
            // whenever opening or showing fails.
            dialog.dismiss();
        } catch (Exception e) {
            dialog.showError(e.getMessage());
            // String.valueOf turns a null message into "null". A wrong-password failure skips the
            // zero-count event, yet every failure is still logged as an error.
            if (!String.valueOf(e.getMessage()).startsWith("Incorrect password provided")) {
                AppLog.logEventWithCount("Decoding open", "open", "Decoding", 0);
            }
            AppLog.logError("err1", e);
        }
    }
}
