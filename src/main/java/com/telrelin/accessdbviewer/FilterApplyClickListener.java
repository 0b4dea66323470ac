/*
 * Validates the entry in FilterDialog when its confirm button is pressed and passes it to the
 * apply callback. The mode picks the check: mode 3 needs parseable dates, and every other mode is
 * accepted as typed. Each path stores the chosen operator position under its own preference, which
 * FilterDialog reads back to preselect that operator next time.
 */
package com.telrelin.accessdbviewer;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import java.util.Date;

class FilterApplyClickListener implements View.OnClickListener {
    final FilterDialog dialog;

    FilterApplyClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        boolean isValid = false;

        int selectedOperator = dialog.operatorSpinner.getSelectedItemPosition();
        String value1 = dialog.valueInput.getText().toString();
        String value2 = dialog.valueInput2.getText().toString();

        // Without an apply callback the click does nothing, and the dialog stays open.
        if (dialog.applyCallback != null) {
            if (dialog.mode == 0) {
                AppPrefs.PrefsAccessor.setLastSearchOpr(dialog.context, selectedOperator);
                isValid = true;
            } else if (dialog.mode == 3) {
                try {
                    // Seven characters or fewer are rejected silently, with no change to the hint.
                    // Slashes, backslashes and commas become dashes, so 16/09/2007 parses as
                    // 16-09-2007, and the callback receives this normalized text.
                    if (value1.length() > 7) {
                        value1 = value1.replace("/", "-").replace("\\", "-").replace(",", "-");
                        Date date1 = dialog.parseDate(value1, "dd-MM-yyyy");
                        AppPrefs.PrefsAccessor.setLastSearchOprDate(dialog.context, selectedOperator);
                        Log.d("Date", date1.toString());

                        if (dialog.operatorSpinner.getSelectedItem().toString().equalsIgnoreCase("Between")) {
                            Date date2 = dialog.parseDate(value2, "dd-MM-yyyy");
                            Log.d("Date2", date2.toString());
                        }

                        isValid = true;
                    }
                } catch (Exception e) {
                    // A failed parse keeps the dialog open and turns the hint red.
                    Log.d("Date", e.getMessage());
                    dialog.hintView.setText("Enter The Date day-month-year \n like 16-09-2007");
                    dialog.hintView.setTextColor(Color.RED);
                }
            } else {
                AppPrefs.PrefsAccessor.setLastSearchOprStr(dialog.context, selectedOperator);
                isValid = true;
            }

            if (!isValid) return;

            String labelText = dialog.label.getText().toString();
            String operatorValue = dialog.operators.get(selectedOperator);
            boolean isCaseSensitive = dialog.caseCheckBox.isChecked();

            dialog.applyCallback.onFilterApplied(labelText, operatorValue, value1, isCaseSensitive, value2);
            dialog.dismiss();
        }
    }
}
