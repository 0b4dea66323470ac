/*
 * Reruns the result screen's search with a fixed text as its value. On click the text is written
 * into the screen's shared searchParams, a new SearchTask runs on the thread pool with that
 * condition, and an event is logged.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.os.AsyncTask;
import android.view.View;

import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

class DeepSearchClickListener implements View.OnClickListener {
    final ActSearchResult activity;
    final String text;
    final QueryCondition params;

    DeepSearchClickListener(ActSearchResult actSearchResult, String str, QueryCondition params) {
        this.activity = actSearchResult;
        this.text = str;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        int countBefore = activity.cursor.getRowCount();
        activity.searchParams.value = this.text;
        // The new task replaces the one stored on the activity, so a later cancel from
        // SearchClickListener acts on this run.
        activity.searchTask = activity.new SearchTask(activity, activity.tableInfo);
        activity.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new QueryCondition[]{activity.searchParams});

        // The value logged comes from this listener's own params, not from the searchParams just
        // changed.
        AppLog.logEventWithCount("Deepsearch", String.valueOf(countBefore), this.params.value.trim(), activity.cursor.getRowCount());
    }
}
