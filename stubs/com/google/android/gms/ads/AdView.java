// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network here:
// the banner never loads an ad, and each load reports failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private final AdSlot slot = new AdSlot();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        slot.listener = adListener;
    }

    /**
     * The request is ignored, unlike the real AdView, which sends it for an ad.
     */
    public void loadAd(AdRequest request) {
        slot.load();
    }
}
