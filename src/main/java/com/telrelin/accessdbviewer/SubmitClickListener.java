/*
 * Submit button of PasswordDialog: hands the typed password to the confirm callback when one is
 * set, leaving the dialog open.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

class SubmitClickListener implements android.view.View.OnClickListener {
    final PasswordDialog owner;

    SubmitClickListener(final PasswordDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.callback != null)
            owner.callback.onConfirm(owner.passwordInput.getText().toString());
    }
}
