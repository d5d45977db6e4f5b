/*
 * Checks the app when the server's settings turn on hewaAppMode and hewaCategoryStyle, which makes
 * AppRun.start return a DaduTabsHump screen. The test switches to the category tab, finds the
 * "landscapes" row and taps it, then builds the DaduCategoryTabsHump screen from the intent that
 * tap started. It pages the top grid with Next until the page stops changing and walks back with
 * Prev. It compares every file shown against a direct query of the app's database. The helpers
 * page and tap turn the grid adapter's items into filename lists, so two pages can be compared
 * with equals.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.AppSettings;
import app.database.WallDatabase;
import app.ui.adapter.CategoryAdapter;
import brarilio.best.wallpaper.hd.dadu.NobsCategory;
import brarilio.best.wallpaper.hd.dadu.hump.DaduCategoryTabsHump;
import brarilio.best.wallpaper.hd.dadu.hump.DaduTabsHump;
import brarilio.best.wallpaper.hd.dadu.hump.NobsSubiTabsHump;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HumpTest {

    /**
     * Copies the filenames the grid adapter holds right now, in display order.
     */
    private static List<String> page(NobsSubiTabsHump tab) {
        List<String> files = new ArrayList<>();
        for (TafiSubi subi : tab.gridAdapter.items) {
            files.add(subi.subi_filename);
        }
        return files;
    }

    /** Taps Next or Prev under the grid and waits until the page index has settled. */
    private static List<String> tap(NobsSubiTabsHump tab, int button) {
        tab.getView().findViewById(button).performClick();
        // The fixed idle lets the click's posted work run before busy is polled, so the wait is
        // not satisfied by the page that was already there.
        AppRun.idleFor(500);
        AppRun.idleUntil(() -> !tab.busy, 5000);
        return page(tab);
    }

    /**
     * Checks that the selected position matches and that only that tab's custom icon view is in
     * the selected state; every other icon must be unselected.
     */
    private static void assertIconSelected(TabLayout tabs, int selected) {
        assertEquals(selected, tabs.getSelectedTabPosition());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            assertEquals(i == selected, tabs.getTabAt(i).getCustomView().findViewById(R.id.hewaTabIcon).isSelected());
        }
    }

    @Test
    public void humpConfigOpensHumpScreensAndPagesACategory() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            server.settings.addProperty("hewaAppMode", 1);
            server.settings.addProperty("hewaCategoryStyle", 1);
            DaduTabsHump tabs = (DaduTabsHump) AppRun.start();
            // Tab 2 is selected at start; the 2000 ms idle lets startup loading settle before tab
            // 0 is chosen.
            assertIconSelected(tabs.binding.tabLayout, 2);
            AppRun.idleFor(2000);
            tabs.binding.tabLayout.getTabAt(0).select();
            assertIconSelected(tabs.binding.tabLayout, 0);

            NobsCategory categories = (NobsCategory) tabs.fragments.get(0);
            // The scan below assumes "landscapes" is in the list; if it is missing, get runs past
            // the end and throws.
            AppRun.idleUntil(() -> categories.adapter.items != null, 5000);
            int position = 0;
            while (!"landscapes".equals(categories.adapter.items.get(position).hewaCategoryName)) {
                position++;
            }
            RecyclerView list = categories.binding.recyclerView;
            list.scrollToPosition(position);
            // The lambda needs an effectively final copy, because position was reassigned in the
            // loop.
            int at = position;
            // scrollToPosition only requests a layout, so the row's view holder may not exist
            // until the looper has run.
            AppRun.idleUntil(() -> list.findViewHolderForAdapterPosition(at) != null, 5000);
            ((CategoryAdapter.CategoryViewHolder) list.findViewHolderForAdapterPosition(at)).binding.itemLayout.performClick();
            // The tap only records an intent; the test builds the started activity itself from
            // that intent.
            ActivityController<DaduCategoryTabsHump> controller =
                    Robolectric.buildActivity(DaduCategoryTabsHump.class, AppRun.nextStarted()).setup();
            DaduCategoryTabsHump screen = controller.get();
            // Opening a category sets AppSettings.currentCategory, and the action bar shows the
            // category's title string resource.
            assertEquals("landscapes", AppSettings.currentCategory);
            assertEquals(screen.getString(categories.adapter.items.get(at).hewaCategoryTitle), screen.getSupportActionBar().getTitle());
            assertIconSelected(screen.binding.tabLayout, 1);

            Set<String> landscapes = new HashSet<>();
            // The expected set is limited to permissions from ov18SubiLock to ud18SubiLock
            // inclusive, the range the grid is expected to apply too.
            Cursor cursor = WallDatabase.instance.database.rawQuery(
                    "SELECT filename FROM wall WHERE category='landscapes' AND permission BETWEEN ? AND ?",
                    new String[]{"" + AppSettings.settings.ov18SubiLock, "" + AppSettings.settings.ud18SubiLock});
            while (cursor.moveToNext()) {
                landscapes.add(cursor.getString(0));
            }
            cursor.close();

            NobsSubiTabsHump top = screen.topTab;
            AppRun.idleUntil(() -> top.dataLoaded && top.gridAdapter.items != null, 5000);
            List<List<String>> pages = new ArrayList<>();
            pages.add(page(top));
            Set<String> seen = new HashSet<>(pages.get(0));
            List<String> shown;
            // The end is reached when Next returns the same list as the last page; seen.add
            // returns false for a repeated file, which fails with the filename as message.
            while (!(shown = tap(top, R.id.subiButtonNext)).equals(pages.get(pages.size() - 1))) {
                pages.add(shown);
                for (String file : shown) {
                    assertTrue(file, seen.add(file));
                }
            }
            assertEquals(landscapes, seen);
            // Pages hold at most 20 files, so the count is the rounded-up quotient: 45 files give
            // (45 + 19) / 20 = 3 pages.
            assertEquals((landscapes.size() + 19) / 20, pages.size());
            // Each Prev must reproduce the earlier page exactly, from the second-last back to the
            // first; one more Prev on page one must leave it in place.
            for (int i = pages.size() - 2; i >= 0; i--) {
                assertEquals(pages.get(i), tap(top, R.id.subiButtonPrev));
            }
            assertEquals(pages.get(0), tap(top, R.id.subiButtonPrev));

            // Up finishes the screen; destroying it puts currentCategory back to "All".
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
            controller.destroy();
            assertEquals("All", AppSettings.currentCategory);
        } finally {
            server.stop();
        }
    }
}
