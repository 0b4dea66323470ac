package com.telrelin.accessdbviewer.KmBase.callback;

import com.telrelin.accessdbviewer.KmBase.PageChangeListener;
import com.telrelin.accessdbviewer.KmBase.PageLoadListener;

/**
 * Implementations report page bounds and loading state, and pass errors and page changes to the
 * listeners set here.
 */
public abstract interface PagedSource
{
  public abstract int getCount();

  public abstract int getEndIndex();

  public abstract int getPosition();

  public abstract int getStartIndex();

  public abstract boolean hasNext();

  public abstract boolean hasPrevious();

  public abstract boolean isLoading();

  public abstract boolean isFinished();

  public abstract void reset();

  public abstract void setOnErrorListener(PageLoadListener error);

  public abstract void setOnPageChangeListener(PageChangeListener change);

  public abstract void setPageChangeListener(PageChangeListener listener);

  public abstract void setPageLoadListener(PageLoadListener listener);

  public abstract void load();

  public abstract void firstPage();

  public abstract void nextPage();

  public abstract void previousPage();

  public abstract void lastPage();

  public abstract int getRowCount();

  public abstract int getCurrentPage();

  public abstract int getPageCount();
}
