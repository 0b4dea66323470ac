/*
 * A check box editor for a yes/no cell. The column name is the box's text, the cell's Boolean
 * value sets the check state, and getValue returns that state.
 */
package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.telrelin.accessdbviewer.testfixgrid.cell.CellValue;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;

public class BooleanEditor extends AppCompatCheckBox implements CellValue {

    GridCell column;

    public BooleanEditor(Context context, GridCell column) {
        super(context);
        bind(column);
    }

    public void bind(GridCell column) {
        this.column = column;
        // Unboxing requires column.value to be a non-null Boolean; null throws
        // NullPointerException and any other type throws ClassCastException.
        this.setChecked((Boolean) column.value);
        this.setText(column.columnName);
    }

    public GridCell getColumn() {
        return column;
    }

    public String getLable() {
        return this.getText().toString();
    }

    @Override
    public Object getValue() {
        // Always a Boolean, never null, even if the stored value was absent.
        return this.isChecked();
    }

    public void setColumn(GridCell column) {
        this.column = column;
    }

    public void setLable(String label) {
        this.setText(label);
    }

    public void setValue(Object value) {
        // Like bind, this needs a non-null Boolean.
        this.setChecked((Boolean) value);
    }

    public View getEditor() {
        return this;
    }
}
