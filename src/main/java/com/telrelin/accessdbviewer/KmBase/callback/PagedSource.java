/*
 * Declares a row source read a page at a time: it reports counts, start, end and current positions
 * and loading state, takes page-change and page-load listeners, and moves to the first, next,
 * previous or last page.
 */
package com.telrelin.accessdbviewer.KmBase.callback;

import com.telrelin.accessdbviewer.KmBase.PageChangeListener;
import com.telrelin.accessdbviewer.KmBase.PageLoadListener;

public interface PagedSource
{
  int getCount();

  int getEndIndex();

  int getPosition();

  int getStartIndex();

  boolean hasNext();

  boolean hasPrevious();

  boolean isLoading();

  boolean isFinished();

  void reset();

  void setOnErrorListener(PageLoadListener error);

  void setOnPageChangeListener(PageChangeListener change);

  void setPageChangeListener(PageChangeListener listener);

  void setPageLoadListener(PageLoadListener listener);

  void load();

  void firstPage();

  void nextPage();

  void previousPage();

  void lastPage();

  int getRowCount();

  int getCurrentPage();

  int getPageCount();
}
