package com.telrelin.accessdbviewer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen column name in lastColumn, or an empty string when nothing is selected.
 * Entries must be Strings.
 */
class FilterFieldItemListener implements AdapterView.OnItemSelectedListener {
    final ActFilter filter;

    FilterFieldItemListener(final ActFilter owner){
        this.filter = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filter.lastColumn = (String) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        filter.lastColumn = "";
    }
}
