package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.view.View;

/**
 * Click handler for the date editor's edit button; onClick performs no action.
 */
class DateButtonListener implements View.OnClickListener {
    final DateEditor editor;

    DateButtonListener(DateEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {

    }
}
