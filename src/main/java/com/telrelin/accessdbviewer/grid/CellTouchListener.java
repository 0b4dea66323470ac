/*
 * Forwards each touch on a value cell to its ValueCellView, whose logTouch result decides whether
 * the event is consumed.
 */
package com.telrelin.accessdbviewer.grid;

import android.view.MotionEvent;
import android.view.View;

class CellTouchListener implements View.OnTouchListener {

    final ValueCellView owner;

    CellTouchListener(ValueCellView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.logTouch(v, event);
    }

}
