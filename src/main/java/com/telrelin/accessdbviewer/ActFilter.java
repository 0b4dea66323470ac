/*
 * Builds a filter screen for a whole table. Column names from the "clms" extra fill one spinner, a
 * fixed operator list fills a second, and the value is typed into a text field. Column and
 * operator selection and both buttons are handed to separate listener classes, each constructed
 * with this activity.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.telrelin.access_db_viewer.R;

public class ActFilter extends Activity {
    /**
     * The same operator list, including "Like", is offered for every column whatever its type.
     */
    String[] operators = {"=", "<", ">", "Like", "<=", ">="};
    String[] memoOperators = {"=", "startswith", "contains", "endswith"};
    /**
     * Replaced in onCreate by the column names from the intent extras before the column adapter is
     * built.
     */
    String[] columns = {"=", "<", ">", "Like", "<=", ">="};
    String tableName, dbPath;
    EditText valueInput;
    Spinner operatorSpinner;
    Spinner columnSpinner;
    ProgressBar progressBar;
    String lastColumn = "";
    String lastValue = "";
    String lastOperator = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_filter);
        Bundle bundle = getIntent().getExtras();
        columns = bundle.getStringArray("clms");
        tableName = bundle.getString("tbl");
        dbPath = bundle.getString("dbpath");
        valueInput = findViewById(R.id.txeFilterValues);
        // The button fields are declared at the end of the class; field order does not matter in
        // Java, so the assignment here is valid.
        searchButton = findViewById(R.id.btnFilterSearch);
        cancelButton = findViewById(R.id.btnFilterCancel);

        operatorSpinner = findViewById(R.id.spnOpr);
        columnSpinner = findViewById(R.id.SpnFiltrClmns);
        progressBar = findViewById(R.id.PrgsFilter);


        ArrayAdapter<String> columnsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, columns);

        // The open dropdown uses the same simple_spinner_item layout as the closed spinner, unlike
        // ActColumnFilter, which uses the dropdown layout.
        columnsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);

        columnSpinner.setAdapter(columnsAdapter);

        ArrayAdapter<String> operatorsAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, operators);

        operatorsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_item);

        operatorSpinner.setAdapter(operatorsAdapter);

        columnSpinner.setOnItemSelectedListener(new FilterFieldItemListener(this));
        operatorSpinner.setOnItemSelectedListener(new FilterOperatorItemListener(this));


        searchButton.setOnClickListener(new FilterApplyListener(this));
        cancelButton.setOnClickListener(new FilterCancelListener(this));

    }

    private Button searchButton;
    private Button cancelButton;
}
