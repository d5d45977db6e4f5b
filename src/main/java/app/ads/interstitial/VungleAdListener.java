package app.ads.interstitial;

import e.c.a.c1.a;
import e.c.a.s;

/**
 * Passed to Vungle.playAd. Only h reacts: it clears the Vungle flag, restarts the show counter and
 * queues a reload after 30 s.
 */
public class VungleAdListener implements s
{
	public final InterstitialManager manager;

	@Override
	public void a(String s, a throwable) {
		
	}

	@Override
	public void b(String s) {
		
	}

	@Override
	public void c(String s) {

	}

	@Override
	public void d(String s, boolean b, boolean b1) {

	}

	@Override
	public void e(String s) {

	}

	@Override
	public void f(String s) {

	}

	@Override
	public void g(String s) {

	}

	@Override
	public void h(String s) {
		manager.vungleReady = false;
		manager.anyAdReady = manager.ambReady || manager.facebookReady || manager.ironSourceReady;
		manager.applySettings();
		
		manager.handler.sendEmptyMessageDelayed(InterstitialHandler.MSG_VG_LOAD, 30000);
	}
	
	public VungleAdListener(InterstitialManager manager) {
		this.manager = manager;
	}
}
