package com.telrelin.accessdbviewer;

import android.view.View;
import android.widget.AdapterView;

/**
 * The selected entry goes into lastOperator, or an empty string when nothing is selected. Entries must
 * be Strings or the cast throws.
 */
class ColumnFilterItemListener implements AdapterView.OnItemSelectedListener {
    final ActColumnFilter filter;

    ColumnFilterItemListener(final ActColumnFilter owner){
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
