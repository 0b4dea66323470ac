/*
 * Handles taps on grid header cells. The tapped view must be a HeaderCellView; its column name is
 * passed with the database path and table to Navigator.searchColumn, which opens a search on that
 * column.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;

import com.telrelin.accessdbviewer.grid.HeaderCellView;

class ColumnSearchClickListener implements View.OnClickListener {

    final ActShowRowsSort activity;

    ColumnSearchClickListener(ActShowRowsSort activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HeaderCellView headerView = (HeaderCellView) view;
        Log.d("mHeaderOnclick", headerView.getText().toString() + " : " + headerView.column.getType());
        Navigator.searchColumn(activity.context, activity.dbPath, activity.table, headerView.column.getName());
    }

}
