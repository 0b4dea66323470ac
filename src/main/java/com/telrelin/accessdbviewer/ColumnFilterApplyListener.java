/*
 * Apply button of ActColumnFilter: stores the chosen operator and typed value in the screen's
 * last* fields. It then returns them as RESULT_OK, together with the database path, table, column
 * and column type, and closes the screen.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ColumnFilterApplyListener implements View.OnClickListener {
    final ActColumnFilter filter;

    ColumnFilterApplyListener(final ActColumnFilter owner){
        this.filter = owner;
    }

    @Override
    public void onClick(View v) {
        filter.lastColumn = filter.columnName;
        filter.lastOperator = (String) filter.operatorSpinner.getSelectedItem();
        filter.lastValue = filter.valueInput.getText().toString();

        // Reuses the launching intent, so extras it already carried go back too, overwritten where
        // keys match.
        Intent data = filter.getIntent();
        data.putExtra("dbpath", filter.dbPath);
        data.putExtra("tbl", filter.tableName);
        data.putExtra("clm", filter.lastColumn);
        data.putExtra("opr", filter.lastOperator);
        data.putExtra("value", filter.lastValue);
        data.putExtra("clmtype", filter.columnType);

        filter.setResult(Activity.RESULT_OK, data);
        filter.finish();
    }
}
