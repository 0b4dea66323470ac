package com.telrelin.accessdbviewer;

import android.content.Context;

import app.consent.ads.AdsClient;

public class AdsClientFactory {
    /**
     * Each call builds a new AdsClient; nothing is cached.
     */
    public static AdsClient createAdsClient(Context context){
        return new AdsClient(context,"pub-0000000000000000","https://policy-site.example",true);
    }
}
