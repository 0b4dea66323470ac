package com.telrelin.accessdbviewer.testfixgrid.old;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;

import com.inqbarna.tablefixheaders.adapters.TableFixHeaderAdapter;

/**
 * The row-tap listener of ActTestGrid, an earlier screen that is compiled, not run: it does
 * nothing.
 */
class RowClickListener implements TableFixHeaderAdapter.ClickListener<Row, CellBodyView> {

  RowClickListener(ActTestGrid.LoadTableTask task) {
  }

  @Override
  public void onClickItem(Row rowData, CellBodyView view, int row, int col) {
  }
}
