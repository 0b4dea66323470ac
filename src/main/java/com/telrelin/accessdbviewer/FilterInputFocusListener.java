/*
 * Forces the soft keyboard visible once the dialog's first value input gains focus, by changing
 * the dialog window's soft input mode; losing focus changes nothing.
 */
package com.telrelin.accessdbviewer;

import android.view.View;
import android.view.WindowManager;

class FilterInputFocusListener implements View.OnFocusChangeListener {
    final FilterDialog dialog;
    FilterInputFocusListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
