/*
 * Coordinates interstitials from AdMob, Facebook, Vungle and IronSource through one shared
 * handler, with a ready flag per network and anyAdReady as their OR. Loads are started by
 * loadAllNetworks or by handler messages. Success callbacks set a network's flag. A failure or a
 * closed ad clears the flag, recomputes anyAdReady from the other three networks, and queues a
 * reload 30 seconds later. When an ad closes, applySettings also restarts the show counter and
 * cooldown. showNextAd posts a show message for the first ready network in the configured priority
 * order.
 */
package app.ads.interstitial;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import app.AppSettings;

public class InterstitialManager
{
	/**
	 * Volatile so that the double-checked lock in getInstance publishes a fully built manager to
	 * other threads.
	 */
	public static volatile InterstitialManager instance = null;
	
	public Context context;
	public InterstitialHandler handler;
	
	/**
	 * Static, so they are shared across instances; applySettings overwrites the limit and the
	 * interval from AppSettings. With the default 60000, the cooldown ends one minute after
	 * resetShowCounter.
	 */
	public static int showCount, showCountLimit = 15, showIntervalMs = 60000;
	public static boolean cooldownDone; // set once showIntervalMs has elapsed
	
	// Admob interstitial
	public static InterstitialAd admobInterstitial = null;
	public boolean ambReady = false;
	
	// Vungle interstitial
	public boolean vungleReady = false;
	
	// IronSource interstitial
	public boolean ironSourceReady = false;
	
	// Facebook interstitial
	public static com.facebook.ads.InterstitialAd facebookInterstitial = null;
	public boolean facebookReady = false;
	
	
	/**
	 * Kept as the OR of the four network flags: a success sets it true, and each failure or close
	 * recomputes it from the other three.
	 */
	public boolean anyAdReady = false;

	public InterstitialManager(Context context) {
		this.context = context;
		
		// The handler's no-argument constructor binds it to the Looper of the creating thread, so
		// the manager must be built on a thread that has one, and every posted step runs there.
		handler = new InterstitialHandler(this);
	}
	
	/**
	 * The first caller's context is kept and later contexts are ignored.
	 */
	public static InterstitialManager getInstance(@NonNull Context context)
	{
		if (instance == null) {
			synchronized (InterstitialManager.class) {
				if (instance == null) {
					instance = new InterstitialManager(context);
				}
			}
		}

		return instance;
	}
	
	public void applySettings() {
		showCountLimit = AppSettings.settings.ahewaInterstitialShowCountsAfter;
		showIntervalMs = AppSettings.settings.ahewaInterstitialShowTimeAfter;
		
		// Restarts the cooldown with the interval just read.
		resetShowCounter();
	}

	public void loadAdmobInterstitial() {
		if (admobInterstitial == null) {
			admobInterstitial = new InterstitialAd(context);
			admobInterstitial.setAdUnitId(AppSettings.settings.ahewaInterstitialAmb);
			admobInterstitial.setAdListener(new AdMobCloseListener(this));
		}

		// The request is posted rather than made here, so it runs on the handler's thread after
		// the handler's loading and loaded checks.
		handler.sendEmptyMessage(InterstitialHandler.MSG_ADMOB_REQUEST);
	}
	
	public void loadVungleInterstitial() {
		if (Vungle.isInitialized()) {
			// The callback writes this manager's flags. A failure keeps retrying every 30 seconds,
			// and an SDK that is not yet initialized is polled every 3 seconds until it is.
			Vungle.loadAd(AppSettings.settings.ahewaInterstitialVG, new LoadAdCallback() {
				@Override
				public void onError(String s, VungleException throwable) {
					vungleReady = false;
					anyAdReady = ambReady || facebookReady || ironSourceReady;
					handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_VG_LOAD, 30000);	// retry after 30s
				}
				
				@Override
				public void onAdLoad(String s) {
					vungleReady = true;
					anyAdReady = true;
				}
			});
		}
		else {	// Vungle hasn't been initialized yet
			handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_VG_LOAD, 3000);	// retry after 3s
		}
	}
	
	public void loadFacebookInterstitial() {
		// Only one Facebook ad exists at a time: the previous one is destroyed before a new one
		// replaces the static field.
		if (facebookInterstitial != null) {
			facebookInterstitial.destroy();
			facebookInterstitial = null;
		}
		
		facebookInterstitial = new com.facebook.ads.InterstitialAd(context, AppSettings.settings.ahewaInterstitialFb);
		
		final InterstitialAdListener adListener = new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
				
			}
			
			@Override
			public void onInterstitialDismissed(Ad ad) {
				facebookReady = false;
				anyAdReady = ambReady || vungleReady || ironSourceReady;
				// A dismissed ad restarts the show counter and cooldown before the next load is
				// queued.
				applySettings();
				
				handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_FB_LOAD, 30000);	// retry after 30s
			}
			
			@Override
			public void onError(Ad ad, AdError adError) {
				facebookReady = false;
				anyAdReady = ambReady || vungleReady || ironSourceReady;
				
				handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_FB_LOAD, 30000);	// retry after 30s
			}
			
			@Override
			public void onAdLoaded(Ad ad) {
				facebookReady = true;
				anyAdReady = true;
			}
			
			@Override
			public void onAdClicked(Ad ad) {
			
			}
			
			@Override
			public void onLoggingImpression(Ad ad) {
			
			}
		};
		
		// Load a new interstitial.
		facebookInterstitial.loadAd(
				facebookInterstitial.buildLoadAdConfig()
						.withAdListener(adListener)
						.build());
	}
	
	public void loadAllNetworks() {
		// Each network loads only when its enable setting is positive; zero or a negative value
		// skips it.
		if (AppSettings.settings.ahewaInterstitialEnableAmb > 0) {
			loadAdmobInterstitial();
		}
		
		if (AppSettings.settings.ahewaInterstitialEnableFb > 0) {
			loadFacebookInterstitial();
		}
		
		if (AppSettings.settings.ahewaInterstitialEnableVG > 0) {
			loadVungleInterstitial();
		}

		if (AppSettings.settings.ahewaInterstitialEnableIS > 0) {
			// IronSource holds one global interstitial listener, so it is registered before
			// loading for ready and failure events to reach this manager.
			IronSource.setInterstitialListener(new IronSourceAdListener(this));
			IronSource.loadInterstitial();
		}
	}
	
	public void resetShowCounter() {
		showCount = 0;
		cooldownDone = false;
		
		handler.removeMessages(InterstitialHandler.MSG_TIMER_END);
		// Removing the pending message first keeps a single timer running. Two calls within the
		// interval restart the wait from the second call.
		handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_TIMER_END, showIntervalMs);
	}
	
	/**
	 * Posts at most one show message, and nothing while anyAdReady is false. Order 1 tries Vungle,
	 * IronSource, Facebook, then AdMob; any other value tries IronSource, Vungle, AdMob, then
	 * Facebook. A network needs both its enable setting and its ready flag. For example, with
	 * order 0 and only Vungle and AdMob ready, Vungle is shown.
	 */
	public void showNextAd() {
		if (anyAdReady) {
			if (AppSettings.settings.ahewaInterstitialOrder == 1) {
				if (AppSettings.settings.ahewaInterstitialEnableVG > 0 && vungleReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_VG_SHOW);
				}
				else if (AppSettings.settings.ahewaInterstitialEnableIS > 0 && ironSourceReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_IS_SHOW);
				}
				else if (AppSettings.settings.ahewaInterstitialEnableFb > 0 && facebookReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_FB_SHOW);
				}
				else if (AppSettings.settings.ahewaInterstitialEnableAmb > 0 && ambReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_ADMOB_SHOW);
				}
			}
			else {	// order zero or anything else
				if (AppSettings.settings.ahewaInterstitialEnableIS > 0 && ironSourceReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_IS_SHOW);
				}
				else if (AppSettings.settings.ahewaInterstitialEnableVG > 0 && vungleReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_VG_SHOW);
				}
				else if (AppSettings.settings.ahewaInterstitialEnableAmb > 0 && ambReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_ADMOB_SHOW);
				}
				else if (AppSettings.settings.ahewaInterstitialEnableFb > 0 && facebookReady) {
					handler.sendEmptyMessage(InterstitialHandler.MSG_FB_SHOW);
				}
			}
		}
	}
}
