package com.telrelin.accessdbviewer;

import android.view.View;

/**
 * Stops the search task of the row screen.
 */
class RowsRefreshClickListener implements View.OnClickListener {
    final ActShowIndxRow row;

    RowsRefreshClickListener(final ActShowIndxRow owner){
        this.row = owner;
    }

    @Override
    public void onClick(View v) {
        row.searchTask.cancelSearch();
    }
}
