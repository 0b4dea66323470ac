package com.telrelin.accessdbviewer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Registers itself on the default preferences (where consent tools keep the user's choice) and
 * renews the ads consent when they change.
 */
class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final Context context;

    PrefChangeListener(ActTablesName activity, Context context) {
        this.context = context;
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        AdsClientFactory.createAdsClient(context).update(null);
    }
}
