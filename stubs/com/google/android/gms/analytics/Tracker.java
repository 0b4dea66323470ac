// Stand-in for Google Analytics' Tracker: send() writes the hit to logcat under the tag "GAv4".
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class Tracker {
    final GoogleAnalytics analytics;
    boolean exceptionReporting;

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void enableExceptionReporting(boolean enabled) {
        exceptionReporting = enabled;
    }

    public void send(Map<String, String> hit) {
        Log.i("GAv4", (analytics.dryRun ? "dry run hit: " : "hit: ") + new TreeMap<>(hit));
    }
}
