/*
 * Drives the search popup from the main screen and from the results screens, in the default and
 * the hump variants. Before and After start and stop the server for every test. search fills the
 * popup and taps Search. searchAndFollow checks which screen the started intent targets, then
 * either builds that screen or delivers the intent to the running one. checkResults waits until
 * the adapter's filenames equal the list matches reads from the app's database, then checks the
 * action bar count.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.AppSettings;
import app.database.WallDatabase;
import app.ui.adapter.SubiAdapter;
import brarilio.best.wallpaper.hd.dadu.DaduSubiSearch;
import brarilio.best.wallpaper.hd.dadu.hump.DaduSubiSearchHump;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the menu's search on the activity, types text into the popup and taps Search. */
    private static void search(Activity activity, String text) {
        // The popup must be the latest dialog; the 100 ms idle lets the Search click's work run
        // before the caller looks for an intent or toast.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.hewaSearchInputText)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleFor(100);
    }

    /** The files the app's database holds whose title has one of the words, within the current level. */
    private static List<String> matches(String first, String second) {
        List<String> files = new ArrayList<>();
        // A title matches if it contains either word; only ids inside the current permission range
        // count, newest id first. With one word, both parameters are the same, as for "Celebrity"
        // twice.
        Cursor cursor = WallDatabase.instance.database.rawQuery(
                "SELECT DISTINCT filename FROM wall WHERE (title LIKE ? OR title LIKE ?) AND permission BETWEEN ? AND ? ORDER BY id DESC",
                new String[]{"%" + first + "%", "%" + second + "%",
                        "" + AppSettings.settings.ov18SubiLock, "" + AppSettings.settings.ud18SubiLock});
        while (cursor.moveToNext()) {
            files.add(cursor.getString(0));
        }
        cursor.close();
        return files;
    }

    /**
     * Reads the first getItemCount items of the adapter, in display order.
     */
    private static List<String> shown(SubiAdapter adapter) {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            files.add(adapter.items.get(i).subi_filename);
        }
        return files;
    }

    @Test
    public void searchFromTheMainScreenAndAgainFromTheResults() {
        Activity tabs = AppRun.start();
        AppRun.idleFor(3000);

        // Text of only spaces starts nothing and shows no toast; a word with no match also starts
        // nothing but shows the sorry toast.
        search(tabs, "   ");
        assertNull(AppRun.nextStarted());
        assertNull(ShadowToast.getTextOfLatestToast());

        search(tabs, "Nothingsuch");
        assertNull(AppRun.nextStarted());
        assertEquals("Sorry,no search result found.", ShadowToast.getTextOfLatestToast());

        ActivityController<DaduSubiSearch> controller = searchAndFollow(tabs, "Celebrity", DaduSubiSearch.class, null);
        DaduSubiSearch results = controller.get();
        checkResults(results, () -> results.searchFragment.adapter, "Celebrity", "Celebrity");

        // The second search is delivered to the same results activity through its controller;
        // "Tattoo Cats" is checked as either of its two words.
        searchAndFollow(results, "Tattoo Cats", DaduSubiSearch.class, controller);
        checkResults(results, () -> results.searchFragment.adapter, "Tattoo", "Cats");
    }

    @Test
    public void inTheHumpVariantTheResultsOpenInTheHumpScreen() {
        // With hewaAppMode 1, searches open DaduSubiSearchHump, whose fragment holds a gridAdapter
        // instead of adapter.
        server.settings.addProperty("hewaAppMode", 1);
        Activity tabs = AppRun.start();
        AppRun.idleFor(3000);

        ActivityController<DaduSubiSearchHump> controller = searchAndFollow(tabs, "Celebrity", DaduSubiSearchHump.class, null);
        DaduSubiSearchHump results = controller.get();
        checkResults(results, () -> results.searchFragment.gridAdapter, "Celebrity", "Celebrity");

        searchAndFollow(results, "Tattoo Cats", DaduSubiSearchHump.class, controller);
        checkResults(results, () -> results.searchFragment.gridAdapter, "Tattoo", "Cats");
    }

    @Test
    public void theHumpResultsShowOneListAfterRotationAndTakeASearchSentTwice() {
        server.settings.addProperty("hewaAppMode", 1);
        Activity tabs = AppRun.start();
        AppRun.idleFor(3000);
        ActivityController<DaduSubiSearchHump> controller = searchAndFollow(tabs, "Celebrity", DaduSubiSearchHump.class, null);
        // recreate rebuilds the activity as a rotation would; the hewaSearchNobs container must
        // then hold a single child, with no second results fragment.
        DaduSubiSearchHump results = controller.recreate().get();
        checkResults(results, () -> results.searchFragment.gridAdapter, "Celebrity", "Celebrity");
        assertEquals(1, ((ViewGroup) results.findViewById(R.id.hewaSearchNobs)).getChildCount());

        // the second copy arrives before the first has put its results in the list
        search(results, "Tattoo Cats");
        Intent first = AppRun.nextStarted();
        search(results, "Tattoo Cats");
        // Both intents are captured before either is delivered, then delivered back to back; the
        // equality in checkResults fails if the list ends up holding the results twice.
        controller.pause().newIntent(first).resume().pause().newIntent(AppRun.nextStarted()).resume();
        checkResults(results, () -> results.searchFragment.gridAdapter, "Tattoo", "Cats");
    }

    /** Searches from the activity and starts the results screen, or delivers it to the running one (singleTop). */
    private static <T extends Activity> ActivityController<T> searchAndFollow(
            Activity from, String text, Class<T> screen, ActivityController<T> running) {
        search(from, text);
        Intent intent = AppRun.nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Without a running controller the results screen is built and set up; otherwise pause,
        // newIntent and resume give the running screen the intent in the order a new intent
        // reaches a resumed activity.
        if (running == null) {
            return Robolectric.buildActivity(screen, intent).setup();
        }
        return running.pause().newIntent(intent).resume();
    }

    private static void checkResults(AppCompatActivity results, Supplier<SubiAdapter> adapter, String first, String second) {
        List<String> expected = matches(first, second);
        // Waits up to 5 seconds for an exact match; the title carries the expected count, so 7
        // matches read "Find 7 results".
        AppRun.idleUntil(() -> adapter.get() != null && shown(adapter.get()).equals(expected), 5000);
        assertEquals("Find " + expected.size() + " results", results.getSupportActionBar().getTitle());
    }
}
