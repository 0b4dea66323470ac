/*
 * A date editor for one cell: a labelled text field plus a button that opens DateButtonListener's
 * picker. The shown text and the date field are kept in step by setValue and by the picker.
 * getValue prefers a valid yyyy-MM-dd day typed into the field and otherwise returns date.
 */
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

import app.util.DateFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateEditor extends LinearLayout implements CellValue {
    protected EditText editText;
    ImageButton editButton;
    GridCell column;
    Row row;
    TextView labelView;
    Date date;

    public DateEditor(Context context, GridCell column, Row row) {
        super(context);
        // row is needed before bind, since bind reads the date text for this row through
        // column.getDateText.
        this.row = row;
        bind(column);
        // Runs after bind, so a non-null row value replaces bind's text with DateFormatter's form
        // and also sets date; a null leaves both as bind set them.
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
        // The picker writes both date and the field's text, so getValue's first check matches
        // right after a pick.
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
        // A day typed in the text field (as shown, yyyy-MM-dd) replaces date. Text left as shown,
        // or that is no such day, keeps date, which stays null until setValue gets a non-null
        // value or a day is picked.
        String text = editText.getText().toString();
        if (date != null && text.equals(DateFormatter.formatDate(date))) return date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Non-lenient parsing rejects out-of-range parts, such as month 13, instead of rolling
        // them into the next year.
        format.setLenient(false);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return date;
        }
    }

    public void setColumn(GridCell column) {
        this.column = column;
    }

    public void setLable(String label) {
        labelView.setText(label);
    }

    /**
     * The value must be a Date, or the cast throws ClassCastException.
     */
    public void setValue(Object value) {
        // null is ignored: the earlier date and text stay.
        if (value != null) {
            date = (Date) value;
            this.editText.setText(DateFormatter.formatDate(date));
        }
    }
}
