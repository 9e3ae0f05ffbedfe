// Stand-in for Google Mobile Ads (an ad service that can't be had here): see README.md.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad. No ad is ever loaded here, so show() has nothing to show. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    /** Needs nothing from the context: an activity creates this in a field initializer, before it has one. */
    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.answer(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
