// Stand-in for AdMob's AdSize: the smart banner only.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
