/*
 * Handles clicks on a column header cell. It builds a QueryCondition the same way
 * ColumnDialogListener does and opens the search value dialog. The difference is that the column
 * name and data type come straight from the clicked GridCell, with no lookup in tableInfo.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import com.telrelin.accessdbviewer.testfixgrid.cells.HeaderCellView;
import com.telrelin.accessdbviewer.testfixgrid.grid.GridCell;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

class DataCellClickListener implements TableFixHeaderAdapter.ClickListener<GridCell, HeaderCellView> {
    final KmBaseAct activity;

    DataCellClickListener(KmBaseAct act) {
        this.activity = act;
    }

    @Override
    public void onClickItem(GridCell cellData,HeaderCellView cellvView, int rowPosition, int colPosition) {
        QueryCondition cri = new QueryCondition();
        cri.tableName = activity.tableInfo.criteria.tableName;
        cri.dbPath = activity.tableInfo.criteria.dbPath;
        cri.columns = cellData.columnName;
        cri.setColumnType(cellData.dataType);
        // The activity's current query string is copied into the new condition.
        cri.queryString = activity.searchParams.queryString;
        activity.showSearchValueDialog(activity.context, cri);

    }
}
