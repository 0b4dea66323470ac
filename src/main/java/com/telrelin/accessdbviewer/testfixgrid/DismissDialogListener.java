/*
 * Handles a dialog button press by dismissing the dialog whose button was pressed, whatever button
 * it was.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final KmBaseAct activity;

    DismissDialogListener(KmBaseAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
