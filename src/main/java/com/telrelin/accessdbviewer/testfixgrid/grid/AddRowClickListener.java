/*
 * Click handler for first-row cells of the fixed-header grid. On a click it stores the table of
 * the second TableMap and the clicked Jackcess row in the application object, then starts
 * ActAddNewRow with the first TableMap's criteria, in string form, under the "Opr" extra.
 */
package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.ActAddNewRow;
import com.telrelin.accessdbviewer.MyApplication;
import com.telrelin.accessdbviewer.testfixgrid.cells.FirstRowView;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

class AddRowClickListener implements TableFixHeaderAdapter.ClickListener<Row, FirstRowView> {
    final TableMap tableData;
    final TableMap rowData;
    final Context context;

    AddRowClickListener(TableMap parent, TableMap collref, Context ctx) {
        this.tableData = parent;
        this.rowData = collref;
        this.context = ctx;
    }

    @Override
    public void onClickItem(Row val, FirstRowView el, int row, int column) {
        Log.d("tag", val.toString());
        // The two TableMaps can differ: the table comes from rowData, while the criteria passed on
        // come from tableData.
        MyApplication.getInstance().setCurrentTable(rowData.table);
        MyApplication.setSelectedRow(val);
        Intent intent = new Intent(context, ActAddNewRow.class);
        intent.putExtra("Opr", tableData.criteria.toString());
        context.startActivity(intent);
    }
}
