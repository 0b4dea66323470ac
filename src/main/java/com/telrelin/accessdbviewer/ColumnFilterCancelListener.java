/*
 * Cancel button of ActColumnFilter: returns RESULT_CANCELED carrying the launching intent as it
 * is, then closes the screen.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ColumnFilterCancelListener implements View.OnClickListener {
    final ActColumnFilter filter;

    ColumnFilterCancelListener(final ActColumnFilter owner){
        this.filter = owner;
    }

    @Override
    public void onClick(View v) {
        Intent i = filter.getIntent();
        filter.setResult(Activity.RESULT_CANCELED, i);
        filter.finish();
    }
}
