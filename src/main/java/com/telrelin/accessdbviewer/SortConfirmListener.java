package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

/**
 * Sorts by whatever sortColumn holds at the moment of the click.
 */
class SortConfirmListener implements DialogInterface.OnClickListener {
    final ActShowIndxRow row;

    SortConfirmListener(final ActShowIndxRow owner){
        this.row = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        row.sortBy(row.sortColumn);
    }
}
