// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The listener of one ad, shared by AdView and InterstitialAd: no load ever brings an ad. */
class AdSlot {

    /** The error code that a failed load reports: no ad was returned. */
    static final int ERROR_CODE_NO_FILL = 3;

    AdListener listener;

    /** Reports the failure once the main looper runs, so a listener set after this call hears it. */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
