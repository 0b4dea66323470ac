/*
 * Declares no methods; TableRowPager registers an implementation with its PagedSource.
 */
package com.telrelin.accessdbviewer.KmBase;

public interface PageChangeListener {
}
