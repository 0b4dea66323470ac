// Stand-in for AdMob's InterstitialAd. There is no ad server here, so it never loads: a(AdRequest)
// (loadAd) loads nothing, b() (isLoaded) is false and c() (show) does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    String adUnitId;
    AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void a(AdRequest request) {
    }

    public boolean b() {
        return false;
    }

    public void c() {
    }
}
