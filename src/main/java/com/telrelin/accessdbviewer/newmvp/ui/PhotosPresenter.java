/*
 * Presenter contract for PhotosView, with the same openDatabase entry point as OpenDbPresenter.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import android.content.Context;

import com.telrelin.accessdbviewer.newmvp.util.mvp.Presenter;

public interface PhotosPresenter extends Presenter<PhotosView> {
    void openDatabase(Context context, String absolutePath);
}
