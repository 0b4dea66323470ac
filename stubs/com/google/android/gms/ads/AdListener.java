// Stand-in for AdMob's AdListener: the ad's close event, doing nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
