/*
 * Tapping a grid header cell sorts the row screen by the column named in that cell's text.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telrelin.accessdbviewer.grid.HeaderCellView;

class HeaderClickListener implements View.OnClickListener {
    final ActShowIndxRow row;

    HeaderClickListener(final ActShowIndxRow owner){
        this.row = owner;
    }

    @Override
    public void onClick(View v) {
        Log.d("mHeaderOnclick", String.valueOf(row.rows.size()) + " : ");
        // The cast means this listener may be attached only to HeaderCellView cells.
        TextView temp = (HeaderCellView) v;
        String header = temp.getText().toString();
        row.sortByColumn(header);
    }
}
