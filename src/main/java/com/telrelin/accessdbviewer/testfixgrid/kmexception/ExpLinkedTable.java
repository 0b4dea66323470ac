/*
 * Checked exception with only a message; TableMap.loadTable throws it for missing or linked
 * tables.
 */
package com.telrelin.accessdbviewer.testfixgrid.kmexception;

public class ExpLinkedTable extends Exception {

  public ExpLinkedTable(String reason) {
    super(reason);
  }
}
