package com.telrelin.accessdbviewer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped table of ActTablesName in ActShowRows2, with the keys that screen reads.
 */
class OpenTableListener implements AdapterView.OnItemClickListener {
    final ActTablesName activity;

    OpenTableListener(ActTablesName activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, ActShowRows2.class);
        intent.putExtra("tbl", (String) parent.getItemAtPosition(position));
        intent.putExtra("dbpath", activity.dbPath);
        activity.startActivity(intent);
    }
}
