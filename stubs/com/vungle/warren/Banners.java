// Stand-in for the Vungle SDK (ad networks are not rebuilt): no banner ever loads.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public final class Banners {
    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        // Every load fails at once, inside the call.
        callback.onError(placementId, new VungleException("no fill"));
    }

    public static boolean canPlayAd(String placementId, AdConfig.AdSize size) {
        return false;
    }

    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        return null;
    }
}
