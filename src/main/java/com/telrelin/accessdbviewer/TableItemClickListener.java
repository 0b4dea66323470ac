/*
 * Tapping a recent-file entry requests storage permission, then opens that entry's database
 * through TablePermissionAction.
 */
package com.telrelin.accessdbviewer;

import android.view.View;
import android.widget.AdapterView;

class TableItemClickListener implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    TableItemClickListener(final MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read from recentList rather than parent; the entry must be a String, or the cast throws.
        final String item = (String) activity.recentList.getItemAtPosition(position);
        activity.requestStoragePermission(new TablePermissionAction(this, item));
    }
}
