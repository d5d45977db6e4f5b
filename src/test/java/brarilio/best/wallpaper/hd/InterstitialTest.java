/*
 * Checks InterstitialManager's static tap counter and cooldown flag on the default main screen.
 * Tapping the first thumbnail opens DaduOureMix, and each tap counts until the server's limit is
 * reached. Then applySettings switches to the after limits and restarts the counter and the
 * cooldown timer, whose expiry is driven by idling the main looper.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ads.interstitial.InterstitialManager;
import brarilio.best.wallpaper.hd.dadu.DaduOureMix;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    private StandInServer server;

    /**
     * Runs before and after each test, because these static fields keep their values between tests
     * in the same JVM; the defaults 15 and 60000 are overwritten by the server's settings once the
     * app starts.
     */
    @Before
    @After
    public void reset() {
        if (server != null) server.stop();
        InterstitialManager.showCount = 0;
        InterstitialManager.showCountLimit = 15;
        InterstitialManager.showIntervalMs = 60000;
        InterstitialManager.cooldownDone = false;
        InterstitialManager.admobInterstitial = null;
        InterstitialManager.facebookInterstitial = null;
    }

    @Test
    public void tapsCountToTheFirstLimitThenTheAfterLimitsRestartTheCounterAndCooldown() throws Exception {
        server = AppRun.startServer();
        DaduTabs tabs = (DaduTabs) AppRun.start();
        // Waiting for the first grid cell also ensures the server's limits, 3 taps and 30000 ms,
        // have been applied.
        AppRun.idleUntil(() -> tabs.topTabs.binding.grid.findViewHolderForAdapterPosition(0) != null, 10000);
        assertEquals(3, InterstitialManager.showCountLimit);
        assertEquals(30000, InterstitialManager.showIntervalMs);

        for (int tap = 1; tap <= 3; tap++) {
            tapFirst(tabs);
            assertEquals(tap, InterstitialManager.showCount);
            assertFalse(InterstitialManager.cooldownDone);
        }
        // The fourth tap is past the limit of 3: the count stays at 3 and cooldownDone turns true.
        tapFirst(tabs);
        assertEquals(3, InterstitialManager.showCount);
        assertTrue(InterstitialManager.cooldownDone);
        // past the limit a tap asks for an ad; the stand-in networks have none ready
        tapFirst(tabs);
        assertFalse(InterstitialManager.getInstance(tabs).anyAdReady);

        // what each ad close runs: the after limits, a fresh counter and cooldown timer
        InterstitialManager.getInstance(tabs).applySettings();
        assertEquals(5, InterstitialManager.showCountLimit);
        assertEquals(0, InterstitialManager.showCount);
        assertFalse(InterstitialManager.cooldownDone);
        // The restarted cooldown lasts 60000 ms in total: it is still running after 59000 ms and
        // done after one more second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59000));
        assertFalse(InterstitialManager.cooldownDone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(InterstitialManager.cooldownDone);
    }

    /**
     * Clicks the thumbnail in the first grid cell and consumes the intent it started, failing
     * unless the intent targets DaduOureMix.
     */
    private static void tapFirst(DaduTabs tabs) {
        tabs.topTabs.binding.grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.subiThumbImage).performClick();
        assertEquals(DaduOureMix.class.getName(), AppRun.nextStarted().getComponent().getClassName());
    }
}
