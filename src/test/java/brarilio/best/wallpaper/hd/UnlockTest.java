/*
 * Robolectric tests of the unlock flow against the test server. Server settings switch on a timed
 * unlock; the timer sets a pending VIP or rate dialog flag, and the dialog only appears once the
 * tab list is paused and resumed. The dialog's negative button must unlock through AdGate, store
 * subi_level 0, change the lock settings and enable the banner, while reviewing the app from the
 * drawer marks it rated without unlocking. AppSettings and BannerController keep static state
 * across tests, so the @After method resets those flags and stops the server.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.AdGate;
import app.AppSettings;
import app.ads.interstitial.BannerController;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UnlockTest {

    private StandInServer server;

    @After
    public void stop() {
        // Null when a test failed before startServer returned.
        if (server != null) server.stop();
        BannerController.bannerEnabled = false;
        // The chained assignment clears all three unlock flags; if left set, they would change how
        // the next test's start behaves.
        AppSettings.contentUnlocked = AppSettings.premiumUnlocked = AppSettings.vipActive = false;
        AppSettings.timerEnabled = false;
        AppSettings.delayFactor = 1;
    }

    @Test
    public void theTimerRaisesTheVipDialogOnTheNextListResumeAndUnder18UnlocksForGood() throws Exception {
        server = AppRun.startServer();
        // Set before startController so the config the app loads enables the timer with a delay of
        // 1500.
        server.settings.addProperty("unlockSubiEnable", 1);
        server.settings.addProperty("unlockSubiDelay", 1500);
        ActivityController<DaduTabs> tabs = AppRun.startController();
        AlertDialog dialog = dialogOnResume(tabs, "VIP FREE");
        // The negative button takes the under-18 path named in the test: no adult choice is stored
        // and the ud18 lock is applied.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idleFor(200);

        AdGate gate = AdGate.getInstance(tabs.get());
        assertTrue(gate.isUnlocked());
        assertEquals(-1, gate.getAdultChoice());
        // The default of 2 in getInt means a missing key fails the check instead of passing as 0.
        assertEquals(0, gate.prefs.getInt("subi_level", 2));
        assertEquals(2, AppSettings.settings.ud18SubiLock);
        assertEquals(0, AppSettings.settings.ov18SubiLock);
        assertTrue(BannerController.bannerEnabled);
        // The unlock asks for the Latest list and the categories to reload but leaves Top alone.
        assertTrue(AppSettings.latestRefreshing && AppSettings.reloadCategories && !AppSettings.topRefreshing);

        // the next start keeps the unlock: no timer, the stored level applies
        tabs = AppRun.startController();
        // Idles for longer than the configured delay of 1500, so a timer that was still running
        // would have set a pending flag by now.
        AppRun.idleFor(2500);
        assertFalse(AppSettings.vipDialogPending || AppSettings.rateDialogPending);
        assertEquals(2, AppSettings.settings.hewaCategoryLock);
    }

    @Test
    public void withRateModeTheTimerRaisesTheRateDialogWhoseNoUnlocksForUnder18() throws Exception {
        server = AppRun.startServer();
        server.settings.addProperty("unlockSubiEnable", 1);
        server.settings.addProperty("unlockSubiDelay", 1500);
        // Rate mode swaps the VIP dialog for a rate dialog; its negative button must still unlock
        // but must not mark the app rated.
        server.settings.addProperty("unlockSubiRateMode", 1);
        ActivityController<DaduTabs> tabs = AppRun.startController();
        AlertDialog dialog = dialogOnResume(tabs, "Rate us");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idleFor(200);

        AdGate gate = AdGate.getInstance(tabs.get());
        assertTrue(gate.isUnlocked());
        assertEquals(-1, gate.getAdultChoice());
        assertFalse(gate.isRated());
        assertEquals(0, gate.prefs.getInt("subi_level", 2));
    }

    @Test
    public void reviewAppOpensTheStoreAndMarksRatedSoBackOffersOnlyExit() throws Exception {
        server = AppRun.startServer();
        DaduTabs tabs = (DaduTabs) AppRun.start();
        // Opens the review dialog from the drawer; its positive button starts the store intent
        // read back below.
        tabs.binding.drawerReviewAppFrame.performClick();
        AppRun.idleFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(100);
        Intent store = AppRun.nextStarted();
        assertEquals("market://details?id=brarilio.best.wallpaper.hd", store.getDataString());
        assertTrue(AdGate.getInstance(tabs).isRated());
        assertFalse(AdGate.getInstance(tabs).isUnlocked());

        // Rated but not unlocked, the app answers back with a dialog that must offer Exit App.
        tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idleFor(100);
        assertTrue(texts((AlertDialog) ShadowDialog.getLatestDialog()).contains("Exit App"));
    }

    /** Waits for the timer's flag, resumes the list and returns the dialog it shows. */
    private static AlertDialog dialogOnResume(ActivityController<DaduTabs> tabs, String title) {
        // Waits on any of three signals: the timer's two flags, or a dialog that is already up.
        AppRun.idleUntil(() -> AppSettings.vipDialogPending || AppSettings.rateDialogPending
                || ShadowDialog.getLatestDialog() != null, 10000);
        // The dialog is raised on resume, so a pause and resume cycle makes the list show it.
        tabs.pause().resume();
        AppRun.idleFor(100);
        // The cast assumes the latest dialog is an AlertDialog; any other Dialog type would throw
        // ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog).contains(title));
        return dialog;
    }

    private static List<String> texts(AlertDialog dialog) {
        List<String> texts = new ArrayList<>();
        // Gathers texts from the dialog's whole window, so contains can match a title as well as a
        // button label.
        AppRun.visibleTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }
}
