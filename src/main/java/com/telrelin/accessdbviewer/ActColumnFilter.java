/*
 * Shows a filter editor for a single column whose name, type, table and database path arrive as
 * intent extras. Text and memo columns get string-matching operators with the normal keyboard, and
 * all other types get comparison operators with a signed decimal keyboard. Operator selection and
 * the search and cancel buttons are handled by separate listener classes, each constructed with
 * this activity.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;

public class ActColumnFilter extends Activity {
    /**
     * Comparison operators offered for every column type other than text and memo, despite the
     * name.
     */
    String[] textOperators = {"=", "<", ">", "<>", "<=", ">="};
    /**
     * String-matching operators offered only for text and memo columns.
     */
    String[] memoOperators = {"=", "startswith", "contains", "endswith"};
    String tableName, dbPath;
    EditText valueInput;
    Spinner operatorSpinner;

    TextView nameView;
    String columnName;
    String columnType;
    String lastColumn = "";
    String lastValue = "";
    String lastOperator = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_columnfilter2);
        Bundle bundle = getIntent().getExtras();

        // These extra keys must match the ones the caller put in the intent.
        columnName = bundle.getString("clms");
        tableName = bundle.getString("tbl");
        dbPath = bundle.getString("dbpath");
        columnType = bundle.getString("clmtype");
        nameView = findViewById(R.id.txtclmfiltername2);

        valueInput = findViewById(R.id.txeclmFilterValues2);

        operatorSpinner = findViewById(R.id.spnclmOpr2);
        Button searchButton = findViewById(R.id.btnclmFilterSearch2);
        Button cancelButton = findViewById(R.id.btnclmFilterCancel2);

        nameView.setText(columnName);
        ArrayAdapter<String> operatorsAdapter;
        // The case-insensitive match accepts type names such as "TEXT" or "Memo".
        if (columnType.equalsIgnoreCase("text") || columnType.equalsIgnoreCase("memo")) {
            operatorsAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, memoOperators);
            operatorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        } else {
            operatorsAdapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, textOperators);

            operatorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Only non-text columns are limited to numeric input; text and memo keep the default
            // keyboard.
            valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);

        }
        operatorSpinner.setAdapter(operatorsAdapter);

            operatorSpinner.setOnItemSelectedListener(new ColumnFilterItemListener(this));


        searchButton.setOnClickListener(new ColumnFilterApplyListener(this));
        cancelButton.setOnClickListener(new ColumnFilterCancelListener(this));

    }
}
