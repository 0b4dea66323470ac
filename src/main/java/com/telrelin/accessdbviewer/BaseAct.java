/*
 * Base activity that places one banner ad into a layout container with the id adsLay. loadAds
 * chooses between a Facebook Audience Network banner and an AdMob smart banner based on a stored
 * preference, and onDestroy releases the Facebook banner.
 */
package com.telrelin.accessdbviewer;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.consent.ConsentManager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.telrelin.access_db_viewer.R;

/**
 * Act that uses ads..
 */
public class BaseAct extends AppCompatActivity {

    /**
     * Holds the Facebook banner only; the AdMob banner built in loadAds is a local held only by
     * its container.
     */
    private AdView adView;

    /**
     * The given activity's layout must contain adsLay, since the container is used without a null
     * check.
     */
    public void loadAds(Activity act) {
        if (AppPrefs.PrefsAccessor.isNewAds(act)) {
            loadFacebookBanner(act);
        } else
            {
            LinearLayout adContainer = act.findViewById(R.id.adsLay);

                /* Load admob */
                Log.d("ads","Banner");
                com.google.android.gms.ads.AdView adView=new com.google.android.gms.ads.AdView(act);
                adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                adView.setAdUnitId(act.getString(R.string.banner_ad_unit_id));

                adView.loadAd(ConsentManager.buildAdRequest(act));
                // The banner fills the container in both directions.
                adContainer.addView(adView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                     }

    }


    public void loadFacebookBanner(Activity act){
        LinearLayout adContainer = act.findViewById(R.id.adsLay);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");

        Log.d("ads","ShowAdsFace");
        adView = new AdView(act, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Add the ad view to your activity layout
        adContainer.addView(adView);

// Request an ad
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
