/*
 * Feeds AdMob banner load results into a BannerController's flags and then asks its handler to
 * re-run the source choice. On failure, hasAd is rebuilt from every loaded flag with admobLoaded
 * just cleared, so it stays true while another source still holds a banner.
 */
package app.ads.interstitial;

import com.google.android.gms.ads.AdListener;

public class AdMobListener extends AdListener {

    public final BannerController owner;

    public AdMobListener(BannerController owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        owner.admobLoaded = false;
        owner.hasAd = owner.admobLoaded
                || owner.extraLoaded
                || owner.facebookLoaded
                || owner.balumLoaded
                || owner.vungleLoaded
                || owner.ironSourceLoaded;
        // REQUEST_UPDATE re-picks the source shown.
        owner.handler.sendEmptyMessage(BannerController.REQUEST_UPDATE);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.admobLoaded = true;
        owner.hasAd = true;
        owner.handler.sendEmptyMessage(BannerController.REQUEST_UPDATE);
    }
}
