package com.telrelin.accessdbviewer;

import android.content.DialogInterface;

class ResultConfirmListener implements DialogInterface.OnClickListener {
    final ActShowResult3 resultActivity;

    ResultConfirmListener(ActShowResult3 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sorts by whatever filterText holds at the moment the button is pressed. The which
        // argument is ignored.
        resultActivity.sortByColumn(resultActivity.filterText);
    }
}
