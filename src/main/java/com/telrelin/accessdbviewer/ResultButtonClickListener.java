package com.telrelin.accessdbviewer;

import android.view.View;

class ResultButtonClickListener implements View.OnClickListener {
    final ActShowResult3 resultActivity;

    ResultButtonClickListener(ActShowResult3 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(View view) {
        // Every click stops the search on the same searchTask instance.
        resultActivity.searchTask.cancelSearch();
    }
}
