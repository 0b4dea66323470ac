package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class ResultConfirmListener implements DialogInterface.OnClickListener {
    final ActShowResult3 resultActivity;

    ResultConfirmListener(ActShowResult3 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes the dialog's items: the table's columns, in order.
        resultActivity.sortByColumn(resultActivity.table.getColumns().get(which).getName());
    }
}
