/*
 * Follows a category tap from the category list into DaduCategoryTabs. It checks every shown row
 * against the wall table, queried directly, and checks that Up finishes the screen and, after
 * destroy, leaves AppSettings.currentCategory at All. It then calls loadCategories under different
 * level settings. The expected counts and names depend on the data the StandInServer supplies.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.AppSettings;
import app.database.WallDatabase;
import brarilio.best.wallpaper.hd.dadu.DaduCategoryTabs;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.NobsCategory;
import brarilio.best.wallpaper.hd.tafi.TafiCategory;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void aCategoryTapShowsOnlyThatCategoryAndUpResetsIt() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            DaduTabs tabs = (DaduTabs) AppRun.start();
            // Fragment 0 of the tabs is the category list, and selecting tab 0 makes it load.
            NobsCategory list = (NobsCategory) tabs.fragments.get(0);
            tabs.binding.tabLayout.getTabAt(0).select();
            AppRun.idleUntil(() -> list.adapter.getItemCount() > 0, 10000);
            assertEquals(41, list.adapter.getItemCount());
            int index = names(list.adapter.items).indexOf("landscapes");
            // The scroll and the 200 ms idle are needed because findViewHolderForAdapterPosition
            // returns null for a row that is not laid out.
            list.binding.recyclerView.scrollToPosition(index);
            AppRun.idleFor(200);
            list.binding.recyclerView.findViewHolderForAdapterPosition(index).itemView.performClick();
            Intent intent = AppRun.nextStarted();
            // Under Robolectric the tap only queues an intent, so the category screen is built
            // from that intent here.
            ActivityController<DaduCategoryTabs> controller = Robolectric.buildActivity(DaduCategoryTabs.class, intent).setup();
            DaduCategoryTabs category = controller.get();
            assertEquals("Landscapes", category.getSupportActionBar().getTitle().toString());
            assertEquals(1, category.binding.tabLayout.getSelectedTabPosition());
            AppRun.idleUntil(() -> category.topFragment.adapter.getItemCount() > 0, 10000);
            Set<String> inCategory = new HashSet<>();
            // Synchronising on WallDatabase.class, as ratingOf in GridTest also does, keeps this
            // read from overlapping other blocks that lock on the class.
            synchronized (WallDatabase.class) {
                try (android.database.Cursor c = WallDatabase.instance.database.rawQuery(
                        "SELECT filename FROM wall WHERE category='landscapes'", null)) {
                    while (c.moveToNext()) inCategory.add(c.getString(0));
                }
            }
            // Only membership is checked: every shown filename must belong to the category, but
            // not every category row has to be shown.
            for (TafiSubi subi : category.topFragment.adapter.items) {
                assertTrue(inCategory.contains(subi.subi_filename));
            }
            assertEquals("landscapes", AppSettings.currentCategory);
            category.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertTrue(category.isFinishing());
            controller.pause().stop().destroy();
            assertEquals("All", AppSettings.currentCategory);

            // the level filter: the category lock, and the sketchy rule under a negative ud18 lock
            AppSettings.settings.hewaCategoryLock = 0;
            // loadCategories is called directly, so it applies the settings just changed; lock 0
            // keeps 14 of the 41 categories.
            assertEquals(14, list.viewModel.loadCategories().size());
            AppSettings.settings.hewaCategoryLock = 2;
            AppSettings.settings.ud18SubiLock = -1;
            assertEquals(java.util.Arrays.asList("anime_girls", "asian_girls", "blonde", "brunette", "fantasy_art",
                    "fantasy_girl", "tattoo", "video_games", "women"), names(list.viewModel.loadCategories()));
        } finally {
            server.stop();
        }
    }

    /**
     * Maps categories to hewaCategoryName in list order, so indexOf and list equality compare
     * names.
     */
    private static List<String> names(List<TafiCategory> items) {
        List<String> names = new java.util.ArrayList<>();
        for (TafiCategory c : items) names.add(c.hewaCategoryName);
        return names;
    }
}
