/*
 * Shows a screen with a native express ad and starts loading it as soon as the screen is created.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.telrelin.access_db_viewer.R;

public class ActColumnsFilterAds extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_column_filter_ads);
        NativeExpressAdView mAdView = findViewById(R.id.adnative);
        // A default request with no extra targeting options.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
