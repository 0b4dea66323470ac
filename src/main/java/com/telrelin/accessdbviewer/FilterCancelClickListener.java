/*
 * Cancel button handler for FilterDialog. It runs the cancel callback if one was registered, then
 * dismisses the dialog in either case.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
    final FilterDialog dialog;

    FilterCancelClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.cancelCallback != null) {
            dialog.cancelCallback.onCancel();
        }
        dialog.dismiss();
    }
}
