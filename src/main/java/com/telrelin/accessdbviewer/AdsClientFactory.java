package com.telrelin.accessdbviewer;

import android.content.Context;

import app.consent.ConsentManager;

public class AdsClientFactory {
    /**
     * Each call builds a new ConsentManager; nothing is cached.
     */
    public static ConsentManager createAdsClient(Context context){
        return new ConsentManager(context,"pub-0000000000000000","https://policy-site.example",true);
    }
}
