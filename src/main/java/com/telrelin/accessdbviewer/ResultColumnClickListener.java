/*
 * Opens the column filter screen for a tapped header cell in ActShowResult2.
 */
package com.telrelin.accessdbviewer;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.telrelin.accessdbviewer.grid.HeaderCellView;

class ResultColumnClickListener implements View.OnClickListener {
    final ActShowResult2 resultActivity;

    ResultColumnClickListener(ActShowResult2 result) {
        this.resultActivity = result;
    }

    @Override
    public void onClick(View view) {
        // The clicked view must be a HeaderCellView, or the cast throws ClassCastException.
        HeaderCellView header = (HeaderCellView) view;
        Log.d("mHeaderOnclick", header.getText().toString() + " : " + header.column.getType());

        Intent intent = new Intent(resultActivity.context, ActColumnFilter.class);
        intent.putExtra("clms", header.getText().toString());
        intent.putExtra("tbl", resultActivity.tableName);
        intent.putExtra("dbpath", resultActivity.dbPath);
        intent.putExtra("clmtype", header.column.getType().toString());
        // Request code 1 identifies this filter result when it returns to the activity. The extras
        // carry the column name, table, database path and column type as text.
        resultActivity.startActivityForResult(intent, 1);
    }
}
