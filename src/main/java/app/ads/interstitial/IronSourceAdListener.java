/*
 * Receives IronSource interstitial events for one InterstitialManager and keeps its
 * ironSourceReady and anyAdReady flags in step. Load failures and closed ads schedule MSG_IS_LOAD
 * on the manager's handler 30 seconds later, and that message registers a fresh listener.
 */
package app.ads.interstitial;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceAdListener implements InterstitialListener
{
	public final InterstitialManager manager;

	@Override
	public void onInterstitialAdReady() {
		manager.ironSourceReady = true;
		manager.anyAdReady = true;
	}
	
	@Override
	public void onInterstitialAdLoadFailed(IronSourceError error) {
		manager.ironSourceReady = false;
		// Recomputed from the other three networks, so an ad still ready elsewhere can still be
		// shown.
		manager.anyAdReady = manager.ambReady || manager.facebookReady || manager.vungleReady;
		
		manager.handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_IS_LOAD, 30000);
	}
	
	@Override
	public void onInterstitialAdOpened() {
		
	}
	
	@Override
	public void onInterstitialAdClosed() {
		manager.ironSourceReady = false;
		manager.anyAdReady = manager.ambReady || manager.facebookReady || manager.vungleReady;
		// Restarts the show counter and cooldown; the next load follows after 30 seconds.
		manager.applySettings();
		// re-load
		manager.handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_IS_LOAD, 30000);
	}
	
	@Override
	public void onInterstitialAdShowSucceeded() {
		
	}
	
	@Override
	public void onInterstitialAdShowFailed(IronSourceError error) {
		
	}
	
	@Override
	public void onInterstitialAdClicked() {
		
	}
	
	public IronSourceAdListener(InterstitialManager manager) {
		this.manager = manager;
	}
}
