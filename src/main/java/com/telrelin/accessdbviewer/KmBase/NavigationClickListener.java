/*
 * Handles the toolbar button taps on behalf of a KmBaseActive by switching on the tapped view's
 * id. First, last, next and previous map to the activity's go* methods; search opens the column
 * chooser; sort opens Navigator's sort dialog for the current table.
 */
package com.telrelin.accessdbviewer.KmBase;

import android.view.View;

import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.Navigator;

class NavigationClickListener implements View.OnClickListener {
    final KmBaseActive activity;

    NavigationClickListener(KmBaseActive activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case does nothing.
        switch (v.getId()) {
            case R.id.Bfirst:
                activity.goFirst();
                break;
            case R.id.Blast:
                activity.goLast();
                break;
            case R.id.Bnext:
                activity.goNext();
                break;
            case R.id.Bprevious:
                activity.goPrevious();
                break;
            case R.id.Bsearch:
                activity.showSearchDialog();
                break;
            case R.id.Bsort:
                Navigator.showSortDialog(activity, activity.table, activity.dbPath);
                break;
        }
    }
}
