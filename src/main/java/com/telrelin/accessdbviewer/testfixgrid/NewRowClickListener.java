/*
 * Clicking a row's fixed first cell opens ActNewRow for that row. The table and the row are handed
 * over through MyApplication state, not through the Intent. The activity's search parameters
 * travel as a string extra.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.testfixgrid.cells.FirstRowView;
import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

class NewRowClickListener implements TableFixHeaderAdapter.ClickListener<Row, FirstRowView> {

    final KmBaseAct activity;
    final TableMap gridData;
    final Context context;

    NewRowClickListener(KmBaseAct act, TableMap gridData, Context context) {
        this.activity = act;
        this.gridData = gridData;
        this.context = context;
    }

    @Override
    public void onClickItem(Row rowData, FirstRowView firstRowView, int rowPosition, int colPosition) {
        Log.d("tag", rowData.toString());
        // Both values are set before startActivity, so they are in place when the new activity
        // starts.
        MyApplication.getInstance().setCurrentTable(gridData.table);
        MyApplication.setSelectedRow(rowData);
        Intent i = new Intent(context,
                ActNewRow.class);
        // The "Opr" extra carries searchParams in its toString() form.
        i.putExtra("Opr",activity.searchParams.toString());
        context.startActivity(i);

    }
}
