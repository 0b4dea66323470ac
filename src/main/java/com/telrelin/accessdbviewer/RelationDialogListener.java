/*
 * Handles a pick in the relationship list by opening the matching rows of the related table.
 */
package com.telrelin.accessdbviewer;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.telrelin.accessdbviewer.adapter.RecentFileAdapter;

final class RelationDialogListener implements DialogInterface.OnClickListener {
    final RecentFileAdapter adapter;
    final String value;
    final Context context;
    final String dbPath;

    RelationDialogListener(final RecentFileAdapter adapter, final String value, final Context context, final String dbPath) {
        this.adapter = adapter;
        this.value = value;
        this.context = context;
        this.dbPath = dbPath;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // Each item is split on ">", so "Orders>CustomerID" gives table Orders and column
        // CustomerID; an item without ">" throws ArrayIndexOutOfBoundsException at index 1.
        String[] relationData = adapter.getItem(which).toString().split(">");
        String selTbl = relationData[0];
        String selClm = relationData[1];
        Log.d("ShowDiagTable222222", selTbl + ">" + selClm + ":" + value);

        // value is the one to match with "=".
        Navigator.openIndexRows(context, selTbl, selClm, value, dbPath);
        // Dismissed after starting the row screen, so the list does not stay open behind it.
        dialog.dismiss();
    }
}
