/*
 * Runs each ad network's load and show step as a message on this handler's thread, so
 * InterstitialManager and the network listeners only post message codes. The manager is held
 * through a WeakReference. Once that reference has been cleared, every case except MSG_TIMER_END
 * does nothing. Load messages call back into the manager's load methods. Request and show messages
 * act on the ad objects directly. MSG_TIMER_END ends the show cooldown.
 */
package app.ads.interstitial;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSource;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import app.AppSettings;

import java.lang.ref.WeakReference;

public class InterstitialHandler extends Handler
{
	public WeakReference<InterstitialManager> managerRef;

	@Override
	public void handleMessage(@NonNull Message msg) {
		super.handleMessage(msg);

		// Read once per message; null after the manager has been garbage collected.
		InterstitialManager manager = managerRef.get();

		switch (msg.what) {
			case MSG_ADMOB_LOAD:
				if (manager != null) manager.loadAdmobInterstitial();
				break;

			case MSG_ADMOB_REQUEST:
				// Only posted by loadAdmobInterstitial after it has created the static ad. An ad
				// that is already loading or loaded is not requested again, so repeated load
				// messages make at most one outstanding request.
				if (manager != null && !InterstitialManager.admobInterstitial.isLoading()
					&& !InterstitialManager.admobInterstitial.isLoaded()) {
					AdRequest adRequest = new AdRequest.Builder().build();
					InterstitialManager.admobInterstitial.loadAd(adRequest);
				}
				break;

			case MSG_ADMOB_SHOW:
				if (manager != null && manager.admobInterstitial != null && manager.admobInterstitial.isLoaded()) {
					manager.admobInterstitial.show();
				}
				break;

			case MSG_FB_LOAD:
				if (manager != null) manager.loadFacebookInterstitial();
				break;

			case MSG_FB_SHOW:
				if (manager != null && manager.facebookInterstitial != null && manager.facebookInterstitial.isAdLoaded()
					&& !manager.facebookInterstitial.isAdInvalidated()) {
					manager.facebookInterstitial.show();
				}
				break;

			case MSG_VG_LOAD:
				if (manager != null) manager.loadVungleInterstitial();
				break;
			
			case MSG_VG_SHOW:
				// A new VungleAdListener is passed on each play, and its onAdEnd clears
				// vungleReady and queues the next load.
				if (manager != null && Vungle.canPlayAd(AppSettings.settings.ahewaInterstitialVG)) {
					AdConfig adConfig = new AdConfig();
					Vungle.playAd(AppSettings.settings.ahewaInterstitialVG, adConfig, new VungleAdListener(manager));
				}
				break;

			case MSG_IS_LOAD:
				if (manager != null) {
					// The listener is registered again before each load so that ready and failure
					// events reach this manager.
					IronSource.setInterstitialListener(new IronSourceAdListener(manager));
					IronSource.loadInterstitial();
				}
				break;

			case MSG_IS_SHOW:
				if (manager != null) {
					// Shows whatever IronSource has loaded for the configured placement; readiness
					// was checked by showNextAd before this message was posted.
					IronSource.showInterstitial(AppSettings.settings.ahewaInterstitialIS);
				}
				break;
			
			case MSG_TIMER_END:
				// Set even when the manager is gone; resetShowCounter clears it again and
				// reschedules this message.
				InterstitialManager.cooldownDone = true;
				break;
			
			default:
				break;
		}
	}

	public InterstitialHandler(InterstitialManager manager) {
		this.managerRef = new WeakReference<>(manager);
	}
    
    /**
     * The codes only need to be distinct values for msg.what; their order carries no meaning.
     */
    public static final int MSG_ADMOB_LOAD = 0;
    public static final int MSG_ADMOB_REQUEST = 1;
    public static final int MSG_TIMER_END = 2;
    public static final int MSG_ADMOB_SHOW = 3;
    
    public static final int MSG_FB_LOAD = 4;
    public static final int MSG_FB_SHOW = 5;
    
    public static final int MSG_VG_LOAD = 6;
    public static final int MSG_VG_SHOW = 7;
	
	public static final int MSG_IS_LOAD = 8;
	public static final int MSG_IS_SHOW = 9;
}
