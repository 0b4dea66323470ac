/*
 * A labelled text field editor for number and text cells, inflated from edt_string. bind picks the
 * soft keyboard from the column's data type, and getValue parses the field's text back into the
 * matching Java type. An empty field maps to null in both directions.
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

public class MultilineTextEditor extends LinearLayout implements CellValue {
    protected EditText editText;
    TextView labelView;
    GridCell column;

    public MultilineTextEditor(Context context, GridCell column) {
        super(context);
        // The field is set before bind, although bind works from its parameter; getValue later
        // reads the type through getColumn.
        this.column = column;
        bind(column);
    }

    public void bind(GridCell column) {
        LayoutInflater.from(this.getContext()).inflate(R.layout.edt_string, this);
        editText = findViewById(R.id.edtValue);
        labelView = findViewById(R.id.txvLable);
        // String.valueOf turns a null value into the text "null", but setValue at the end of bind
        // replaces it.
        editText.setText(String.valueOf(column.value));
        labelView.setText(column.columnName);
        DataType type = column.dataType;
        // Whole-number types get a digits-only keyboard, and DOUBLE, MONEY, NUMERIC and FLOAT also
        // allow a sign and a decimal point. Types not listed keep the layout's own input type.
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
            // TEXT gets the text keyboard with TYPE_TEXT_FLAG_MULTI_LINE.
            this.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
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
        // Empty text gives null whatever the type. Otherwise the text is parsed by type: for
        // example, "12.50" in a MONEY column becomes BigDecimal 12.50 with scale 2, while "1.5" in
        // a LONG column throws NumberFormatException.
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
        // null shows as empty text rather than "null", so a round trip through getValue keeps the
        // cell null.
        editText.setText(value == null ? "" : String.valueOf(value));
    }
}
