// Stand-in for the Google Mobile Ads SDK (ad networks are not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * This does nothing, where the SDK initializes itself.
     */
    public static void initialize(Context context, String appId) {
    }
}
