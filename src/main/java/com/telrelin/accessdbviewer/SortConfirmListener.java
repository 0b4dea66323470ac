/*
 * Dialog item handler on the row screen: the tapped position indexes a fresh list of column names
 * of the shown table.
 */
package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

import com.telrelin.accessdbviewer.database.TableUtils;

/**
 * Sorts by the tapped column.
 */
class SortConfirmListener implements DialogInterface.OnClickListener {
    final ActShowIndxRow row;

    SortConfirmListener(final ActShowIndxRow owner){
        this.row = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Relies on the dialog rows using the same getColumnNames order; any other order sorts the
        // wrong column.
        row.sortByColumn(TableUtils.getColumnNames(row.table)[which]);
    }
}
