/*
 * It only dismisses the dialog; the recent-file list and the owner listener it holds are left
 * untouched.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

// Cancel button of the remove-file dialog
class RemoveFileCancelListener implements DialogInterface.OnClickListener {
    final RemoveFileClickListener owner;
    RemoveFileCancelListener(RemoveFileClickListener a) { this.owner = a; }

    @Override public void onClick(DialogInterface d, int w) { d.dismiss(); }
}
