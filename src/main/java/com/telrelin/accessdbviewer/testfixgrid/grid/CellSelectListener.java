/*
 * Highlights the row of a clicked body cell in the fixed-header grid. The selected row index lives
 * in the static CellBodyView.selectedRow, shared by every cell view. The highlighted row's views
 * are kept in tableData.views, so the next click to another row can reset their colours before it
 * highlights the new row's views.
 */
package com.telrelin.accessdbviewer.testfixgrid.grid;

import android.util.Log;

import app.databinding.layout.LayTableFixBinding;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

import java.util.List;

class CellSelectListener implements TableFixHeaderAdapter.ClickListener<Row, CellBodyView> {
    final TableMap tableData;
    final LayTableFixBinding container;

    CellSelectListener(TableMap collref, LayTableFixBinding actref) {
        this.tableData = collref;
        this.container = actref;
    }

    @Override
    public void onClickItem(Row val, CellBodyView el, int row, int column) {
        Log.d("Select", String.valueOf(row) + ":" + String.valueOf(column));

        // Clicking the row that is already selected does nothing.
        if (CellBodyView.selectedRow != row) {
            //set previous color as default
            if (tableData.views != null) {
                // The double cast through a raw List treats tableData.views as a list of
                // CellBodyView without a runtime check.
                for (CellBodyView prevviews : (List<CellBodyView>) (List) tableData.views) {
                    // Each previously highlighted view gets the old row index, read before
                    // selectedRow is overwritten just below.
                    prevviews.setBackColor(CellBodyView.selectedRow);
                }
            }
            //check view is invisible?
            CellBodyView.selectedRow = row;
            // rowViews holds views only for rows currently laid out, starting at firstRow. With
            // firstRow 10 and row 13, index 3 is used. A row past the end of the list still
            // updates selectedRow, but tableData.views keeps the older views.
            if ((row - container.tableFixHeaders.firstRow) < container.tableFixHeaders.rowViews.size()) {
                tableData.views = container.tableFixHeaders.rowViews.get(row - container.tableFixHeaders.firstRow);
                //set header color for rowviews
                for (CellBodyView pviews : (List<CellBodyView>) (List) tableData.views) {
                    pviews.setHeaderBackColor();
                }
                CellBodyView.selectedRow = row;
            }
        }
    }
}
