// Stand-in for Crashlytics (com.crashlytics.android): reports go to logcat only. No network.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String msg) {
        // Crashlytics keeps this message only in the crash report; this stub writes it to logcat.
        Log.i(TAG, "" + msg);
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority < Log.VERBOSE ? Log.VERBOSE : priority, TAG, tag + ": " + msg);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + "=" + value);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }
}
