// Stand-in for the Google Mobile Ads SDK (ad networks are not rebuilt): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return false;
    }

    public void loadAd(AdRequest request) {
        // Every load fails at once with ERROR_CODE_NO_FILL, so isLoaded stays false.
        if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }

    public void show() {
    }
}
