/*
 * Sends app diagnostics to logcat and, through Fabric's Crashlytics and the application's event
 * tracking, to remote reporting. The four Crashlytics methods check Fabric first, and the two
 * event methods do not.
 */
package com.telrelin.accessdbviewer.testfixgrid;

import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.telrelin.accessdbviewer.MyApplication;

import io.fabric.sdk.android.Fabric;

public class AppLog {
    //Log debug message (logcat and Crashlytics)
    public static void logDebug(String msg, String msg2) {
        // This return comes before the logcat write, so until Fabric is initialized nothing is
        // logged anywhere, not even to logcat.
        if (!Fabric.isInitialized())
            return;
        try {
            // Prefixing with "" turns a null tag or message into the text "null", so Log.d never
            // gets a null.
            Log.d("" + msg, "" + msg2);
            Crashlytics.log(1, msg, msg2);

        } catch (Exception er) {
            Log.e("log d1", er.getMessage());
        }
    }
    public static void setCrashKey(String key, String value) {
        if (!Fabric.isInitialized())
            return;
        try {
            Log.d("" + key, "" + value);
            Crashlytics.setString(key,value);

        } catch (Exception er) {
            Log.e("log dkey", er.getMessage());
        }
    }

    public static void logError(String msg, Exception e) {
        if (!Fabric.isInitialized())
            return;
        try {
            Log.e("" + msg, "" + e.getMessage());
            // A failure is reported three ways: the message to the Crashlytics log, the exception
            // itself, and a tracked "ErrorS" event carrying message and exception text.
            Crashlytics.log(1, msg, e.getMessage());
            Crashlytics.logException(e);
            MyApplication.getInstance().trackEvent("ErrorS", "" + msg, "" + e.getMessage());

        } catch (Exception er) {
            Log.e("log e2", er.getMessage());
        }
    }

    //Log warning (save to report engine)
    public static void logWarning(String msg, Exception e) {
        if (!Fabric.isInitialized())
            return;
        try {
            Log.e("" + msg, "" + e.getMessage());
            // Only msg reaches Crashlytics; the exception's message goes to logcat alone and the
            // exception is not recorded.
            Crashlytics.log(msg);
        } catch (Exception er) {
            Log.e("log i1", er.getMessage());
        }
    }

    //Log and save to report engine
    public static void logEvent(String category, String action, String label) {
        // There is no Fabric check here, so events are logged and tracked even before Fabric
        // starts.
        Log.i(category, action + ":" + label);
        MyApplication.getInstance().trackEvent(category, action, label);
    }

    public static void logEventWithCount(String category, String action, String label, int count) {
        Log.i(category, action + ":" + label);
        MyApplication.getInstance().trackEventWithValue(category, action, label, count);
    }
}
