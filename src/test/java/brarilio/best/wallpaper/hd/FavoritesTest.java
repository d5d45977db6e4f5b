/*
 * Exercises favouriting through the viewer and the favourites screens of both app variants:
 * DaduTabs, and DaduTabsHump when the server sets hewaAppMode to 1. toggleInViewer opens the
 * viewer from a grid cell, taps the favourite button once its state matches the expected one, and
 * leaves. unfavourite also hands the viewer's result to the favourites screen. The tests check
 * newest-first order, removal after un-favouriting, that the screen finishes once its last item
 * goes, and that a recreated Hump screen holds a single list.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import app.ui.adapter.SubiAdapter;
import brarilio.best.wallpaper.hd.dadu.DaduOureMix;
import brarilio.best.wallpaper.hd.dadu.DaduSubiFavor;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.NobsSubiTabs;
import brarilio.best.wallpaper.hd.dadu.hump.DaduSubiFavorHump;
import brarilio.best.wallpaper.hd.dadu.hump.DaduTabsHump;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the grid's thumbnail at position, taps the viewer's favourite button once it shows favoured, goes back; returns the viewer. */
    private static DaduOureMix toggleInViewer(Activity host, RecyclerView grid, int position, boolean favoured) {
        // A holder exists only once the grid has laid out that position, so the click waits for
        // it.
        AppRun.idleUntil(() -> grid.findViewHolderForAdapterPosition(position) != null, 10000);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.subiThumbImage).performClick();
        DaduOureMix viewer = AppRun.follow(AppRun.nextStarted());
        // Waiting for loaded and for isSelected to equal favoured makes the tap flip a known
        // state: false means the tap adds the item, and true means it removes it.
        AppRun.idleUntil(() -> viewer.loaded && viewer.binding.addFavoriteButton.isSelected() == favoured, 10000);
        viewer.findViewById(R.id.oureAddFavorLayout).performClick();
        viewer.findViewById(R.id.oureBackLayout).performClick();
        assertTrue(viewer.isFinishing());
        return viewer;
    }

    /**
     * Reads only the first getItemCount entries of items, so the result follows what the adapter
     * reports.
     */
    private static List<String> shown(SubiAdapter adapter) {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            files.add(adapter.items.get(i).subi_filename);
        }
        return files;
    }

    /** Un-favourites the list's item at position in the viewer and hands the viewer's result back to the list. */
    private static void unfavourite(AppCompatActivity favorites, RecyclerView list, int position) {
        DaduOureMix viewer = toggleInViewer(favorites, list, position, true);
        // Robolectric does not deliver a finished activity's result by itself, so the viewer's
        // intent, result code and result intent are passed to the favourites screen through its
        // shadow.
        shadowOf(favorites).receiveResult(viewer.getIntent(), shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // The 300 ms idle lets the work posted by the result handling run before the caller checks
        // the list.
        AppRun.idleFor(300);
    }

    @Test
    public void favouritesListNewestFirstAndUnfavouritingRemoves() {
        DaduTabs tabs = (DaduTabs) AppRun.start();
        // The 3 s idle lets startup loading finish before the drawer is used.
        AppRun.idleFor(3000);
        tabs.findViewById(R.id.hewaDrawerFavoritesLayout).performClick();
        // With nothing favoured yet, the drawer entry starts no activity and shows a toast
        // instead.
        assertNull(AppRun.nextStarted());
        assertEquals("You need to add pictures to your favorites.", ShadowToast.getTextOfLatestToast());

        // Fragment 2 is the grid whose first three cells are favoured here.
        NobsSubiTabs top = (NobsSubiTabs) tabs.fragments.get(2);
        List<String> picked = new ArrayList<>();
        for (int position = 0; position < 3; position++) {
            // Each pick is inserted at the front, so picked ends newest first, which is the order
            // the favourites list must show: favouring A, B and C gives [C, B, A].
            picked.add(0, top.adapter.items.get(position).subi_filename);
            toggleInViewer(tabs, top.binding.grid, position, false);
        }

        tabs.findViewById(R.id.hewaDrawerFavoritesLayout).performClick();
        DaduSubiFavor favorites = AppRun.follow(AppRun.nextStarted());
        assertEquals("My Favorites", favorites.getSupportActionBar().getTitle());
        Supplier<SubiAdapter> adapter = () -> favorites.favoritesFragment.adapter;
        AppRun.idleUntil(() -> shown(adapter.get()).equals(picked), 5000);

        unfavourite(favorites, favorites.favoritesFragment.binding.grid, 1);
        // Removing position 1 from [C, B, A] drops B and leaves [C, A]; the next removal at 0
        // leaves [A].
        assertEquals(Arrays.asList(picked.get(0), picked.get(2)), shown(adapter.get()));
        unfavourite(favorites, favorites.favoritesFragment.binding.grid, 0);
        assertEquals(Arrays.asList(picked.get(2)), shown(adapter.get()));
        // The screen stays open while one item is left and finishes when the last one is removed.
        assertFalse(favorites.isFinishing());
        unfavourite(favorites, favorites.favoritesFragment.binding.grid, 0);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void inTheHumpVariantTheHumpListDropsUnfavouritedItems() {
        // With hewaAppMode set to 1 on the server, start returns DaduTabsHump, so the same flow
        // runs against the Hump screens and their list bindings.
        server.settings.addProperty("hewaAppMode", 1);
        DaduTabsHump tabs = (DaduTabsHump) AppRun.start();
        AppRun.idleFor(3000);
        List<String> picked = new ArrayList<>();
        for (int position = 0; position < 2; position++) {
            picked.add(0, tabs.topTab.gridAdapter.items.get(position).subi_filename);
            toggleInViewer(tabs, tabs.topTab.binding.list, position, false);
        }

        tabs.findViewById(R.id.hewaDrawerFavoritesLayout).performClick();
        DaduSubiFavorHump favorites = AppRun.follow(AppRun.nextStarted());
        assertEquals("My Favorites", favorites.getSupportActionBar().getTitle());
        Supplier<SubiAdapter> adapter = () -> favorites.favoritesFragment.gridAdapter;
        AppRun.idleUntil(() -> shown(adapter.get()).equals(picked), 5000);

        unfavourite(favorites, favorites.favoritesFragment.binding.list, 0);
        // Here the removal is waited for rather than asserted at once; picked.subList(1, 2) is the
        // older item, which is left after the newest one at position 0 goes.
        AppRun.idleUntil(() -> shown(adapter.get()).equals(picked.subList(1, 2)), 5000);
        assertFalse(favorites.isFinishing());
        unfavourite(favorites, favorites.favoritesFragment.binding.list, 0);
        assertTrue(favorites.isFinishing());
    }

    @Test
    public void theHumpFavouritesScreenShowsOneListAfterRotation() {
        server.settings.addProperty("hewaAppMode", 1);
        DaduTabsHump tabs = (DaduTabsHump) AppRun.start();
        AppRun.idleFor(3000);
        List<String> picked = Arrays.asList(tabs.topTab.gridAdapter.items.get(0).subi_filename);
        toggleInViewer(tabs, tabs.topTab.binding.list, 0, false);
        tabs.findViewById(R.id.hewaDrawerFavoritesLayout).performClick();
        ActivityController<DaduSubiFavorHump> controller =
                Robolectric.buildActivity(DaduSubiFavorHump.class, AppRun.nextStarted()).setup();
        // recreate() runs the configuration-change path, and afterwards hewaFavoritesNobs must
        // still hold exactly one child.
        DaduSubiFavorHump favorites = controller.recreate().get();
        AppRun.idleUntil(() -> shown(favorites.favoritesFragment.gridAdapter).equals(picked), 5000);
        assertEquals(1, ((ViewGroup) favorites.findViewById(R.id.hewaFavoritesNobs)).getChildCount());
    }
}
