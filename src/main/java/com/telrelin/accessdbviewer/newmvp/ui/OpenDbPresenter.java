/*
 * Contract for a presenter that opens an Access file at a given path for an OpenDbView.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import android.content.Context;

import com.telrelin.accessdbviewer.newmvp.util.mvp.Presenter;

public interface OpenDbPresenter extends Presenter<OpenDbView> {
    void openDatabase(Context context, String absolutePath);
}
