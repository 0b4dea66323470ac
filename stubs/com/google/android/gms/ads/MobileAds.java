// Stand-in for AdMob's MobileAds: initialize does nothing. No network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
