// Stand-in for the Facebook Audience Network SDK (ad networks are not rebuilt).
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * This does nothing, where the SDK starts its own initialization.
     */
    public static void initialize(Context context) {
    }
}
