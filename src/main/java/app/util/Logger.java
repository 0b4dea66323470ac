package app.util;

import android.util.Log;

public class Logger {

    public static void log(String tag, String message) {   //it logs messages in logcat.
        // Logs at debug priority under the caller's tag.
        Log.d(tag, message);
    }
}
