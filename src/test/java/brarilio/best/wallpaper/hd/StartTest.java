/*
 * Starts the app with no server running and checks that it still ends on DaduTabs with four tabs
 * in the order Category, Latest, Top, Random, and with the third tab (index 2, Top) selected.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import brarilio.best.wallpaper.hd.dadu.DaduTabs;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withNoServerTheStartEndsOnTheTabsAfterTheRetries() {
        Activity activity = AppRun.start();
        assertTrue(activity instanceof DaduTabs);
        TabLayout tabs = ((DaduTabs) activity).binding.tabLayout;
        assertEquals(4, tabs.getTabCount());
        assertEquals("Category", tabs.getTabAt(0).getText());
        assertEquals("Latest", tabs.getTabAt(1).getText());
        assertEquals("Top", tabs.getTabAt(2).getText());
        assertEquals("Random", tabs.getTabAt(3).getText());
        assertEquals(2, tabs.getSelectedTabPosition());
    }
}
