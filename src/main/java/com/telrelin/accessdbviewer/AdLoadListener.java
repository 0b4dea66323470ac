package com.telrelin.accessdbviewer;

import com.google.android.gms.ads.AdListener;

/**
 * The interstitial of ActTablesName: it shows on a back press, so when it closes the screen
 * finishes, as the back press would have.
 */
class AdLoadListener extends AdListener {
    final ActTablesName activity;

    AdLoadListener(ActTablesName activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
