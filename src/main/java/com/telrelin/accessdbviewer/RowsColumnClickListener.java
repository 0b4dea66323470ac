/*
 * Starts a search on the tapped header's column through Navigator, using the activity's database
 * path and table.
 */
package com.telrelin.accessdbviewer;

import android.util.Log;
import android.view.View;

import com.telrelin.accessdbviewer.grid.HeaderCellView;

// Header cell click in ActShowRows2
class RowsColumnClickListener implements View.OnClickListener {
    final ActShowRows2 rowsActivity;
    RowsColumnClickListener(ActShowRows2 rowsActivity) { this.rowsActivity = rowsActivity; }

    @Override
    public void onClick(View v) {
        HeaderCellView header = (HeaderCellView) v;
        Log.d("mHeaderOnclick", header.getText().toString() + " : " + header.column.getType());
        // The column name comes from the header's column object, not its displayed text, and the
        // view must be a HeaderCellView for the cast to succeed.
        Navigator.searchColumn(rowsActivity.context, rowsActivity.dbPath, rowsActivity.table, header.column.getName());
    }
}
