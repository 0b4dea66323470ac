/*
 * Forwards each touch on a header cell to its HeaderCellView's highlightTouch, whose result
 * decides whether the event is consumed.
 */
package com.telrelin.accessdbviewer.grid;

import android.view.MotionEvent;
import android.view.View;

class TextCellTouchListener implements View.OnTouchListener {

    final HeaderCellView owner;

    TextCellTouchListener(HeaderCellView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return owner.highlightTouch(v, event);
    }

}
