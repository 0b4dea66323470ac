/*
 * Builds ActColumnsFilterAds through its full start-up and checks that the view with id adnative
 * is a NativeExpressAdView and is shown, which requires the view and each of its parents to be
 * visible.
 */
package com.telrelin.accessdbviewer;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;
import com.telrelin.access_db_viewer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActColumnsFilterAdsTest {

    @Test
    public void opensAndShowsItsAd() {
        ActColumnsFilterAds activity = Robolectric.buildActivity(ActColumnsFilterAds.class).setup().get();

        View ad = activity.findViewById(R.id.adnative);
        assertTrue(ad instanceof NativeExpressAdView);
        assertTrue(ad.isShown());
    }
}
