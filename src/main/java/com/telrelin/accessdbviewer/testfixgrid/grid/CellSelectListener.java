package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.util.Log;

import app.databinding.layout.LayTableFixBinding;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;

import d.a.a.l;

import java.util.List;

class CellSelectListener implements l.b_2<Row, CellBodyView> {
    final TableMap tableData;
    final LayTableFixBinding container;

    CellSelectListener(TableMap collref, LayTableFixBinding actref) {
        this.tableData = collref;
        this.container = actref;
    }

    @Override
    public void a(Row val, CellBodyView el, int row, int column) {
        Log.d("Select", String.valueOf(row) + ":" + String.valueOf(column));

        if (CellBodyView.selectedRow != row) {
            //set previous color as default
            if (tableData.views != null) {
                for (CellBodyView prevviews : (List<CellBodyView>) (List) tableData.views) {
                    prevviews.setBackColor(CellBodyView.selectedRow);
                }
            }
            //check view is invisible?
            CellBodyView.selectedRow = row;
            if ((row - container.tableFixHeaders.f) < container.tableFixHeaders.m.size()) {
                tableData.views = container.tableFixHeaders.m.get(row - container.tableFixHeaders.f);
                //set header color for rowviews
                for (CellBodyView pviews : (List<CellBodyView>) (List) tableData.views) {
                    pviews.setHeaderBackColor();
                }
                CellBodyView.selectedRow = row;
            }
        }
    }
}
