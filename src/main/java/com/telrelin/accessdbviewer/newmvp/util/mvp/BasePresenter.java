/*
 * Holds the current view; detachView nulls it, so subclasses must check for null before calling
 * back into it.
 */
package com.telrelin.accessdbviewer.newmvp.util.mvp;

public class BasePresenter<ViewT> implements Presenter<ViewT> {
    protected ViewT view;

    @Override
    public void attachView(ViewT view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}
