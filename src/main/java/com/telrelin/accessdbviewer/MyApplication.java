/*
 * Starts the process-wide services in onCreate and offers event-tracking helpers that screens
 * reach through getInstance. Firebase, Crashlytics and the analytics trackers start inside one try
 * block, so an exception in any of them is logged and skips only the rest of that block.
 * trackEvent, trackInteraction and trackEventWithValue all go through getTracker and
 * createHitBuilder, so their hits carry the same custom dimensions.
 */
package com.telrelin.accessdbviewer;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AudienceNetworkAds;
import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.healthmarketscience.jackcess.Row;
import com.healthmarketscience.jackcess.Table;
import com.telrelin.accessdbviewer.testfixgrid.AppLog;
import com.telrelin.accessdbviewer.remoteconfig.RemoteConfigHelper;
import com.onesignal.OneSignal;

import app.util.AnalyticsTrackers;
import io.fabric.sdk.android.Fabric;

/**
 * Process-wide state: the tapped Row, the current Table and a Tracker created on first use. The
 * static fields live as long as the process, so a Row set here stays reachable until it is
 * replaced.
 */
public class MyApplication extends Application{

    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Assigned in onCreate only after the analytics and first-use steps, so getInstance returns
     * null before that point.
     */
    private static MyApplication mInstance;
    /**
     * Holds the first-use time read from AppPrefs; stays 0 if reading it throws.
     */
    public static long Version = 0;
    public static Row selectedRow;
    public static Tracker mTracker;
    /**
     * Instance field, unlike the statics above, so callers must reach it through getInstance.
     */
    Table currentTable;

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static Row getSelectedRow() {
        return selectedRow;
    }

    public void setCurrentTable(Table tb) {
        currentTable = tb;
    }

    /**
     * Fetches the APP tracker on the first call and caches it in the static mTracker; synchronized
     * so concurrent first calls share one cached tracker.
     */
    synchronized public Tracker getTracker() {
        if (mTracker == null) {
            AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
            Tracker googleTracker = analyticsTrackers.getTracker(AnalyticsTrackers.TrackerTarget.APP);
            mTracker = googleTracker;
            return googleTracker;
        } else {
            return mTracker;
        }
    }

    public Table getCurrentTable() {
        return currentTable;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            FirebaseApp.initializeApp(this);
            Fabric.with(this, new Crashlytics());

            AnalyticsTrackers.initialize(getApplicationContext());
            // mTracker is not assigned here, so getTracker still asks AnalyticsTrackers on its own
            // first call.
            AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.TrackerTarget.APP);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        } catch (Exception e) {
            AppLog.logError("mFirebaseAnalytics", e);
        }

        // Throwable is caught, so any failure here leaves Version at 0 and onCreate continues.
        try {
            Version = AppPrefs.AppPrefsAccessor.getFirstUseTime(this);
        } catch (Throwable e) {
        }

        try {
            Class<?> strictMode = Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {
        }

        mInstance = this;


        // Foreground notifications are shown as system notifications, and the device is
        // unsubscribed when notifications are turned off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
         .unsubscribeWhenNotificationsAreDisabled(true)
         .init();

        RemoteConfigHelper.fetchRemoteConfig(this);

        //facebook
        AudienceNetworkAds.initialize(this);
        boolean test = AudienceNetworkAds.isInAdsProcess(this);
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.addTestDevice("70BBF87DC86ABD199F2B5EC42DF4549B");



    }

    public static class ErrorLogger{
        public static void logMessage(int level, String tag, String msg) {
        }

        public static void logError(String msg, Exception ex) {
            AppLog.logError(msg, ex);
        }
    }


    public static void setSelectedRow(Row row) {
        selectedRow = row;
    }


    public void trackEvent(String category, String action, String label) {
        Tracker t = getTracker();
        HitBuilders.EventBuilder builder = createHitBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        t.send(builder.build());
    }

    /**
     * Sends the same hit as trackEvent; only the method name differs.
     */
    public void trackInteraction(String category, String action, String label) {
    Tracker t = getTracker();
    HitBuilders.EventBuilder builder = createHitBuilder();
    builder.setCategory(category);
    builder.setAction(action);
    builder.setLabel(label);
    t.send(builder.build());
}

    /**
     * Like trackEvent plus an int value, widened to long by setValue; for example 5 is sent as 5.
     */
    public void trackEventWithValue(String category, String action, String label, int value) {
        Tracker t = getTracker();
        HitBuilders.EventBuilder builder = createHitBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        builder.setValue(value);
        t.send(builder.build());
    }

    /**
     * Dimension 1 holds the first-use time as text, read afresh from AppPrefs on each call rather
     * than from Version. Dimension 5 is set to "pro" only when AppPrefs.enabled is true and is
     * otherwise left unset.
     */
    public HitBuilders.EventBuilder createHitBuilder() {
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCustomDimension(1, String.valueOf(AppPrefs.AppPrefsAccessor.getFirstUseTime(this)));
        if (AppPrefs.enabled) {
            builder.setCustomDimension(5, "pro");
        }
        return builder;
    }

    /**
     * Builds the event directly instead of through createHitBuilder, so these hits carry neither the
     * first-use time nor "pro".
     */
    public void trackEventWithLongValue(String category, String action, String label, long value) {
        Tracker t = getTracker();
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        builder.setValue(value);
        t.send(builder.build());
    }

}
