/*
 * Contract for a grid cell's underlying value, read back through getValue.
 */
package com.telrelin.accessdbviewer.testfixgrid.cell;

public interface CellValue {
    public Object getValue();
}
