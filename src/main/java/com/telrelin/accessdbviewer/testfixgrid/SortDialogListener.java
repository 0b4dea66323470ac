/*
 * When a sort column is chosen, this handler records the column's type as a tracked interaction.
 * It then starts the activity's SortDataTask with that column's name.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.DialogInterface;
import android.os.AsyncTask;

import com.healthmarketscience.jackcess.Column;
import com.telrelin.accessdbviewer.MyApplication;

class SortDialogListener implements DialogInterface.OnClickListener {
    final KmBaseAct activity;
    final String[] sortNames;

    SortDialogListener(KmBaseAct act, String[] ss) {
        this.activity = act;
        this.sortNames = ss;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The column is looked up only for the tracked type name. SortDataTask receives the name
        // itself.
        Column column = activity.tableInfo.table.getColumn(sortNames[which]);
        MyApplication.getInstance().trackInteraction("Sort type", "sort", column.getType().name());
        // THREAD_POOL_EXECUTOR lets the sort run alongside other AsyncTasks, instead of waiting in
        // the default serial queue.
        activity.new SortDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, sortNames[which]);
    }
}
