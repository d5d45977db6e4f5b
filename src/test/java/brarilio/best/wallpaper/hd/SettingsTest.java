/*
 * Tests the drawer's settings popup. Choosing a level and tapping Set stores it and reloads the
 * lists in the new permission range; Cancel changes nothing. With the settings lock, a rate dialog
 * shows first and unlocks the popup when accepted, and the email entry opens a mail chooser or is
 * hidden. stop shuts down the server and clears the unlock and timer statics the tests can change.
 * permission reads a file's permission from the app's database, to check what the lists show.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.AdGate;
import app.AppSettings;
import app.database.WallDatabase;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.hump.DaduTabsHump;
import brarilio.best.wallpaper.hd.dadu.hump.NobsSubiTabsHump;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private StandInServer server;

    @After
    public void stop() {
        if (server != null) server.stop();
        // The chained assignment sets all three flags to false.
        AppSettings.contentUnlocked = AppSettings.premiumUnlocked = AppSettings.vipActive = false;
        AppSettings.timerEnabled = false;
        AppSettings.delayFactor = 1;
    }

    @Test
    public void setWithAnotherLevelReloadsTheListInItsRangeAndCancelChangesNothing() throws Exception {
        server = AppRun.startServer();
        DaduTabs tabs = (DaduTabs) AppRun.start();
        AppRun.idleUntil(() -> tabs.topTabs.dataLoaded && tabs.topTabs.adapter.items != null, 30000);

        AlertDialog dialog = openSettings(tabs);
        RadioGroup levels = dialog.findViewById(R.id.hewaSubiRadioGroup);
        // The popup starts on Both; choosing Over and Set stores level 1, with 2 used as the
        // default when the pref is absent.
        assertEquals(R.id.hewaSubiBoth, levels.getCheckedRadioButtonId());
        levels.check(R.id.hewaSubiOver);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(200);

        assertEquals(1, AdGate.getInstance(tabs).prefs.getInt("subi_level", 2));
        // the Top list behind reloaded (its reload clears its flag); Latest and the categories are marked
        assertTrue(AppSettings.latestRefreshing && AppSettings.reloadCategories && !AppSettings.topRefreshing);
        List<TafiSubi> items = tabs.topTabs.adapter.items;
        assertFalse(items.isEmpty());
        for (TafiSubi subi : items) {
            int permission = permission(subi.subi_filename);
            // Level 1 maps to the range -3 to -1, so every file in the reloaded Top list must have
            // a permission in it.
            assertTrue(subi.subi_filename + " " + permission, permission >= -3 && permission <= -1);
        }

        dialog = openSettings(tabs);
        levels = dialog.findViewById(R.id.hewaSubiRadioGroup);
        // Reopening shows the stored level checked; picking Normal and cancelling leaves both the
        // pref and ud18SubiLock unchanged.
        assertEquals(R.id.hewaSubiOver, levels.getCheckedRadioButtonId());
        levels.check(R.id.hewaSubiNormal);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idleFor(200);
        assertEquals(1, AdGate.getInstance(tabs).prefs.getInt("subi_level", 2));
        assertEquals(-1, AppSettings.settings.ud18SubiLock);
    }

    @Test
    public void inTheHumpVariantSetReloadsTheTopPageInTheNewRange() throws Exception {
        server = AppRun.startServer();
        server.settings.addProperty("hewaAppMode", 1);
        DaduTabsHump tabs = (DaduTabsHump) AppRun.start();
        NobsSubiTabsHump top = (NobsSubiTabsHump) tabs.topFragment;
        AppRun.idleUntil(() -> top.dataLoaded && top.gridAdapter.items != null, 30000);

        tabs.binding.drawerSettingsFrame.performClick();
        AppRun.idleFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.hewaSubiRadioGroup)).check(R.id.hewaSubiOver);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The top page must be non-empty and every file on it must have a negative permission;
        // null entries are skipped by the check.
        AppRun.idleUntil(() -> top.gridAdapter.items != null && !top.gridAdapter.items.isEmpty()
                && top.gridAdapter.items.stream().allMatch(subi -> subi == null || permission(subi.subi_filename) < 0), 10000);
        assertEquals(1, AdGate.getInstance(tabs).prefs.getInt("subi_level", 2));
    }

    @Test
    public void withTheSettingsLockTheRateDialogShowsUntilItsOkUnlocks() throws Exception {
        server = AppRun.startServer();
        // With hewaSettingsLock at 1, the drawer entry first shows a "Rate us" dialog; its OK
        // opens the store page and marks the app both unlocked and rated, so the next open shows
        // the level choices.
        server.settings.addProperty("hewaSettingsLock", 1);
        DaduTabs tabs = (DaduTabs) AppRun.start();

        AlertDialog dialog = openSettings(tabs);
        assertTrue(texts(dialog).contains("Rate us"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(200);
        assertEquals("market://details?id=brarilio.best.wallpaper.hd", AppRun.nextStarted().getDataString());
        assertTrue(AdGate.getInstance(tabs).isUnlocked());
        assertTrue(AdGate.getInstance(tabs).isRated());

        dialog = openSettings(tabs);
        assertTrue(texts(dialog).contains("Both"));
    }

    @Test
    public void emailUsOpensAMailtoChooserWithTheAddressInCcAndIsHiddenWithoutOne() throws Exception {
        server = AppRun.startServer();
        DaduTabs tabs = (DaduTabs) AppRun.start();
        assertEquals(View.VISIBLE, tabs.binding.drawerEmailUsGroup.getVisibility());
        tabs.binding.drawerEmailUsFrame.performClick();
        // The chooser wraps a mailto intent that carries the contact address in its data and again
        // as the first CC entry.
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:wallpapers@example.com", mail.getDataString());
        assertEquals("wallpapers@example.com", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);

        // Without contactHewaMail in the server settings, a fresh start hides the whole email
        // group.
        server.settings.remove("contactHewaMail");
        tabs = (DaduTabs) AppRun.start();
        assertEquals(View.GONE, tabs.binding.drawerEmailUsGroup.getVisibility());
    }

    private static AlertDialog openSettings(DaduTabs tabs) {
        tabs.binding.drawerSettingsFrame.performClick();
        AppRun.idleFor(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static List<String> texts(AlertDialog dialog) {
        List<String> texts = new ArrayList<>();
        AppRun.visibleTexts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Reads the permission from the first row for the filename; try-with-resources closes the
     * cursor on return.
     */
    private static int permission(String filename) {
        try (Cursor cursor = WallDatabase.instance.database.rawQuery(
                "SELECT permission FROM wall WHERE filename=?", new String[]{filename})) {
            cursor.moveToNext();
            return cursor.getInt(0);
        }
    }
}
