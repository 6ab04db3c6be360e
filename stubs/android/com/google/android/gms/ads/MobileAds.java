// Stand-in for Google Mobile Ads (no registry serves it): nothing is initialised and no ad loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Ignores both arguments and initialises nothing, unlike Google Mobile Ads, whose initialize
     * starts the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
