/*
 * Presenter for PhotosView that stores a path, the background executor and the main-thread
 * handler; openDatabase only switches the view's loading indicator on.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import android.content.Context;

import com.telrelin.accessdbviewer.newmvp.util.executor.BackgroundExecutor;
import com.telrelin.accessdbviewer.newmvp.util.executor.MainThreadHandler;
import com.telrelin.accessdbviewer.newmvp.util.mvp.BasePresenter;

public class PhotosPresenterImpl extends BasePresenter<PhotosView> implements
    PhotosPresenter {
    private String path;
    private BackgroundExecutor executor;
    private MainThreadHandler mainHandler;

    public PhotosPresenterImpl(PhotosView view, String path, BackgroundExecutor executor, MainThreadHandler handler) {
        this.view = view;
        this.path = path;
        this.executor = executor;
        this.mainHandler = handler;
    }

    @Override
    public void openDatabase(Context context, String absolutePath) {
        // Returns early when no view is attached, so a call made after onPause has no effect.
        if(view == null) return;
        view.showLoading(true);
    }
}
