/*
 * Checks BannerController against the full app. The house banner is drawn from the server's
 * ahewaBannerBalumsList, skips packages installed on the shadow package manager, rotates over
 * time, and opens a store link after a confirmation dialog. The network sources are chosen by
 * ahewaBannerOrder among those marked loaded. Installs go through install, so each test sets up
 * the installed packages before or while the app runs.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.AppSettings;
import app.ads.interstitial.BannerController;
import brarilio.best.wallpaper.hd.dadu.DaduOureMix;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        // bannerEnabled is static, so it is cleared after each test to keep it from reaching the
        // next one.
        BannerController.bannerEnabled = false;
    }

    @Test
    public void theHouseBannerShowsTheFirstUninstalledAppRotatesAndInstallOpensTheStore() throws Exception {
        server = AppRun.startServer();
        install("example.standin.notes");
        ActivityController<DaduTabs> tabs = AppRun.startController();
        // the Top list starts at index 2 (notes, installed) and wraps to the gallery
        BannerController banner = tabs.get().topTabs.bannerController;
        // The wait ends on shownSource 4, the source whose balum title and message are checked
        // next.
        AppRun.idleUntil(() -> banner.shownSource == 4, 10000);
        assertEquals(View.VISIBLE, banner.group.getVisibility());
        assertEquals("Stand-in Gallery", banner.balumTitle.getText().toString());
        assertEquals("Browse your photos by colour.", banner.balumMessage.getText().toString());
        ViewGroup parent = (ViewGroup) banner.balumLayout.getParent();
        // The shown layout must be the parent's last child, which makes it the one drawn on top of
        // the other sources' layouts.
        assertSame(banner.balumLayout, parent.getChildAt(parent.getChildCount() - 1));
        // The gallery's banner path must have been requested from the server before the gallery is
        // installed below.
        AppRun.idleUntil(() -> server.requests.contains("/a/banner/example.standin.gallery"), 10000);

        install("example.standin.gallery");
        // The paused looper's clock moves only when told to; jumping it 30 s lets a rotation pass
        // run, and with the gallery now installed the title moves on to the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        AppRun.idleUntil(() -> "Stand-in Clock".equals(banner.balumTitle.getText().toString()), 10000);

        banner.installButton.performClick();
        AppRun.idleFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(100);
        assertEquals("market://details?id=example.standin.clock", AppRun.nextStarted().getDataString());

        // the viewer shows it too
        tabs.get().topTabs.binding.grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.subiThumbImage).performClick();
        // The thumbnail tap starts the viewer, and follow builds it so that its own
        // BannerController can be checked.
        DaduOureMix viewer = AppRun.follow(AppRun.nextStarted());
        AppRun.idleUntil(() -> viewer.bannerController.shownSource == 4, 10000);
        assertEquals(View.VISIBLE, viewer.bannerController.group.getVisibility());

        // leaving the list ends its rotation: with all installed, a live pass would hide it
        tabs.pause().stop().destroy();
        install("example.standin.clock");
        // The jump is longer than the 30 s that triggered a rotation above, so a rotation still
        // scheduled would have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AppRun.idleFor(500);
        assertEquals(View.VISIBLE, banner.group.getVisibility());
    }

    @Test
    public void noBannerShowsWhenEveryListedAppIsInstalledOrTheListIsEmpty() throws Exception {
        server = AppRun.startServer();
        install("example.standin.gallery");
        install("example.standin.clock");
        install("example.standin.notes");
        DaduTabs tabs = (DaduTabs) AppRun.start();
        AppRun.idleUntil(() -> tabs.topTabs.dataLoaded, 10000);
        AppRun.idleFor(1000);
        // With every listed package installed there is nothing to show, so balumBanner stays null
        // and the group stays GONE.
        assertNull(tabs.topTabs.bannerController.balumBanner);
        assertEquals(View.GONE, tabs.topTabs.bannerController.group.getVisibility());

        // An empty list from the server is the second way to reach no banner. The next start keeps
        // this server setting, but resetApp has cleared the app's state, and shownSource stays -1.
        server.settings.add("ahewaBannerBalumsList", new JsonArray());
        DaduTabs again = (DaduTabs) AppRun.start();
        AppRun.idleUntil(() -> again.topTabs.dataLoaded, 10000);
        AppRun.idleFor(1000);
        assertEquals(View.GONE, again.topTabs.bannerController.group.getVisibility());
        assertEquals(-1, again.topTabs.bannerController.shownSource);
    }

    @Test
    public void theNetworkStandInsShowNothingAndTheOrderRulePicksAmongLoadedSources() throws Exception {
        server = AppRun.startServer();
        DaduTabs tabs = (DaduTabs) AppRun.start();
        BannerController banner = tabs.topTabs.bannerController;
        AppRun.idleUntil(() -> banner.shownSource == 4, 10000);
        // After 3.5 s none of the four network flags is set, so source 4 keeps the slot.
        AppRun.idleFor(3500);
        assertFalse(banner.admobLoaded || banner.facebookLoaded || banner.vungleLoaded || banner.ironSourceLoaded);
        assertEquals(4, banner.shownSource);

        banner.admobLoaded = banner.facebookLoaded = banner.vungleLoaded = banner.ironSourceLoaded = true;
        // Each pair is {ahewaBannerOrder, expected shownSource}, with all four networks marked
        // loaded; order 7 gives the same source as order 0.
        int[][] orders = {{0, 1}, {1, 3}, {2, 4}, {7, 1}};
        for (int[] order : orders) {
            AppSettings.settings.ahewaBannerOrder = order[0];
            // requestUpdate reruns the choice with the new order, and the 50 ms idle lets that run
            // on the main looper before the check.
            banner.handler.requestUpdate();
            AppRun.idleFor(50);
            assertEquals("order " + order[0], order[1], banner.shownSource);
        }
        ViewGroup parent = (ViewGroup) banner.admobLayout.getParent();
        assertSame(banner.admobLayout, parent.getChildAt(parent.getChildCount() - 1));
    }

    /**
     * Registers a package with the shadow package manager so that the app's installed-package
     * check finds it without an APK.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
