/*
 * Play callback that the handler creates anew for each Vungle play, writing into the flags of the
 * manager it was given.
 */
package app.ads.interstitial;

import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

/**
 * Passed to Vungle.playAd. Only onAdEnd(String) reacts: it clears the Vungle flag, restarts the show counter and
 * queues a reload after 30 s.
 */
public class VungleAdListener implements PlayAdCallback
{
	public final InterstitialManager manager;

	@Override
	public void onError(String s, VungleException throwable) {
		
	}

	@Override
	public void onAdStart(String s) {
		
	}

	@Override
	public void onAdClick(String s) {

	}

	/**
	 * The three-argument end callback does nothing; the state changes are made in onAdEnd(String).
	 */
	@Override
	public void onAdEnd(String s, boolean b, boolean b1) {

	}

	@Override
	public void onAdRewarded(String s) {

	}

	@Override
	public void onAdLeftApplication(String s) {

	}

	@Override
	public void onAdViewed(String s) {

	}

	@Override
	public void onAdEnd(String s) {
		manager.vungleReady = false;
		// Recomputed from the other three networks, so any ad still ready keeps showNextAd able to
		// show.
		manager.anyAdReady = manager.ambReady || manager.facebookReady || manager.ironSourceReady;
		manager.applySettings();
		
		manager.handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_VG_LOAD, 30000);
	}
	
	public VungleAdListener(InterstitialManager manager) {
		this.manager = manager;
	}
}
