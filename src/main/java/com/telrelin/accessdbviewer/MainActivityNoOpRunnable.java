/*
 * Runnable tied to a MainActivity, whose run method has an empty body.
 */
package com.telrelin.accessdbviewer;

class MainActivityNoOpRunnable implements Runnable {
    final MainActivity activity;

    MainActivityNoOpRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
