package com.telrelin.accessdbviewer;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the chosen operator in lastOperator, or an empty string when nothing is selected. Entries
 * must be Strings.
 */
class FilterOperatorItemListener implements AdapterView.OnItemSelectedListener {
    final ActFilter filter;

    FilterOperatorItemListener(final ActFilter owner){
        this.filter = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        filter.lastOperator = (String) parent.getItemAtPosition(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        filter.lastOperator = "";
    }
}
