/*
 * Lifecycle contract: the fragments attach their view on resume and detach it on pause.
 */
package com.telrelin.accessdbviewer.newmvp.util.mvp;

public interface Presenter<ViewT> {
    void attachView(ViewT view);
    void detachView();
}
