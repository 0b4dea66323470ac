/*
 * Builds a filter dialog for one column, whose operator list and input types depend on a mode:
 * mode 0 uses a signed decimal number keyboard, mode 3 uses dates, and any other mode uses text
 * operators. Callers set the title and mode with setTitleAndMode, then register callbacks through
 * showWithCallback or showWithCallbacks. onCreate reads the mode and title once, on first show, so
 * later changes do not rebuild the views. onCreate also wires the separate listener classes, which
 * read and write this dialog's package-private fields directly. The operator last applied in each
 * mode is restored from preferences.
 */
package com.telrelin.accessdbviewer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrelin.access_db_viewer.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class FilterDialog extends Dialog {

    TextView label;
    Spinner operatorSpinner;
    EditText valueInput;
    EditText valueInput2;
    CheckBox caseCheckBox;
    /**
     * Backs the spinner adapter, so a spinner position indexes straight into it;
     * FilterApplyClickListener relies on that to read the chosen operator string.
     */
    ArrayList<String> operators;
    ApplyCallback applyCallback;
    CancelCallback cancelCallback;
    String title = "";
    TextView hintView;
    Context context;
    /**
     * Row holding the second value input; OperatorSpinnerListener shows it only while Between is
     * selected.
     */
    View secondValueLayout;
    String[] numericOperators = {"=", "<", ">=", "<>"};
    String[] textOperators = {"Like", "=", "startswith", "contains", "endswith", "Not Like"};
    String[] dateOperators = {"=", "<", ">=", "<>", "Between"};
    int mode = 0;

    public FilterDialog(Context context) {
        super(context);
        this.context = context;
        setTitle("Filter");
        // Places the dialog at the top centre of the screen, 200 pixels down, by editing the
        // window's attributes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.y = 200;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_dialog);

        operatorSpinner = findViewById(R.id.spinneropr);
        label = findViewById(R.id.dialog_label);

        valueInput = findViewById(R.id.txeclmFilterValuesDialog);
        valueInput2 = findViewById(R.id.txeclmFilterValuesDialog2);
        caseCheckBox = findViewById(R.id.chkClmFltrCase);
        label.setText(title);
        hintView = findViewById(R.id.txvUselike);

        Button confirmButton = findViewById(R.id.dialogOK);
        Button cancelButton = findViewById(R.id.dialogCancel);

        secondValueLayout = findViewById(R.id.laydatevalu2);

        Log.d("onCreate1", "111111111: ");

        // Numeric and date modes hide the case checkbox; only the text branch leaves it and the
        // hint as the layout sets them.
        if (mode == 0) {
            operators = new ArrayList<>(Arrays.asList(numericOperators));
            valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            caseCheckBox.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        } else if (mode == 3) {
            operators = new ArrayList<>(Arrays.asList(dateOperators));
            caseCheckBox.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            hintView.setText("Enter The Date day-month-year \n like 16-09-2007");
            valueInput.setHint("dd-MM-yyyy");
            valueInput.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            valueInput2.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            valueInput2.setHint("dd-MM-yyyy");
        } else {
            operators = new ArrayList<>(Arrays.asList(textOperators));
        }

        valueInput.setOnFocusChangeListener(new FilterInputFocusListener(this));
        
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, operators);
        operatorSpinner.setAdapter(adapter);
        operatorSpinner.setOnItemSelectedListener(new OperatorSpinnerListener(this));

        // Runs after the adapter is set, because the stored position indexes into the adapter;
        // selecting Between here also makes OperatorSpinnerListener show the second row.
        selectDefaultOperator();

        confirmButton.setOnClickListener(new FilterApplyClickListener(this));
        cancelButton.setOnClickListener(new FilterCancelClickListener(this));
    }

    /**
     * Must be called before the first show, because onCreate reads both fields only once.
     */
    public void setTitleAndMode(String title, int mode) {
        this.mode = mode;
        this.title = title;
    }

    public void showWithCallback(ApplyCallback callback) {
        showWithCallbacks(callback, null);
        show();
    }

    public void showWithCallbacks(ApplyCallback applyListener, CancelCallback cancelListener) {
        this.cancelCallback = cancelListener;
        this.applyCallback = applyListener;
        show();
    }

    /**
     * A null string yields null rather than a ParseException; text whose start cannot be parsed in
     * the given format throws ParseException.
     */
    Date parseDate(String str, String format) throws ParseException {
        if (str == null) return null;
        return new SimpleDateFormat(format).parse(str);
    }

    /**
     * columnName is the label text. value2 is always the raw text of the second input, even while
     * the Between row is hidden.
     */
    public interface ApplyCallback {
        void onFilterApplied(String columnName, String operator, String value, boolean isCaseSensitive, String value2);
    }

    public interface CancelCallback {
        void onCancel();
    }

    private void selectDefaultOperator() {
        // Any failure while reading the preference or selecting is swallowed, and the spinner
        // keeps its current item, normally the first.
        try {
            int position = 0;
            if (mode == 0) {
                position = AppPrefs.PrefsAccessor.getLastSearchOpr(context);
            } else if (mode == 3) {
                position = AppPrefs.PrefsAccessor.getLastSearchOprDate(context);
            } else {
                position = AppPrefs.PrefsAccessor.getLastSearchOprStr(context);
            }
            operatorSpinner.setSelection(position);
        } catch (Exception ignored) {
        }
    }
}
