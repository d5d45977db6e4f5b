/*
 * Robolectric tests that start the app with a local test server and check what the server's
 * settings and catalogue do to the start: which tab activity opens, which config fields are
 * applied, and whether the bundled wall table catches up with the server's rows and ratings. Each
 * test starts the server before the app and stops it in a finally block, so a failed assertion
 * never leaves it running into the next test.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.AppSettings;
import app.database.WallDatabase;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.hump.DaduTabsHump;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartServerTest {

    @Test
    public void startAgainstTheServerAppliesTheConfigSyncsAndOpensTheTabs() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            Activity activity = AppRun.start();
            assertTrue(activity instanceof DaduTabs);
            assertTrue(AppSettings.configLoaded);
            assertEquals(2, AppSettings.settings.hewaCategoryLock);
            WallDatabase db = WallDatabase.instance;
            // the bundled database ends at id 318; the server's catalogue has newer rows
            AppRun.idleUntil(() -> db.getMax("id") == 328, 10000);
            // subi_0241 has 479 in the bundled database and 489 on the server
            AppRun.idleUntil(() -> ratingOf(db, "subi_0241") == 489, 10000);
            // Checks that the ratings sync was requested, not only that the new values arrived.
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("sync_remote_ratings.php")));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAppModeOtherThanZeroOpensTheHumpTabs() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            // Set after startServer but before AppRun.start, so the config the app reads at start
            // already carries the mode.
            server.settings.addProperty("hewaAppMode", 1);
            assertTrue(AppRun.start() instanceof DaduTabsHump);
            assertEquals(9, AppSettings.firstTab);
        } finally {
            server.stop();
        }
    }

    private static int ratingOf(WallDatabase db, String filename) {
        // Reads under the WallDatabase class lock while the sync may still be writing; a missing
        // row gives -1, which never equals the awaited rating, so idleUntil keeps waiting.
        synchronized (WallDatabase.class) {
            try (Cursor c = db.database.rawQuery("SELECT ratings FROM wall WHERE filename=?", new String[]{filename})) {
                return c.moveToNext() ? c.getInt(0) : -1;
            }
        }
    }
}
