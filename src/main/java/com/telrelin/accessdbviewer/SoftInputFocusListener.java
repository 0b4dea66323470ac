/*
 * When the password field gains focus, sets the dialog window to always show the soft keyboard;
 * losing focus changes nothing.
 */
package com.telrelin.accessdbviewer;

import android.view.View;
import android.view.WindowManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
    final PasswordDialog owner;

    SoftInputFocusListener(final PasswordDialog owner){
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            owner.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
