/*
 * One pass over the default main screen, DaduTabs. The server's alvaUpdateVer makes start show an
 * update notice whose positive button opens a market link. The test then checks the four tabs and
 * their icons, clicks every drawer entry and drains the intents they started. Finally, it checks
 * that the back key's exit dialog title follows AdGate's rated flag. The server is stopped in
 * finally so that a failed assertion does not leave it running.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.AdGate;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.NobsCategory;
import brarilio.best.wallpaper.hd.dadu.NobsSubiTabTop;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void mainScreenShowsTabsUpdateNoticeDrawerAndExitDialog() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            server.settings.addProperty("alvaUpdateVer", 12);
            DaduTabs tabs = (DaduTabs) AppRun.start();
            // The notice must be the most recent dialog shown during start.
            AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(notice.isShowing());
            notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppRun.idleFor(100);
            assertFalse(notice.isShowing());
            assertTrue(AppRun.nextStarted().getData().toString().startsWith("market://details?id="));

            assertNotNull(tabs.getSupportActionBar());
            TabLayout tabLayout = tabs.binding.tabLayout;
            // Four tabs: tab 2, the NobsSubiTabTop list, is selected at start, and tab 0 holds the
            // NobsCategory list.
            assertEquals(4, tabLayout.getTabCount());
            assertEquals(2, tabLayout.getSelectedTabPosition());
            assertTrue(tabs.currentFragment instanceof NobsSubiTabTop);
            assertTrue(tabLayout.getTabAt(2).getCustomView().findViewById(R.id.hewaTabIcon).isSelected());
            assertFalse(tabLayout.getTabAt(0).getCustomView().findViewById(R.id.hewaTabIcon).isSelected());
            assertTrue(tabs.fragments.get(0) instanceof NobsCategory);
            for (int i = 0; i < 4; i++) {
                ImageView icon = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.hewaTabIcon);
                assertNotNull(icon.getDrawable());
            }

            // every drawer entry reaches its action
            int[] entries = {R.id.hewaDrawerFavoritesLayout, R.id.hewaDrawerBalumMoreLayout,
                    R.id.hewaDrawerReviewAppLayout, R.id.hewaDrawerEmailUsLayout, R.id.hewaDrawerSettingsLayout};
            // Each click gets a 200 ms idle, so its posted work runs before the next click.
            for (int id : entries) {
                tabs.findViewById(id).performClick();
                AppRun.idleFor(200);
            }
            List<String> started = new ArrayList<>();
            // Drains every recorded intent, naming each by short class name or, when it has no
            // component, by its action; of the five entries only two leave an intent.
            for (Intent next; (next = AppRun.nextStarted()) != null; ) {
                started.add(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction());
            }
            assertEquals(Arrays.asList(Intent.ACTION_CHOOSER, ".dadu.DaduBalumMore"), started);

            // The back dialog's title depends only on the rated flag: "Exit & Rate" before rating
            // and "Exit App" after.
            AdGate.getInstance(tabs).setRated(false);
            assertBackDialog(tabs, "Exit & Rate");
            AdGate.getInstance(tabs).setRated(true);
            assertBackDialog(tabs, "Exit App");
        } finally {
            server.stop();
        }
    }

    /**
     * The back key must be consumed and must show a dialog with the given title; its negative
     * button closes the dialog and leaves the activity running.
     */
    private static void assertBackDialog(DaduTabs tabs, String title) {
        assertTrue(tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idleFor(100);
        assertFalse(dialog.isShowing());
        assertFalse(tabs.isFinishing());
    }
}
