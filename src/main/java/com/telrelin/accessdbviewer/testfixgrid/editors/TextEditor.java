/*
 * A single-line labelled text field for one cell, inflated from edt_string. bind sets the keyboard
 * from the column's data type and shows the value, and getValue converts the text back to LONG,
 * INT, DOUBLE, MONEY/NUMERIC, FLOAT or String. An empty field stands for null.
 */
package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthmarketscience.jackcess.DataType;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.testfixgrid.cell.CellValue;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;

import java.math.BigDecimal;

public class TextEditor extends LinearLayout implements CellValue {
    protected EditText editText;
    TextView labelView;
    GridCell column;

    public TextEditor(Context context, GridCell column) {
        super(context);
        // The column is stored before bind; bind reads only its argument, but getValue reads the
        // type from this field.
        this.column = column;
        bind(column);
    }

    public void bind(GridCell column) {
        LayoutInflater.from(this.getContext()).inflate(R.layout.edt_string, this);
        editText = findViewById(R.id.edtValue);
        labelView = findViewById(R.id.txvLable);
        // A null value would show as "null" here, but the setValue call at the end of bind
        // overwrites it with empty text.
        editText.setText(String.valueOf(column.value));
        labelView.setText(column.columnName);
        DataType type = column.dataType;
        // Number types get numeric keyboards (sign and decimal point allowed for DOUBLE, MONEY,
        // NUMERIC and FLOAT), TEXT gets the plain text keyboard, and any other type keeps the
        // layout's setting.
        if (type == DataType.LONG) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == DataType.INT) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (type == DataType.DOUBLE) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (type == DataType.MONEY || type == DataType.NUMERIC) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (type == DataType.FLOAT) {
            this.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (type == DataType.TEXT) {
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // A null cell shows as empty text, which getValue gives back as null.
        this.setValue(column.value);
    }

    public GridCell getColumn() {
        return column;
    }

    public View getEditor() {
        return editText;
    }

    public String getLable() {
        return labelView.getText().toString();
    }

    @Override
    public Object getValue() {
        DataType type = this.getColumn().dataType;

        String s = ((EditText) this.getEditor()).getText().toString();
        // An empty field is null for every type. Non-empty text must parse for the column's type,
        // or the parser's exception, such as NumberFormatException for "abc" in an INT column,
        // reaches the caller. Types not listed come back as the String.
        if (s.length() == 0)
            return null;
        else if (type == DataType.LONG)
            return Long.valueOf(s);
        else if (type == DataType.INT)
            return Integer.valueOf(s);
        else if (type == DataType.TEXT)
            return String.valueOf(s);
        else if (type == DataType.DOUBLE)
            return Double.valueOf(s);
        else if (type == DataType.MONEY || type == DataType.NUMERIC)
            return new BigDecimal(s);
        else if (type == DataType.FLOAT)
            return Float.valueOf(s);
        else
            return String.valueOf(s);
    }

    public void setColumn(GridCell column) {
        this.column = column;
    }

    public void setLable(String label) {
        labelView.setText(label);
    }

    public void setValue(Object value) {
        // Writing "" for null keeps getValue's empty-means-null rule consistent.
        editText.setText(value == null ? "" : String.valueOf(value));
    }
}
