package com.telrelin.accessdbviewer.testfixgrid.old;

import android.view.View;

/**
 * The page buttons' listener of ActTestGrid, an earlier screen that is compiled, not run: it does
 * nothing.
 */
class PageNavListener implements View.OnClickListener {

  PageNavListener(ActTestGrid grid) {
  }

  @Override
  public void onClick(View v) {
  }
}
