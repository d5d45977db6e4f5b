/*
 * Reports ironSource banner results to a BannerController. A load sets ironSourceLoaded and hasAd;
 * a failure undoes them, and both post REQUEST_UPDATE. The failure path runs through runOnUiThread
 * because it removes views from the ironSource layout, while the load path touches only flags and
 * the handler.
 */
package app.ads.interstitial;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerListener implements BannerListener {

    public final BannerController controller;

    public IronSourceBannerListener(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onBannerAdLoaded() {
        controller.ironSourceLoaded = true;
        controller.hasAd = true;
        // REQUEST_UPDATE makes the handler re-evaluate which source is in front.
        controller.handler.sendEmptyMessage(BannerController.REQUEST_UPDATE);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError error) {
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.ironSourceLayout.removeAllViews();
                controller.ironSourceLoaded = false;
                // Falls back to the other five source flags, so another loaded source keeps the
                // banner slot visible.
                controller.hasAd = controller.admobLoaded
                        || controller.extraLoaded
                        || controller.facebookLoaded
                        || controller.balumLoaded
                        || controller.vungleLoaded;
                controller.handler.sendEmptyMessage(BannerController.REQUEST_UPDATE);
            }
        });
    }

    @Override
    public void onBannerAdClicked() {

    }

    @Override
    public void onBannerAdScreenPresented() {

    }

    @Override
    public void onBannerAdScreenDismissed() {

    }

    @Override
    public void onBannerAdLeftApplication() {

    }
}
