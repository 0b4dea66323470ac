/*
 * Apply button of ActFilter: reads the column and operator from the spinners and the value from
 * the input. It keeps them in the last* fields and returns them with the table name as RESULT_OK.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class FilterApplyListener implements View.OnClickListener {
    final ActFilter filter;

    FilterApplyListener(final ActFilter owner){
        this.filter = owner;
    }

    @Override
    public void onClick(View v) {
            // Both spinners must hold Strings, or these casts throw ClassCastException.
            filter.lastColumn = (String) filter.columnSpinner.getSelectedItem();
            filter.lastOperator = (String) filter.operatorSpinner.getSelectedItem();
            filter.lastValue = filter.valueInput.getText().toString();

            Intent data = filter.getIntent();
            data.putExtra("clm", filter.lastColumn);
            data.putExtra("tbl", filter.tableName);
            data.putExtra("opr", filter.lastOperator);
            data.putExtra("value", filter.lastValue);
            filter.setResult(Activity.RESULT_OK, data);
            filter.finish();
    }
}
