/*
 * Implements the method-less PageLoadListener and only keeps the TableRowPager that created it.
 */
package com.telrelin.accessdbviewer.KmBase;

class PageLoadAdapter implements PageLoadListener {
    final TableRowPager owner;

    PageLoadAdapter(TableRowPager owner) {
        this.owner = owner;
    }
}
