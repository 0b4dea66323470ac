/*
 * Sends ActShowIndxRow's first, last, next, previous and sort buttons to the matching paging or
 * sort method of that activity.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

import com.telrelin.access_db_viewer.R;

// Navigation button clicks within ActShowIndxRow
class IndxRowNavClickListener implements View.OnClickListener {
    final ActShowIndxRow indxRow;
    IndxRowNavClickListener(ActShowIndxRow row) { this.indxRow = row; }

    @Override
    public void onClick(View v) {
        // One instance can serve all five buttons because the branch is chosen by the clicked
        // view's id; any other id is ignored.
        switch (v.getId()) {
            case R.id.Bfirst:
                indxRow.showFirstPage();
                break;
            case R.id.Blast:
                indxRow.showLastPage();
                break;
            case R.id.Bnext:
                indxRow.showNextPage();
                break;
            case R.id.Bprevious:
                indxRow.showPreviousPage();
                break;
            case R.id.Bsort:
                indxRow.showSortDialog();
                break;
            default:
                break;
        }
    }
}
