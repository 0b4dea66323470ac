/*
 * Single-method callback that passes a TableMap to whoever implements it.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import com.telrelin.accessdbviewer.testfixgrid.grid.TableMap;

public interface CursorListener {

    void onChanged(TableMap table);
}
