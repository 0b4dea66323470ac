/*
 * Holds the page arithmetic shared by the row cursors: a page index and a row position measured
 * against a fixed page size of 50 and the row count each subclass reports. Page moves update the
 * index first and then call onMove, so subclasses see the new page when they reposition their
 * source. moveToNext raises position one row at a time up to the page end, and subclasses read the
 * row for that position.
 */
package com.telrelin.accessdbviewer.testfixgrid.cursor;

import com.healthmarketscience.jackcess.Row;
import com.telrelin.accessdbviewer.KmBase.NavigationAction;
import com.telrelin.accessdbviewer.testfixgrid.grid.QueryCondition;

import java.io.IOException;

public abstract class PageCursor {
    private static int pageSize = 50;
    /**
     * Count of rows stepped through so far; the list-based subclasses read entry position - 1.
     */
    int position = 0;
    /**
     * -1 means no page is selected yet, so the first moveToFirstPage or moveToNextPage goes to
     * page 0.
     */
    private int pageIndex = -1;

    public static int getPageSize() {
        return pageSize;
    }

    public abstract PageCursor sort(String column) throws IOException;

    public abstract PageCursor find(QueryCondition con) throws IOException;

    public abstract void clear();

    public abstract int getRowCount();

    public abstract Row getCurrentRow() throws IOException;

    public abstract void resetSource();

    public void setPosition(int pos) {
        position = pos;

    }

    public boolean moveToNext() {
        // Stops at the page end, e.g. 120 for page 2 of 120 rows; with zero rows it never
        // advances.
        if (position < getPageEndPosition() && getRowCount() > 0) {
            position++;
            return true;
        } else {

            return false;
        }

    }

    public abstract void onMove(NavigationAction action, int page);

    public boolean moveToLast() {
        // With 120 rows there are 3 pages, so this jumps to index 2 unless already there; with no
        // rows the target is -1, which equals the starting index, so nothing happens.
        if (pageIndex != getPageCount() - 1) {
            pageIndex = getPageCount() - 1;
            onMove(NavigationAction.Last, pageIndex);
            return true;
        }
        return false;
    }

    public boolean moveToNextPage() {
        if (getPageCount() > pageIndex + 1) {
            pageIndex = pageIndex + 1;
            onMove(NavigationAction.Next, pageIndex);


            return true;
        }
        return false;

    }

    public boolean moveToPreviousPage() {
        if (pageIndex > 0) {
            pageIndex = pageIndex - 1;
            onMove(NavigationAction.Previous, pageIndex);
            return true;
        }
        return false;

    }

    void rewind() {
        // Clearing the index first makes moveToFirstPage call onMove even when already on page 0.
        pageIndex = -1;
        resetSource();
        moveToFirstPage();
    }

    public int getPosition() {
        return position;
    }

    public int getPageIndex() {
        return pageIndex;
    }


    public int getPageEndPosition() {
        // Caps the end at the row count, so page 2 of 120 rows ends at 120, not 150.
        if (((pageIndex + 1) * pageSize) > (getRowCount())) {
            return getRowCount();
        } else {
            return ((pageIndex + 1) * pageSize);
        }

    }

    public int getPageCount() {
        // Integer division already truncates, so 120 / 50 gives 2; the check below adds a page for
        // the 20 leftover rows, giving 3, while 100 rows give exactly 2.
        int count = (Float.valueOf(getRowCount() / pageSize).intValue());

        if (pageSize * count < getRowCount()) {
            return count + 1;
        } else {
            return count;
        }


    }

    public int getPageStartPosition() {
        return (pageIndex * pageSize);

    }

    public boolean moveToFirstPage() {
        if (pageIndex != 0) {

            pageIndex = 0;
            onMove(NavigationAction.Firest, pageIndex);
            return true;
        }
        return false;

    }


}
