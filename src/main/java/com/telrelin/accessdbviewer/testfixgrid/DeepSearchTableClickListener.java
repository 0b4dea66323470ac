/*
 * Reruns the result screen's search over its whole table on click. The stored previous result set
 * and the condition's query string are cleared and the title is rebuilt from the condition. A new
 * SearchTask then runs on the thread pool, and an event with row counts is logged.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.os.AsyncTask;
import android.view.View;

import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

class DeepSearchTableClickListener implements View.OnClickListener {
    final ActSearchResult activity;
    final QueryCondition params;

    DeepSearchTableClickListener(ActSearchResult actSearchResult, QueryCondition params) {
        this.activity = actSearchResult;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        int countBefore = activity.cursor.getRowCount();
        // A null lastResultSet makes the next search start over instead of refining earlier
        // results, the same switch SearchValueCallback sets.
        ActSearchResult.lastResultSet = null;
        QueryCondition params = activity.searchParams;
        params.queryString = "";
        // Set before the task starts, so the title already shows the widened query.
        activity.binding.txvTitle.setText(params.buildQuery());

        activity.searchTask = activity.new SearchTask(activity, activity.tableInfo);
        activity.searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new QueryCondition[]{activity.searchParams});

        AppLog.logEventWithCount("DeepsearchTable", String.valueOf(countBefore), this.params.value.trim(), activity.cursor.getRowCount());
    }
}
