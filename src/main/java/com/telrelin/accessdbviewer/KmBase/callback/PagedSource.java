package com.telrelin.accessdbviewer.KmBase.callback;

import com.telrelin.accessdbviewer.KmBase.OnErrorListener;
import com.telrelin.accessdbviewer.KmBase.OnPageChangeListener;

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

  public abstract void setOnErrorListener(OnErrorListener error);

  public abstract void setOnPageChangeListener(OnPageChangeListener change);
}
