/*
 * Routes ActShowResult3's first, last, next, previous and sort buttons to the activity, unless a
 * search is running.
 */
package com.telrelin.accessdbviewer;

import android.view.View;
import android.widget.Toast;

import com.telrelin.access_db_viewer.R;

class ResultNavClickListener implements View.OnClickListener {
    final ActShowResult3 resultActivity;

    ResultNavClickListener(ActShowResult3 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(View view) {
        // While the searching flag is set, every button, sort included, only shows a wait toast,
        // so pages cannot change under a running search.
        if (resultActivity.searching) {
            Toast.makeText(resultActivity, "Please Wait Search", Toast.LENGTH_SHORT).show();
            return;
        }

        // The branch is chosen by view id, so one instance serves all five buttons; other ids do
        // nothing.
        switch (view.getId()) {
            case R.id.Bfirst:
                resultActivity.showFirstPage();
                break;
            case R.id.Blast:
                resultActivity.showLastPage();
                break;
            case R.id.Bnext:
                resultActivity.showNextPage();
                break;
            case R.id.Bprevious:
                resultActivity.showPreviousPage();
                break;
            case R.id.Bsort:
                resultActivity.showSortDialog();
                break;
            default:
                break;
        }
    }
}
