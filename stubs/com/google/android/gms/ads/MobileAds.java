// Stand-in for Google Mobile Ads, which no registry here serves. There is no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /** Nothing to set up: no ad network is reached. */
    public static void initialize(Context context, String applicationId) {
    }
}
