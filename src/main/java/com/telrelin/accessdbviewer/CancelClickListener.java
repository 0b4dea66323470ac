/*
 * Cancel button of PasswordDialog: runs the optional cancel callback before dismissing the dialog.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {
    final PasswordDialog owner;

    CancelClickListener(final PasswordDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.cancelCallback != null)
            owner.cancelCallback.onCancel();
        owner.dismiss();
    }
}
