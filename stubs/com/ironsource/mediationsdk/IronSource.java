// Stand-in for the IronSource mediation SDK (ad networks are not rebuilt): no ad ever loads.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        // Every banner load fails at once with NO_FILL.
        if (banner.listener != null) banner.listener.onBannerAdLoadFailed(IronSourceError.NO_FILL);
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        loadBanner(banner);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        // Every load fails at once with NO_FILL, so no interstitial ever becomes ready.
        if (interstitialListener != null) interstitialListener.onInterstitialAdLoadFailed(IronSourceError.NO_FILL);
    }

    public static void showInterstitial(String placementName) {
    }
}
