/*
 * Mirrors AdMob interstitial callbacks into the readiness flags on its InterstitialManager owner.
 * A load sets ambReady and anyAdReady. A failed load or a close clears ambReady and posts
 * MSG_ADMOB_LOAD to the owner's handler 30 s later, so a new AdMob interstitial is requested after
 * each one.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.AdListener;

public class AdMobCloseListener extends AdListener {

    public final InterstitialManager owner;

    public AdMobCloseListener(InterstitialManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        owner.ambReady = false;
        // anyAdReady is rebuilt from the other three networks instead of being cleared, so a ready
        // network keeps it true after AdMob drops out.
        owner.anyAdReady = owner.facebookReady
                || owner.vungleReady
                || owner.ironSourceReady;
        // Queues the next load after 30 s, the same as on close.
        owner.handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_ADMOB_LOAD, 30000);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.ambReady = true;
        owner.anyAdReady = true;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        owner.ambReady = false;
        owner.anyAdReady = owner.facebookReady
                || owner.vungleReady
                || owner.ironSourceReady;
        // applySettings runs after the flags are updated, so it already sees AdMob as not ready.
        owner.applySettings();
        owner.handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_ADMOB_LOAD, 30000);
    }
}
