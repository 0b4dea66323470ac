/*
 * Turns a tap on a grid header cell into a search request: it reads the tapped cell's column and
 * hands that column's name, along with the activity's database path and table, to the activity's
 * onSearch.
 */
package com.telrelin.accessdbviewer.KmBase;

import android.util.Log;
import android.view.View;

import com.telrelin.accessdbviewer.grid.HeaderCellView;

class HeaderSearchClickListener implements android.view.View.OnClickListener {
    final KmBaseActive activity;

    HeaderSearchClickListener(KmBaseActive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes this listener is only set on HeaderCellView instances; any other view
        // type would throw ClassCastException here.
        HeaderCellView cv = (HeaderCellView) v;
        Log.d("mHeaderOnclick", cv.getText().toString() + " : " + cv.column.getType());
        activity.onSearch(activity.context, activity.dbPath, activity.table, cv.column.getName());
    }
}
