/*
 * Builds a form with one label and one input view for every column of the table held by the
 * application object. Inputs are prefilled from the application's selected row when there is one;
 * otherwise they are left blank, with autonumber columns marked. The kind of input is chosen from
 * each column's data type, and OLE columns get an image view instead of text. A failure on one
 * column is shown as a toast and the loop moves on, while a failure outside the loop is logged.
 * The editor panel is hidden once loading ends.
 */
package com.telrelin.accessdbviewer;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.grid.ImageCell;

public class ActAddNewRow extends BaseAct {
    LinearLayout rowLayout;
    Button saveButton;
    LinearLayout editorLayout;
    Table table;
    /**
     * Null means a new row is being entered rather than an existing one being shown.
     */
    public Row selectedRow = null;
    /**
     * Holds this same activity and is used wherever a view needs a context, so TextView and
     * ImageCell are built on the same object as the EditTexts.
     */
    final Context context = this;

    public TextView createReadOnlyTextView(String fieldName) {
        TextView textView = new TextView(context);
        textView.setText(fieldName);
        return textView;
    }

    /**
     * Accepts signed decimal numbers and is used for DOUBLE, FLOAT, MONEY and NUMERIC columns.
     */
    public EditText createDecimalField(String fieldValue) {
        EditText editText = new EditText(this);
        editText.setText(fieldValue);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return editText;
    }

    /**
     * Uses a signed integer keyboard with no decimal point and is used for LONG and INT columns.
     */
    public EditText createNumberField(String fieldValue) {
        EditText editText = new EditText(this);
        editText.setText(fieldValue);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return editText;
    }

    public EditText createTextField(String fieldValue) {
        EditText editText = new EditText(this);
        editText.setText(fieldValue);
        return editText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_newrow);
        this.loadAds(this);
        saveButton = findViewById(R.id.btnSaveNewRow);
        editorLayout = findViewById(R.id.layNewRowEdittor);
        try {
            // Both values come from state held by the application; a null table leaves the form
            // empty, but the editor panel is still hidden below.
            table = ((MyApplication) this.getApplication()).getCurrentTable();
            selectedRow = MyApplication.getSelectedRow();
            if (table == null) {
            	com.telrelin.accessdbviewer.testfixgrid.AppLog.logEvent(
                        "ActAddNewRow", "Table", "Null");
            } else {


                rowLayout = findViewById(R.id.lyrMainNewrow);
                // Columns are visited in table order, and each one appends a label and then an
                // input, so the layout alternates name and value.
                for (Column column : table.getColumns()) {

                    // The per-column try lets one bad column fail without stopping the rest; if
                    // the failure comes after the label is added, that label stays without an
                    // input.
                    try {
                        String fieldValue = "";

                        Object value = null;
                        // With no selected row, every field starts empty except autonumber
                        // columns, which get the Column.AUTO_NUMBER marker as their text.
                        if (selectedRow == null) {
                        	com.telrelin.accessdbviewer.testfixgrid.AppLog.logEvent(
                                    "ActAddNewRow", "SelectedRow", "Null");
                            if (column.isAutoNumber()) {
                                value = Column.AUTO_NUMBER;
                            }
                        } else {
                            value = selectedRow.get(column.getName());
                        }

                        // A null value keeps the empty string; a stored Integer 42, for example,
                        // becomes the text "42".
                        if (value != null) {
                            fieldValue = String.valueOf(value);

                        }


                        TextView textView = createReadOnlyTextView(column.getName());
                        this.rowLayout.addView(textView);
                        View cellValue;
                        if (column.getType() == DataType.LONG) {

                            cellValue = createNumberField(fieldValue);

                        } else if (column.getType() == DataType.INT) {
                            cellValue = createNumberField(fieldValue);

                        } else if (column.getType() == DataType.TEXT) {

                            cellValue = createTextField(fieldValue);

                        } else if (column.getType() == DataType.DOUBLE) {

                            cellValue = createDecimalField(fieldValue);

                        } else if (column.getType() == DataType.MONEY ||
                                column.getType() == DataType.NUMERIC) {

                            cellValue = createDecimalField(fieldValue);

                        } else if (column.getType() == DataType.FLOAT) {
                            cellValue = createDecimalField(fieldValue);
                        } else if (column.getType() == DataType.OLE) {
                            // The image view is bound to the column and row directly and ignores
                            // fieldValue; the row is null when a new row is being entered.
                            cellValue = createOleView(column,  selectedRow);
                        } else {

                            // Any other data type falls back to a plain text field holding
                            // String.valueOf of the value.
                            cellValue = createTextField(fieldValue);

                        }
                        rowLayout.addView(cellValue);

                    } catch (Exception ex) {
                        Toast.makeText(this, "Error : " + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } catch (Exception ex) {
            // Records the table name, or null when no table was loaded, together with the row's
            // string form.
            MyApplication.getInstance().trackInteraction(
                    "ActAddNewRow", table == null ? null : table.getName(), String.valueOf(selectedRow));
            AppLog.logError("ActAddNewRow", ex);
        }
        // Runs after both the success and failure paths, so the editor panel is hidden either way.
        editorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public ImageCell createOleView(Column column, Row row) {
        ImageCell imageCell = new ImageCell(context);
        imageCell.bindImage(column, row);
        // The image fills its parent in both directions, and requestLayout makes the new
        // parameters take effect.
        TableLayout.LayoutParams trp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        imageCell.setLayoutParams(trp);
        imageCell.requestLayout();
        return imageCell;
    }
}
