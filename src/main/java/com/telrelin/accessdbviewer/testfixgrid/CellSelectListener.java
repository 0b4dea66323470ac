/*
 * Moves the highlighted row when a body cell is clicked. The index of the highlighted row lives in
 * the static CellBodyView.selectedRow, which bindBody reads on every rebind. The cell views of the
 * currently highlighted row are kept in activity.views, so the next click can repaint them.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.util.Log;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;

import java.util.List;

import app.databinding.layout.LayTableFixBinding;
import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

class CellSelectListener implements TableFixHeaderAdapter.ClickListener<Row, CellBodyView> {
    final KmBaseAct activity;
    final LayTableFixBinding tableHolder;

    CellSelectListener(KmBaseAct act, LayTableFixBinding bind) {
        activity = act;
        tableHolder = bind;
    }

    @Override
    public void onClickItem(Row rowData, CellBodyView cellBodyView, int row, int col) {
        Log.d("Select", String.valueOf(row) + ":" + String.valueOf(col));
        // Clicking the already highlighted row again leaves everything as it is.
        if (CellBodyView.selectedRow == row) //ignore same row click
            return;
        // The old row is repainted with the stripe colour for its own index, read before
        // selectedRow changes.
        if (activity.views != null) {
            for (CellBodyView view : (List<CellBodyView>) (List) activity.views) {
                view.setBackColor(CellBodyView.selectedRow);
            }
        }

        CellBodyView.selectedRow = row;
        // rowViews holds only the visible rows, starting at firstRow. With firstRow 20 and row 23
        // the index is 3. If row is not among them, selectedRow is still updated, so bindBody
        // highlights the row once it is bound.
        if ((row - tableHolder.tableFixHeaders.firstRow) < tableHolder.tableFixHeaders.rowViews.size()) {
            activity.views = tableHolder.tableFixHeaders.rowViews.get(row - tableHolder.tableFixHeaders.firstRow);
            for (CellBodyView view : (List<CellBodyView>) (List) activity.views) {
                view.setHeaderBackColor();
            }
            CellBodyView.selectedRow = row;
        }

    }
}
