// Stand-in for the Facebook Audience Network SDK (ad networks are not rebuilt): no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfig buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(LoadConfig config) {
        // Every load fails at once with NO_FILL, so isAdLoaded stays false and show never displays
        // anything.
        if (config.listener != null) config.listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }

    public static class LoadConfig {
        InterstitialAdListener listener;

        public LoadConfig withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return this;
        }
    }
}
