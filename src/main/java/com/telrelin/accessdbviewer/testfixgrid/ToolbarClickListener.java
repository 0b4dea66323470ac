/*
 * Handles the toolbar's paging, search and sort buttons. Every press is refused with a toast while
 * activity.pending is set. Without a cursor, every button, search and sort included, only logs and
 * shows "No Data to Show". The paging buttons first move the cursor and then reload the grid
 * through a LoadTableTask on the thread pool.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.telrelin.access_db_viewer.R;

class ToolbarClickListener implements View.OnClickListener {
    final KmBaseAct activity;

    ToolbarClickListener(KmBaseAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View view) {
        // This check comes first, so during a pending search not even the search and sort dialogs
        // open.
        if (activity.pending) {
            Toast.makeText(activity.context, "Please wait for search to complete", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.cursor != null) {

            // A view id that no case matches does nothing.
            switch (view.getId()) {
                case R.id.Bfirst:
                    // A LoadTableTask starts only when the cursor really moved. A false return, such as
                    // being already on the first row, does nothing.
                    if (activity.cursor.moveToFirstPage()) {
                        activity.new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case R.id.Bprevious:
                    if (activity.cursor.moveToPreviousPage()) {
                        activity.new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case R.id.Bnext:
                    if (activity.cursor.moveToNextPage()) {
                        activity.new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case R.id.Blast:
                    // The last button uses moveToLast, not a page-sized move like the other three.
                    if (activity.cursor.moveToLast()) {
                        activity.new LoadTableTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    break;
                case R.id.Bsearch:
                    activity.showSearchDialog();
                    break;
                case R.id.Bsort:
                    activity.showSortDialog();
                    break;
            }
        } else {
            // This debug entry is dropped silently when Fabric is not initialized, but the toast
            // still shows.
            AppLog.logDebug("Move", "Null KmCourser");
            activity.showToast("No Data to Show");
        }
    }
}
