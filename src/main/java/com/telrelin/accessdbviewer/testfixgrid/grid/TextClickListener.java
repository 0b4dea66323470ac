package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.content.Context;

import com.telrelin.accessdbviewer.testfixgrid.cells.FirstHeaderView;

import d.a.a.l;

class TextClickListener implements l.b_2<String, FirstHeaderView> {
    final TableMap tableData;
    final TableMap rowData;
    final Context context;

    TextClickListener(TableMap collref, TableMap rowdt, Context ctx) {
        this.tableData = collref;
        this.rowData = rowdt;
        this.context = ctx;
    }

    @Override
    public void a(String val, FirstHeaderView el, int row, int column) {

    }
}
