/*
 * A single-line, bordered grid cell that shows one column value of a Jackcess row. bindValue shows
 * any value through String.valueOf, and bindDate formats it with DateFormatter. Both store the
 * column and row, and both show empty text when the value is null. logTouch is the handler that
 * CellTouchListener forwards touches to.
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

import androidx.appcompat.widget.AppCompatTextView;

import app.util.DateFormatter;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.Row;

import java.util.Date;

public class ValueCellView extends AppCompatTextView {

    public Column column;
    public Row row;
    public DataRow rowView;
    /**
     * The listener delegates back to logTouch on this cell.
     */
    View.OnTouchListener touchListener = new CellTouchListener(this);

    public ValueCellView(Context context) {
        super(context);

        setTextSize(16.0f);

        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(10, 0, 10, 0);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same border.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            applyLegacyBorder();
        } else {
            applyBorder();
        }
        this.setSingleLine(true);
    }

    public void bindValue(Column column, Row row) {
        this.column = column;
        this.row = row;

        // The value is looked up by column name, so any object type is shown through its toString,
        // for example a Boolean as "true".
        Object element = row.get(column.getName());
        if (element != null) {
            this.setText(String.valueOf(element));
        } else {
            this.setText("");
        }
    }

    public void bindDate(Column column, Row row) {
        this.column = column;
        this.row = row;

        // getDate reads the value by column name, so this binding applies to date columns.
        Date element = row.getDate(column.getName());
        if (element != null) {

            this.setText(DateFormatter.formatDate(element));
        } else {
            this.setText("");
        }
    }

    @SuppressLint("NewApi")
    public void applyBorder() {
        setBackground(new BorderDrawable());
    }

    public void applyLegacyBorder() {
        setBackgroundDrawable(new BorderDrawable());
    }

    /**
     * Only logs the cell text for press, move and release; the cell itself is not changed.
     */
    public boolean logTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("ACTION_DOWN", ((TextView) v).getText().toString());
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d("ACTION_MOVE", ((TextView) v).getText().toString());
                break;
            case MotionEvent.ACTION_UP:
                Log.d("ACTION_UP", ((TextView) v).getText().toString());
                break;
            default:
        }
        // Consuming every event keeps the whole gesture on this cell.
        return true;
    }

}
