/*
 * A single-line column header cell for the grid that shows a Jackcess column's name over a
 * bordered background. The constructor fixes text style, padding and border. bindColumn keeps the
 * column and sets the label. highlightTouch is the handler that TextCellTouchListener forwards
 * touches to.
 */
package com.telrelin.accessdbviewer.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.healthmarketscience.jackcess.Column;

public class HeaderCellView extends TextView {

    public Column column;
    View.OnTouchListener touchListener = new TextCellTouchListener(this);

    public HeaderCellView(Context context) {
        super(context);

        setTextSize(16.0f);
        setTextColor(Color.BLACK);
        setPadding(10, 14, 10, 14);
        setGravity(Gravity.CENTER_VERTICAL);
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices take the deprecated
        // setBackgroundDrawable path. Both paths install the same BorderDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            applyLegacyBorder();
        } else {
            applyBorder();
        }
        this.setSingleLine(true);


    }

    public void bindColumn(Column column) {
        this.column = column;
        // The column reference is kept for handlers that need more than the visible name.
        this.setText(column.getName());
    }

    public void applyLegacyBorder() {
        setBackgroundDrawable(new BorderDrawable());
    }

    public boolean highlightTouch(View v, MotionEvent event) {

        // A press paints the cell red and each move repaints it blue. Release and any other action
        // leave the colour as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((TextView) v).setBackgroundColor(Color.RED);
                Log.d("ACTION_DOWN", ((TextView) v).getText().toString());
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("ACTION_MOVE", ((TextView) v).getText().toString());
                ((TextView) v).setBackgroundColor(Color.BLUE);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        // Returning true consumes every event, so the view keeps receiving the rest of the gesture
        // after ACTION_DOWN.
        return true;

    }

    /**
     * Lint is silenced because the constructor calls this only on API 16 and above.
     */
    @SuppressLint("NewApi")
    public void applyBorder() {
        setBackground(new BorderDrawable());
    }
}
