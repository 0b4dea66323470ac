/*
 * Implementations show the progress indicator when the argument is true and hide it when false.
 */
package com.telrelin.accessdbviewer.newmvp.util.mvp;

public interface LoadingView {
    void showLoading(boolean open);
}
