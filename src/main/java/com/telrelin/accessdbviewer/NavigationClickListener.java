/*
 * Routes clicks from the six navigation buttons to the matching page-move, search or sort method
 * of ActShowRowsSort, choosing by view id.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

import com.telrelin.access_db_viewer.R;

class NavigationClickListener implements View.OnClickListener {

    final ActShowRowsSort activity;

    NavigationClickListener(ActShowRowsSort activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through with no action.
        switch (view.getId()) {
            case R.id.Bfirst:
                activity.moveToFirstPage();
                break;
            case R.id.Blast:
                activity.moveToLastPage();
                break;
            case R.id.Bnext:
                activity.moveToNextPage();
                break;
            case R.id.Bprevious:
                activity.moveToPreviousPage();
                break;
            case R.id.Bsearch:
                activity.showSearchDialog();
                break;
            case R.id.Bsort:
                activity.showSortDialog();
                break;
        }
    }

}
