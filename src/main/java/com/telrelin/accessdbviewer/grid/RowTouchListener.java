/*
 * Forwards each touch on a grid row to its DataRow's onRowTouch, whose result decides whether the
 * event is consumed.
 */
package com.telrelin.accessdbviewer.grid;

import android.view.MotionEvent;
import android.view.View;

class RowTouchListener implements View.OnTouchListener {

    final DataRow owner;

    RowTouchListener(DataRow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.onRowTouch(v, event);
    }

}
