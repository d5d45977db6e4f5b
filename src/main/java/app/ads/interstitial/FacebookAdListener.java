/*
 * Reports Facebook banner results to a BannerController. A load sets facebookLoaded and hasAd, and
 * an error clears facebookLoaded and rebuilds hasAd from the other five source flags. Both paths
 * post REQUEST_UPDATE. Clicks and impressions are ignored.
 */
package app.ads.interstitial;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public class FacebookAdListener implements AdListener {

    public final BannerController owner;

    public FacebookAdListener(BannerController owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        owner.facebookLoaded = false;
        owner.hasAd = owner.admobLoaded
                || owner.extraLoaded
                || owner.balumLoaded
                || owner.vungleLoaded
                || owner.ironSourceLoaded;
        // REQUEST_UPDATE makes the handler re-pick which layout is in front.
        owner.handler.sendEmptyMessage(BannerController.REQUEST_UPDATE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        owner.facebookLoaded = true;
        owner.hasAd = true;
        owner.handler.sendEmptyMessage(BannerController.REQUEST_UPDATE);
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
