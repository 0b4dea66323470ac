// Stand-in for AdMob's MobileAds: a() (initialize) does nothing. No network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void a(Context context, String applicationId) {
    }
}
