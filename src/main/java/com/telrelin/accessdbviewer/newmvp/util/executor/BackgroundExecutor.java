/*
 * A process-wide thread pool, created lazily, that presenters use to run blocking work such as
 * opening a database off the main thread.
 */
package com.telrelin.accessdbviewer.newmvp.util.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    private ThreadPoolExecutor executor;

    private static final int CORE_THREAD_SIZE = 3;
    private static final int MAXIMUM_THREAD_SIZE = 5;

    private static final int KEEP_ALIVE_TIME = 120;

    private static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * The queue is unbounded, so ThreadPoolExecutor never starts threads beyond the three core
     * ones, and further tasks wait here in order.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    private static volatile BackgroundExecutor instance = null;

    private BackgroundExecutor() {
        executor = new ThreadPoolExecutor(CORE_THREAD_SIZE, MAXIMUM_THREAD_SIZE, KEEP_ALIVE_TIME, keepAliveUnit, workQueue);
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized BackgroundExecutor getInstance() {
        if (instance == null) {
            instance = new BackgroundExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
