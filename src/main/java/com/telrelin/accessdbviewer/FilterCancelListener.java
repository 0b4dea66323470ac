/*
 * Cancel button of ActFilter: sends RESULT_CANCELED with the launching intent unchanged and
 * finishes, leaving the last* fields as they were.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FilterCancelListener implements View.OnClickListener {
    final ActFilter filter;

    FilterCancelListener(final ActFilter owner){
        this.filter = owner;
    }

    @Override
    public void onClick(View v) {
        Intent i = filter.getIntent();
        filter.setResult(Activity.RESULT_CANCELED, i);
        filter.finish();
    }
}
