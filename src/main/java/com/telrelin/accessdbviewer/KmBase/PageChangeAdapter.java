/*
 * Implements the method-less PageChangeListener and only keeps the TableRowPager that created it.
 */
package com.telrelin.accessdbviewer.KmBase;

class PageChangeAdapter implements PageChangeListener {
    final TableRowPager owner;

    PageChangeAdapter(TableRowPager owner) {
        this.owner = owner;
    }
}
