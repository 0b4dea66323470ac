package com.telrelin.accessdbviewer.testfixgrid.editors;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.testfixgrid.cell.CellValue;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;

import java.util.Date;

/**
 * Editor for a date cell. The shown text comes from column.getDateText(row), while the value is
 * kept separately in date.
 */
public class DateEditor extends LinearLayout implements CellValue {
    protected EditText editText;
    ImageButton editButton;
    GridCell column;
    Row row;
    TextView labelView;
    Date date;

    public DateEditor(Context context, GridCell column, Row row) {
        super(context);
        this.row = row;
        // row is assigned before bind because bind formats the text from it. setValue then loads
        // date from the row's value under the column name.
        bind(column);
        this.setValue(row.get(column.columnName));
    }

    public void bind(GridCell column) {
        this.column = column;
        LayoutInflater.from(this.getContext()).inflate(R.layout.edt_date, this);
        editText = findViewById(R.id.edtValue);
        labelView = findViewById(R.id.txvLable);
        editButton = findViewById(R.id.btnEdit);
        labelView.setText(column.columnName);
        editText.setInputType(InputType.TYPE_CLASS_DATETIME);
        editButton.setOnClickListener(new DateButtonListener(this));
        if (column.value != null) this.editText.setText(column.getDateText(this.row));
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
        // Stays null until setValue gets a non-null value or a day is picked. Typing in the text
        // field does not change it.
        return date;
    }

    public void setColumn(GridCell column) {
        this.column = column;
    }

    public void setLable(String label) {
        labelView.setText(label);
    }

    public void setValue(Object value) {
        // A null value leaves both date and the text unchanged. A value that is not a Date throws
        // ClassCastException.
        if (value != null) {
            date = (Date) value;
            // The text is formatted from the row, not from the value passed in.
            this.editText.setText(column.getDateText(this.row));
        }
    }
}
