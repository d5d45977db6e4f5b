/*
 * Tests the Latest, Random and Top grids of DaduTabs through their fragments, plus SubiViewModel's
 * page count. pageToTheEnd pages until every row appears once, in the same order that
 * WallDatabase.queryWalls returns at that moment. Pull to refresh is triggered on each tab through
 * stopRefresh.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import app.AdGate;
import app.AppSettings;
import app.ui.adapter.SubiAdapter;
import app.viewmodel.SubiViewModel;
import app.database.WallDatabase;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.NobsSubiTabs;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GridTest {

    @Test
    public void latestGridPagesToTheEndWithoutRepeatsAndRefreshesWithNewRows() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            DaduTabs tabs = (DaduTabs) AppRun.start();
            NobsSubiTabs latest = tabs.latestTabs;
            // Tab 1 holds the Latest grid, and selecting it starts its load.
            tabs.binding.tabLayout.getTabAt(1).select();
            AppRun.idleUntil(() -> latest.adapter.items != null && latest.adapter.getItemCount() > 0, 10000);
            // Waits for a /thumb/ request so that image loading has begun before the first cell's
            // spinner is checked.
            AppRun.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/thumb/")), 10000);
            // the first cell's spinner hides once its thumbnail arrives
            AppRun.idleUntil(() -> ((SubiAdapter.SubiViewHolder) latest.binding.grid.findViewHolderForAdapterPosition(0))
                    .binding.progressBar.getVisibility() == View.GONE, 10000);
            RecyclerView grid = latest.binding.grid;
            // pull to refresh once the startup fetch is in: the server still has two newer rows
            AppRun.idleUntil(() -> WallDatabase.instance.getMax("id") == 328, 10000);
            latest.stopRefresh();
            AppRun.idleUntil(() -> "subi_0330".equals(latest.adapter.items.get(0).subi_filename), 10000);
            // After a refresh the list holds exactly one page again, AppSettings.pageSize rows.
            assertEquals(AppSettings.pageSize, latest.adapter.getItemCount());

            pageToTheEnd(latest);

            // an unlock to the widest level marks the lists; back on Latest it pages the new count
            AdGate.getInstance(tabs).setAdultChoice(1);
            HewaNativeTool.getInstance().unlockAll(tabs);
            tabs.binding.tabLayout.getTabAt(2).select();
            tabs.binding.tabLayout.getTabAt(1).select();
            // The 200 ms idle lets Latest reload after the tab switch, and it starts again from a
            // single page.
            AppRun.idleFor(200);
            assertEquals(AppSettings.pageSize, latest.adapter.getItemCount());
            pageToTheEnd(latest);

            // go to top
            latest.scrollListener.onScrollStateChanged(grid, RecyclerView.SCROLL_STATE_IDLE);
            assertEquals(View.VISIBLE, latest.binding.gotoTopButton.getVisibility());
            latest.binding.gotoTopButton.performClick();
            AppRun.idleFor(1000);
            assertEquals(0, latest.layoutManager.findFirstVisibleItemPosition());
        } finally {
            server.stop();
            // resetApp does not clear these two flags, so they are cleared here for later tests.
            AppSettings.contentUnlocked = false;
            AppSettings.premiumUnlocked = false;
        }
    }

    @Test
    public void randomReshufflesOnPullToRefresh() {
        DaduTabs tabs = (DaduTabs) AppRun.start();
        NobsSubiTabs random = tabs.shuffleTabs;
        tabs.binding.tabLayout.getTabAt(3).select();
        AppRun.idleUntil(() -> random.adapter.items != null && random.adapter.getItemCount() > 0, 10000);
        List<String> before = names(random.adapter.items);
        // After the refresh the grid holds one page again, and its order must differ from the
        // order before it.
        random.stopRefresh();
        AppRun.idleFor(200);
        assertEquals(AppSettings.pageSize, random.adapter.getItemCount());
        assertTrue(!before.equals(names(random.adapter.items)));
    }

    @Test
    public void topPullToRefreshResyncsRatingsAndReloads() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            DaduTabs tabs = (DaduTabs) AppRun.start();
            NobsSubiTabs top = tabs.topTabs;
            AppRun.idleUntil(() -> top.adapter.items != null && top.adapter.getItemCount() > 0, 10000);
            String name = top.adapter.items.get(5).subi_filename;
            // The old list reference is kept so that the wait below can tell when the adapter
            // receives a new list object.
            List<TafiSubi> shown = top.adapter.items;
            // the server's rating of a shown wallpaper goes up; the refresh syncs it and reloads the list
            new AlvaNetworkTool().load("http://127.0.0.1:" + server.port + "/a/config/add_remote_rating.php?filename=" + name);
            assertTrue(server.rating(name) != ratingOf(name));
            top.stopRefresh();
            AppRun.idleUntil(() -> !top.binding.swipeRefresh.isRefreshing() && top.adapter.items != shown, 10000);
            assertEquals(server.rating(name), ratingOf(name));
            assertEquals(AppSettings.pageSize, top.adapter.getItemCount());
        } finally {
            server.stop();
        }
    }

    /**
     * Reads one row's ratings directly from the table; the filename must exist, because getInt on
     * an empty cursor throws.
     */
    private static int ratingOf(String filename) {
        synchronized (WallDatabase.class) {
            try (android.database.Cursor c = WallDatabase.instance.database.rawQuery(
                    "SELECT ratings FROM wall WHERE filename=?", new String[]{filename})) {
                c.moveToNext();
                return c.getInt(0);
            }
        }
    }

    @Test
    public void pageCountRoundsUp() {
        AppRun.resetApp();
        SubiViewModel viewModel = new SubiViewModel(RuntimeEnvironment.getApplication());
        assertEquals(0, viewModel.pageCount(0));
        // These results fix a page of 20 rows, rounded up: 40 rows give 2 pages, 41 give 3, and 0
        // give 0.
        assertEquals(2, viewModel.pageCount(40));
        assertEquals(3, viewModel.pageCount(41));
    }

    private static void pageToTheEnd(NobsSubiTabs tabs) {
        RecyclerView grid = tabs.binding.grid;
        // Starts at page 1 because the first page is already shown; each step scrolls to the last
        // row and waits for the count to grow.
        for (int page = 1; page < tabs.pageCount; page++) {
            int before = tabs.adapter.getItemCount();
            grid.scrollToPosition(before - 1);
            AppRun.idleUntil(() -> tabs.adapter.getItemCount() > before, 10000);
        }
        grid.scrollToPosition(tabs.adapter.getItemCount() - 1);
        // A final scroll and a 1.5 s idle give any extra load a chance to run, so a page fetched
        // past the end would show in the checks.
        AppRun.idleFor(1500);
        List<String> shown = names(tabs.adapter.items);
        // The 1000-row limit makes expected the full All result, ordered by id descending.
        List<String> expected = names(WallDatabase.instance.queryWalls("All", "id", "DESC", 0, 1000));
        assertEquals(expected, shown);
        assertEquals(shown.size(), new HashSet<>(shown).size());
        // currentPage counts from 0, so after the last page it equals pageCount - 1.
        assertEquals(tabs.pageCount - 1, tabs.currentPage);
    }

    private static List<String> names(List<TafiSubi> list) {
        List<String> names = new ArrayList<>();
        for (TafiSubi subi : list) names.add(subi.subi_filename);
        return names;
    }
}
