package app.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.telrelin.access_db_viewer.R;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {       //this class keeps one analytics tracker per target

    public enum TrackerTarget {  //what is the source of the tracker
        APP
    }

    private static AnalyticsTrackers instance; //unique instance of the class

    /**
     * Must run exactly once before getInstance(); a second call throws instead of replacing the
     * instance, so trackers already handed out stay the only ones.
     */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context); //construct AnalyticsTrackers
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    private final Map<TrackerTarget, Tracker> trackers = new HashMap<TrackerTarget, Tracker>();
    private final Context appContext;

    private AnalyticsTrackers(Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity that
        // passed itself in.
        appContext = context.getApplicationContext();
    }

    /**
     * Creates the tracker on first request and caches it; later calls return the same object, and
     * the lock stops two threads creating one each.
     */
    public synchronized Tracker getTracker(TrackerTarget trackerTarget) {
        if (!trackers.containsKey(trackerTarget)) {
            switch (trackerTarget) {
                case APP:
                    GoogleAnalytics analytics = GoogleAnalytics.getInstance(appContext);
                    analytics.setDryRun(false);
                    Tracker appTracker =
                            analytics.newTracker(R.xml.app_tracker);
                    // A null tracker is still cached, so later calls return null without trying
                    // again.
                    if (appTracker != null)
                        appTracker.enableExceptionReporting(true);

                    trackers.put(trackerTarget, appTracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target " + trackerTarget);
            }
        }

        return trackers.get(trackerTarget);
    }
}
