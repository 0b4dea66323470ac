/*
 * A lazily created singleton wrapping a Handler bound to the main looper; post queues a task to
 * run later on the UI thread, which is how presenters hand background results to views.
 */
package com.telrelin.accessdbviewer.newmvp.util.executor;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static MainThreadHandler instance = null;
    private Handler handler;

    private MainThreadHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }

    public void post(Runnable task) {
        handler.post(task);
    }
}
