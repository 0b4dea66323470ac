/*
 * A single click listener shared by the paging, search and sort buttons of an ActShowRows2 screen,
 * dispatching each click by view id to the matching method on that screen.
 */
package com.telrelin.accessdbviewer;

import android.view.View;

import com.telrelin.access_db_viewer.R;

class NavButtonListener implements android.view.View.OnClickListener
{

    final ActShowRows2 owner;

    NavButtonListener(ActShowRows2 rows)
    {
        owner = rows;
    }

    @Override
    public void onClick(View v) {

        // Clicks from views whose ids are not listed fall through and do nothing.
        switch (v.getId())
        {

            case R.id.Bfirst:
                owner.showFirstPage();
                break;
            case R.id.Blast:
                owner.showLastPage();
                break;
            case R.id.Bnext:
                owner.showNextPage();
                break;
            case R.id.Bprevious:
                owner.showPreviousPage();
                break;
            case R.id.Bsearch:
                owner.showSearchDialog();
                break;
            case R.id.Bsort:
                owner.showSortDialog();
                break;

        }

    }
}
