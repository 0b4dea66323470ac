/*
 * An activity that shows one editor per column of a table, so the user can add a row or edit the
 * selected one. onCreate decodes the query from the "Opr" extra and loads the column model through
 * TableMap. It fills each GridCell's value from defaults when no row is selected, or from the
 * selected row otherwise, and then builds editors. The save button is handed to
 * SaveRowClickListener; readNewValues copies each editor's value into cell.extra, which saveNewRow
 * and updateRow both read, so it must run before either.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.healthmarketscience.jackcess.Column;
import com.healthmarketscience.jackcess.DataType;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.healthmarketscience.jackcess.impl.RowIdImpl;
import com.healthmarketscience.jackcess.impl.RowImpl;
import com.telrelin.access_db_viewer.R;
import com.telrelin.accessdbviewer.BaseAct;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.testfixgrid.editors.AttachmentEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.BooleanEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.DateEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.TextEditor;
import com.telrelin.accessdbviewer.testfixgrid.editors.MultilineTextEditor;
import com.telrelin.accessdbviewer.testfixgrid.cell.CellValue;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;
import com.telrelin.accessdbviewer.testfixgrid.kmexception.ExpLinkedTable;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public class ActNewRow extends BaseAct {
    LinearLayout rowContainer;
    Button saveButton;
    LinearLayout editorContainer;
    Table table;

    final Context context = ActNewRow.this;


    public TableMap rowModel;

    /**
     * Null means the screen adds a new row; otherwise it edits this row. Set in onCreate from
     * MyApplication after the model is loaded.
     */
    public Row oldRow = null;
    /**
     * Filled from the JSON in the "Opr" intent extra; its tableName selects the table TableMap
     * loads.
     */
    public QueryCondition request = new QueryCondition();

    /**
     * All numeric types share TextEditor, OLE gets AttachmentEditor, short date/time gets
     * DateEditor and booleans get BooleanEditor. Any other type falls back to multiline text.
     * Every editor must implement CellValue, because loadViews casts to it.
     */
    public View createEditor(GridCell cell, Row row) {
        DataType type = cell.dataType;

        if (type == DataType.LONG) {
            return new TextEditor(this, cell);
        }
        if (type == DataType.INT) {
            return new TextEditor(this, cell);
        }
        if (type == DataType.TEXT) {
            return new MultilineTextEditor(this, cell);
        }
        if (type == DataType.DOUBLE) {
            return new TextEditor(this, cell);
        }
        if (type == DataType.MONEY) {
            return new TextEditor(this, cell);
        }
        if (type == DataType.NUMERIC) {
            return new TextEditor(this, cell);
        }
        if (type == DataType.FLOAT) {
            return new TextEditor(this, cell);
        }
        if (type == DataType.BOOLEAN) {
            return new BooleanEditor(this, cell);
        }
        // Only the OLE and date editors receive the row, which loadViews passes as oldRow, so it
        // is null when adding a row.
        if (type == DataType.OLE) {
            return new AttachmentEditor(this, cell, row);
        } else if (type == DataType.SHORT_DATE_TIME) {
            return new DateEditor(this, cell, row);
        }
        return new MultilineTextEditor(this, cell);
    }

    public void loadDefaultValues() {
        for (GridCell cell : rowModel.columns) {
            try {
                // default value
                cell.value = Column.KEEP_VALUE;
                // cell.value ends as whatever getValue returns after KEEP_VALUE is stored, or ""
                // when that is null; updateRow later compares edits against this value.
                cell.value = cell.getValue() == null ? "" : cell.getValue();
            } catch (Exception e) {
                Log.e("loadDefualtValue", "" + e.getMessage());
                Toast.makeText(ActNewRow.this, "Error loadDefualtValue: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    public void loadOldValues() {
        for (GridCell cell : rowModel.columns) {
            try {
                // OLE data is read as raw bytes with getBlob and stored directly in cell.value;
                // other types pass the row's object through setValue.
                if (cell.dataType == DataType.OLE) {
                    cell.value = oldRow.getBlob(cell.columnName);
                } else
                    cell.setValue(oldRow.get(cell.columnName));
            } catch (Exception e) {
                Log.e("loadOldValue", "" + e.getMessage());
                Toast.makeText(ActNewRow.this, "Error loadOldValue: " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }


    public void loadViews() {
        for (GridCell cell : rowModel.columns) {
            try {
                // The cast on the next line throws ClassCastException for an editor that is not a
                // CellValue; the catch then shows a toast, and that column's view is never added.
                cell.view = createEditor(cell, oldRow);
                cell.cellValue = (CellValue) cell.view;
                rowContainer.addView(cell.view);
            } catch (Exception e) {
                Log.e("loadView2", e.getMessage());
                Toast.makeText(ActNewRow.this, "Error loadView2 : " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_add_newrow);
        saveButton = findViewById(R.id.btnSaveNewRow);
        editorContainer = findViewById(R.id.layNewRowEdittor);
        loadAds(this);


        Bundle extras = getIntent().getExtras();

        // Expects non-null extras holding "Opr"; fromJson fills request, including tableName.
        request.fromJson(extras.getString("Opr"));

        try {
            rowModel = new TableMap(this, request);
            rowModel.loadTable(request.tableName);
        } catch (ExpLinkedTable e) {
            MyApplication.getInstance().trackInteraction("ActNewRow Linked", request.tableName, String.valueOf(oldRow));
            AppLog.logError("ActNewRow Linked", e);
        } catch (IOException ex) {
            MyApplication.getInstance().trackInteraction("ActAddNewRow", request.tableName, String.valueOf(oldRow));
            AppLog.logError("ActAddNewRow", ex);
        }
        table = ((MyApplication) getApplication()).getCurrentTable();
        oldRow = MyApplication.getSelectedRow();

        rowContainer = findViewById(R.id.lyrMainNewrow);
        // The selected row decides the mode: null starts from defaults for a new row, otherwise
        // the row's stored values are loaded for editing.
        if (oldRow == null) {
            AppLog.logEvent("ActAddNewRow", "SelectedRow", "Null");
            loadDefaultValues();
        } else {
            loadOldValues();
        }


        // Editors are created after the values are set, so each one starts from the loaded value.
        loadViews();


        // The separate editor container is hidden; the editors go into rowContainer instead.
        editorContainer.setVisibility(View.GONE);
        saveButton.setOnClickListener(new SaveRowClickListener(this));

    }


    public void saveNewRow() throws IOException {
        // Starts from an empty RowImpl with no row id, and every column in the model gets a key.
        Map row = new RowImpl((RowIdImpl) null);
        for (GridCell cell : rowModel.columns) {
            // Auto-number columns get Column.AUTO_NUMBER so that Jackcess assigns the value; all
            // others take the edited value from cell.extra.
            if (rowModel.getTableImpl().getColumn(cell.columnName).isAutoNumber()) {
                row.put(cell.columnName, Column.AUTO_NUMBER);
            } else
                row.put(cell.columnName, cell.extra);
        }
        // The row is added to the table here, and an IOException propagates to the caller.
        rowModel.getTableImpl().addRowFromMap(row);

    }


    public void readNewValues() {

        for (GridCell cell : rowModel.columns) {
            try {
                // Each editor's current value becomes cell.extra; when an editor fails, that
                // cell's extra keeps its previous value and the loop continues.
                cell.extra = cell.cellValue.getValue();
                Log.d(cell.columnName, String.valueOf(cell.extra));
            } catch (Exception e) {
                Log.e("setNewValueValue", e.getMessage());
                Toast.makeText(ActNewRow.this, "Error setNewValueValue : " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Compares each original value (cell.value) with its edit (cell.extra) and writes only the
     * changed ones; the shown row gets the new values too.
     */
    public void updateRow() {
        Map row = oldRow;
        // Objects.equals also compares types, so an Integer 5 against a String "5" counts as a
        // change and is written.
        for (GridCell cell : rowModel.columns) {
            try {
                // Auto-number and unchanged columns (a null kept null included) keep their stored value
                if (!rowModel.getTableImpl().getColumn(cell.columnName).isAutoNumber() && !Objects.equals(cell.value, cell.extra)) {
                    Log.e("Set Value", cell.columnName + ">" + cell.dataType.name() + ":" + cell.value + " > " + cell.extra);
                    // A changed value is written right away with updateValue, using oldRow's row id.
                    rowModel.getTableImpl().updateValue(rowModel.getTableImpl().getColumn(cell.columnName), oldRow.getId(), cell.extra);
                    row.put(cell.columnName, cell.extra);
                }

            } catch (Exception e) {
                Log.e("updatRow", e.getMessage());
                Toast.makeText(ActNewRow.this, "Err setvalue : " + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }


}
