/*
 * Loading is switched on before the task is queued and switched off after either showDatabase or
 * showError, so the spinner always pairs with one outcome while the view stays attached.
 */
package com.telrelin.accessdbviewer.newmvp.ui;

import android.content.Context;

import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.telrelin.accessdbviewer.newmvp.util.executor.BackgroundExecutor;
import com.telrelin.accessdbviewer.newmvp.util.executor.MainThreadHandler;
import com.telrelin.accessdbviewer.newmvp.util.mvp.BasePresenter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Opens Access files with Jackcess on the background executor and reports to the view on the main
 * thread.
 */
public class OpenDbPresenterImpl extends BasePresenter<OpenDbView> implements
    OpenDbPresenter {
    private String path;
    private BackgroundExecutor executor;
    private MainThreadHandler mainHandler;

    public OpenDbPresenterImpl(OpenDbView view, String path, BackgroundExecutor executor, MainThreadHandler handler) {
        this.view = view;
        this.path = path;
        this.executor = executor;
        this.mainHandler = handler;
    }

    @Override
    public void openDatabase(Context context, String absolutePath) {
        // Requires an attached view, since the spinner is switched on here before the work is
        // handed to the executor.
        view.showLoading(true);
        executor.execute(() -> {
            try {
                // Text in the file is decoded with the windows-1251 charset, looked up by name
                // among the JVM's available charsets.
                Database db = new DatabaseBuilder(new File(absolutePath)).setCharset(Charset.availableCharsets().get("windows-1251")).open();
                mainHandler.post(() -> {
                    // If the view was detached, the database is dropped.
                    if(view == null) return;
                    view.showDatabase(db);
                    view.showLoading(false);
                });
            } catch (IOException ex) {
                mainHandler.post(() -> {
                    if(view == null) return;
                    view.showError(ex);
                    view.showLoading(false);
                });
            }
        });
    }
}
