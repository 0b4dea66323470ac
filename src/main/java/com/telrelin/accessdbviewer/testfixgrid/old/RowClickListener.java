package com.telrelin.accessdbviewer.testfixgrid.old;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.testfixgrid.cells.CellBodyView;

import d.a.a.l;

/**
 * The row-tap listener of ActTestGrid, an earlier screen that is compiled, not run: it does
 * nothing.
 */
class RowClickListener implements l.b_2<Row, CellBodyView> {

  RowClickListener(ActTestGrid.LoadTableTask task) {
  }

  @Override
  public void a(Row rowData, CellBodyView view, int row, int col) {
  }
}
