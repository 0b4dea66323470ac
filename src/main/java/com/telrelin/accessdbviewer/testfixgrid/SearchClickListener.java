/*
 * Cancels the result screen's current search task on click; searchTask must already be set, as the
 * deep-search listeners do.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ActSearchResult activity;

    SearchClickListener(ActSearchResult actSearchResult) {
        activity = actSearchResult;
    }

    @Override
    public void onClick(View v) {
        activity.searchTask.cancel();
    }
}
