/*
 * Click handler for first-header string cells of the fixed-header grid. It holds two TableMaps and
 * a Context, but onClickItem is empty, so a click there has no effect.
 */
package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.content.Context;

import com.telrelin.accessdbviewer.testfixgrid.cells.FirstHeaderView;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

class TextClickListener implements TableFixHeaderAdapter.ClickListener<String, FirstHeaderView> {
    final TableMap tableData;
    final TableMap rowData;
    final Context context;

    TextClickListener(TableMap collref, TableMap rowdt, Context ctx) {
        this.tableData = collref;
        this.rowData = rowdt;
        this.context = ctx;
    }

    @Override
    public void onClickItem(String val, FirstHeaderView el, int row, int column) {

    }
}
