/*
 * Opens DaduBalumMore from the main screen's drawer and checks the list built from the server's
 * apps. There must be three rows, and the entry describing this app must be left out. Each row's
 * button depends on whether its package is installed, and clicking it opens the store page or
 * launches the installed app. stop shuts the server down after the test.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import brarilio.best.wallpaper.hd.dadu.DaduBalumMore;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
    }

    @Test
    public void moreAppsListsTheServersAppsButThisOneAndOpensTheStoreLink() throws Exception {
        server = AppRun.startServer();
        DaduTabs tabs = (DaduTabs) AppRun.start();
        PackageInfo clock = new PackageInfo();
        clock.packageName = "example.standin.clock";
        // The clock package is installed before the screen opens, so its row shows "Open" while
        // the others show "Download".
        shadowOf(tabs.getPackageManager()).installPackage(clock);

        tabs.binding.drawerBalumMoreFrame.performClick();
        Intent next = AppRun.nextStarted();
        assertEquals(DaduBalumMore.class.getName(), next.getComponent().getClassName());
        DaduBalumMore more = AppRun.follow(next);
        RecyclerView list = more.nobsFragment.binding.recyclerView;
        // The server also lists this app, so the list must settle at three rows, not four.
        AppRun.idleUntil(() -> list.getChildCount() == 3, 10000);

        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(more.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("More Apps",
                "Stand-in Gallery", "Browse your photos by colour.", "Download",
                "Stand-in Clock", "A big clock for your home screen.", "Open",
                "Stand-in Notes", "Quick notes, one tap away.")));
        assertTrue(texts.toString(), !texts.contains("This app: wallpapers in every category."));
        // The gallery row's lookup under the /more path must reach the server within the wait.
        AppRun.idleUntil(() -> server.requests.contains("/more/example.standin.gallery"), 10000);

        // A row whose package is not installed opens the market link for that package.
        list.getChildAt(0).findViewById(R.id.balumMoreDownloadLayout).performClick();
        assertEquals("market://details?id=example.standin.gallery", AppRun.nextStarted().getDataString());

        ComponentName main = new ComponentName("example.standin.clock", "example.standin.clock.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The installed clock needs an activity with a MAIN/LAUNCHER filter, so the click can
        // resolve a launch intent to that component.
        shadowOf(tabs.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(tabs.getPackageManager()).addIntentFilterForActivity(main, launcher);
        list.getChildAt(1).findViewById(R.id.balumMoreDownloadLayout).performClick();
        assertEquals(main, AppRun.nextStarted().getComponent());
    }
}
