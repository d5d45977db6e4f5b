/*
 * Table tests for HewaNativeTool's methods that turn stored levels and flags into lock values, the
 * unlock timer and the banner switch. Each case writes its inputs into AppSettings statics or
 * AdGate prefs, calls one tool method and compares the result with one cell of an expected table.
 * reset runs before and after each test and restores the app and the statics the methods change.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.AdGate;
import app.AppSettings;
import app.ads.interstitial.BannerController;

/** The level and lock tables that the start, the settings popup and the unlock rest on. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final HewaNativeTool tool = HewaNativeTool.getInstance();

    @Before
    @After
    public void reset() {
        AppRun.resetApp();
        BannerController.bannerEnabled = false;
        AppSettings.timerEnabled = false;
        AppSettings.delayFactor = 1;
    }

    @Test
    public void adjustUd18SubiLockLowersEachLockOneStepMoreWhenRestricted() {
        // Expected results indexed by the loop counter: for example, lock 5 becomes 3 when open
        // and 2 when restricted, and 7 stays 7 either way.
        int[] open = {0, 1, 1, 2, 2, 3, 7};
        int[] restricted = {0, 0, 1, 1, 2, 2, 7};
        for (int lock = 0; lock <= 6; lock++) {
            // Loop index 6 stands for input 7, so the inputs are 0 to 5 and 7.
            int given = lock == 6 ? 7 : lock;
            AppSettings.restricted = false;
            // The input is written again before each call, because the method overwrites
            // ud18SubiLock in place.
            AppSettings.settings.ud18SubiLock = given;
            tool.adjustUd18SubiLock();
            assertEquals("open " + given, open[lock], AppSettings.settings.ud18SubiLock);
            AppSettings.restricted = true;
            AppSettings.settings.ud18SubiLock = given;
            tool.adjustUd18SubiLock();
            assertEquals("restricted " + given, restricted[lock], AppSettings.settings.ud18SubiLock);
        }
    }

    @Test
    public void applyUnlockSubiLevelDoublesOrStopsTheTimerForRestrictedOrUnder18() {
        // level: {timer, factor} open, then restricted
        boolean[][] timer = {{true, true}, {true, true}, {true, false}, {true, true}, {true, false}};
        // For example, level 2 keeps the timer with factor 1 when open, but turns the timer off
        // with factor 2 when restricted; level 0 keeps factor 1 in both cases.
        int[][] factor = {{1, 1}, {1, 2}, {1, 2}, {1, 2}, {1, 2}};
        for (int level = 0; level <= 4; level++) {
            for (int r = 0; r <= 1; r++) {
                AppSettings.restricted = r == 1;
                AppSettings.settings.unlockSubiLevel = level;
                tool.applyUnlockSubiLevel(context);
                assertEquals("level " + level + " restricted " + r, timer[level][r], AppSettings.timerEnabled);
                assertEquals("level " + level + " restricted " + r, factor[level][r], AppSettings.delayFactor);
            }
        }
        // levels 3 and 4 count an under-18 choice as restricted; other values keep what was set
        AppSettings.restricted = false;
        AdGate.getInstance(context).setAdultChoice(-1);
        AppSettings.settings.unlockSubiLevel = 4;
        tool.applyUnlockSubiLevel(context);
        assertFalse(AppSettings.timerEnabled);
        AppSettings.settings.unlockSubiLevel = 3;
        tool.applyUnlockSubiLevel(context);
        assertEquals(2, AppSettings.delayFactor);
        // After the level-3 call left the timer on with factor 2, level 5 changes neither.
        AppSettings.settings.unlockSubiLevel = 5;
        tool.applyUnlockSubiLevel(context);
        assertTrue(AppSettings.timerEnabled);
        assertEquals(2, AppSettings.delayFactor);
    }

    @Test
    public void applyBannerLockCombinesRestrictedAndUnlocked() {
        // mode: enabled for {open locked, open unlocked, restricted locked, restricted unlocked}
        boolean[][] table = {
                {true, true, false, true},
                {false, true, false, true},
                {true, true, false, false},
                {false, true, false, false}};
        // Rows are modes 1 to 4; the column c encodes restricted as c >= 2 and unlocked as odd c.
        // For example, mode 3 with c = 3 (restricted and unlocked) gives a disabled banner.
        for (int mode = 1; mode <= 4; mode++) {
            for (int c = 0; c < 4; c++) {
                AppSettings.restricted = c >= 2;
                // commit writes the pref synchronously, so applyBannerLock reads the new value in
                // this same case.
                AdGate.getInstance(context).prefs.edit().putBoolean("hewa_unlocked", c % 2 == 1).commit();
                AppSettings.settings.ahewaBannerLock = mode;
                tool.applyBannerLock(context);
                assertEquals("mode " + mode + " case " + c, table[mode - 1][c], BannerController.bannerEnabled);
            }
        }
        // Mode 0 leaves bannerEnabled as it was, even when restricted.
        AppSettings.settings.ahewaBannerLock = 0;
        BannerController.bannerEnabled = true;
        AppSettings.restricted = true;
        tool.applyBannerLock(context);
        assertTrue(BannerController.bannerEnabled);
    }

    @Test
    public void applySubiLevelMapsTheStoredLevelToTheCategoryLockAndRange() {
        // stored level: {category lock, ov18, ud18}; -1 is what the popup stores with nothing checked
        int[][] table = {{-1, 3, -3, 3}, {0, 2, 0, 2}, {1, 3, -3, -1}, {2, 3, -3, 3}};
        for (int[] row : table) {
            // setSubiLevel stores the level that applySubiLevel reads back from AdGate.
            AdGate.getInstance(context).setSubiLevel(row[0]);
            tool.applySubiLevel(context);
            assertEquals("level " + row[0], row[1], AppSettings.settings.hewaCategoryLock);
            assertEquals("level " + row[0], row[2], AppSettings.settings.ov18SubiLock);
            assertEquals("level " + row[0], row[3], AppSettings.settings.ud18SubiLock);
        }
    }
}
