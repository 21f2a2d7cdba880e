// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network here:
// an interstitial is never loaded or loading, and each load reports failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private final AdSlot slot = new AdSlot();
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        slot.listener = adListener;
    }

    public void loadAd(AdRequest request) {
        slot.load();
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        // Always false, even after loadAd; the real one is true once an ad loads.
        return false;
    }

    /** Nothing is loaded, so there is nothing to show. */
    public void show() {
    }
}
