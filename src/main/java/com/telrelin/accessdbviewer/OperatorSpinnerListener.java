/*
 * Shows FilterDialog's second value row only while the selected operator reads Between, ignoring
 * case, and hides it for any other choice.
 */
package com.telrelin.accessdbviewer;

import android.view.View;
import android.widget.AdapterView;

class OperatorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final FilterDialog dialog;

    OperatorSpinnerListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Of the three operator lists, only the date list holds Between.
        if (parent.getSelectedItem().toString().equalsIgnoreCase("Between")) {
            dialog.secondValueLayout.setVisibility(View.VISIBLE);
        } else {
            dialog.secondValueLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
