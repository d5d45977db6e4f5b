// Stand-in for the Vungle SDK (ad networks are not rebuilt): init succeeds, no ad ever loads.
package com.vungle.warren;

import android.content.Context;

import com.vungle.warren.error.VungleException;

public class Vungle {
    private static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        // Success is reported at once, inside the call, where the SDK contacts its servers first.
        initialized = true;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        callback.onError(placementId, new VungleException("no fill"));
    }

    public static boolean canPlayAd(String placementId) {
        return false;
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
    }
}
