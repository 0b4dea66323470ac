/*
 * Sorts ActShowResult3's results by the tapped header cell's text, after logging how many row ids
 * the current search matched.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telrelin.accessdbviewer.grid.HeaderCellView;

class ResultHeaderClickListener implements View.OnClickListener {
    final ActShowResult3 resultActivity;

    ResultHeaderClickListener(ActShowResult3 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(View view) {
        Log.d("mHeaderOnclick", String.valueOf(resultActivity.matchedRowIds.size()) + " : ");
        // The view must be a HeaderCellView; only its TextView text is used.
        TextView header = (HeaderCellView) view;
        resultActivity.sortByColumn(header.getText().toString());
    }
}
