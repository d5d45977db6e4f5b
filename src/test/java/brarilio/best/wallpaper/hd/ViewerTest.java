/*
 * Robolectric tests of the wallpaper viewer. Each test starts the app with the test server, taps
 * the first Top grid cell, follows the started intent into DaduOureMix (or, with the class
 * swapped, into DaduOure hosting NobsOure), and waits for its loaded flag. The tests then drive
 * the favourite, set, download and back buttons and check the database row, the toast, the
 * activity result, the bitmap that WallpaperShadow captured and the saved file. WallpaperShadow
 * replaces WallpaperManager.setBitmap so the handed bitmap can be read and a failure forced. setUp
 * clears the shadow and mounts external storage before every test.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.AppSettings;
import app.binding.OureLayoutBinding;
import app.database.WallDatabase;
import app.ui.adapter.SubiAdapter;
import app.zoom.ZoomAttacher;
import brarilio.best.wallpaper.hd.dadu.DaduOure;
import brarilio.best.wallpaper.hd.dadu.DaduOureMix;
import brarilio.best.wallpaper.hd.dadu.DaduSubiFavor;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.NobsOure;
import server.StandInServer;

/** The viewer, opened by a tap on a grid cell of the started app, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewerTest.WallpaperShadow.class)
public class ViewerTest {
    /**
     * Started in setUp and stopped in tearDown; one test stops it early to make every fetch fail.
     */
    StandInServer server;

    /**
     * Robolectric's own ShadowWallpaperManager can't load on SDK 35 here (it names the SDK 36 class
     * android.app.wallpaper.WallpaperDescription), so this one keeps the bitmap the app hands over.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static, so tests can read it through wallpaper() without the shadow instance; setUp
         * clears it so a bitmap from an earlier test never counts.
         */
        static Bitmap bitmap;
        /**
         * When true, setBitmap throws IOException, which the viewer must report as a failed set.
         */
        static boolean fails;

        @Implementation
        protected void setBitmap(Bitmap bitmap) throws IOException {
            if (fails) {
                throw new IOException("no wallpaper service");
            }
            WallpaperShadow.bitmap = bitmap;
        }
    }

    @Before
    public void setUp() throws Exception {
        WallpaperShadow.bitmap = null;
        WallpaperShadow.fails = false;
        // Mounted storage lets the download write into the public Pictures directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the first cell of a grid and returns the intent it starts. */
    static Intent tapFirstCell(RecyclerView grid) {
        // The grid fills only after the start's loads finish, so the first view holder is polled
        // with a limit of 20000.
        AppRun.idleUntil(() -> grid.findViewHolderForAdapterPosition(0) != null, 20000);
        ((SubiAdapter.SubiViewHolder) grid.findViewHolderForAdapterPosition(0)).binding.thumbImage.performClick();
        return AppRun.nextStarted();
    }

    /** Starts the app, taps the first wallpaper of the Top grid, returns the viewer once the image is in. */
    static DaduOureMix openViewer() {
        DaduTabs tabs = (DaduTabs) AppRun.start();
        DaduOureMix viewer = AppRun.follow(tapFirstCell(tabs.topTabs.binding.grid));
        AppRun.idleUntil(() -> viewer.loaded, 20000);
        return viewer;
    }

    /** The first Top wallpaper in DaduOureMix and in DaduOure's NobsOure, both loaded: their bindings. */
    static OureLayoutBinding[] openBoth() {
        DaduTabs tabs = (DaduTabs) AppRun.start();
        Intent intent = tapFirstCell(tabs.topTabs.binding.grid);
        DaduOureMix mix = AppRun.follow(intent);
        // Copies the same intent with the class switched to DaduOure, so both viewers show the
        // same wallpaper.
        NobsOure nobs = ((DaduOure) AppRun.follow(new Intent(intent).setClass(tabs, DaduOure.class))).oureFragment;
        // Waits for both images, so no test step runs on a viewer that is still loading.
        AppRun.idleUntil(() -> mix.loaded && nobs.loaded, 20000);
        return new OureLayoutBinding[]{mix.binding, nobs.binding};
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        AppRun.idleFor(100);
    }

    static void waitToast(String text) {
        AppRun.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 20000);
    }

    static boolean storedFavorite(String filename) {
        // Both a NULL and an empty favorite fail LENGTH(favorite)>0, so either one reads as not
        // stored.
        try (Cursor c = WallDatabase.instance.database.rawQuery(
                "SELECT favorite FROM wall WHERE filename=? AND LENGTH(favorite)>0", new String[]{filename})) {
            return c.moveToNext();
        }
    }

    static Bitmap wallpaper() {
        return WallpaperShadow.bitmap;
    }

    /** A two-finger pinch on the view's centre from one span to span * factor. */
    static void pinch(View view, float factor) {
        // The fingers start 600 apart and end at 600 * factor; for example, factor 2 ends at 1200
        // and factor 0.3 ends at 180.
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, from = 600, to = from * factor;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_DOWN, cx, cy, from, 1));
        // The second finger's down puts pointer index 1 into the action's index bits, as
        // MotionEvent requires for a pointer action.
        view.dispatchTouchEvent(touch(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from, 2));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves, 10 ms apart, widen the span in even steps; with factor 2, step i has a
            // span of 600 + 30 i.
            view.dispatchTouchEvent(touch(t, t + i * 10, MotionEvent.ACTION_MOVE, cx, cy, from + (to - from) * i / 20, 2));
        }
        // Pointer 1 lifts first, then the last finger ends the gesture with ACTION_UP and a single
        // pointer.
        view.dispatchTouchEvent(touch(t, t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to, 2));
        view.dispatchTouchEvent(touch(t, t + 310, MotionEvent.ACTION_UP, cx, cy, to, 1));
    }

    /** One finger drag by dx, dy from the view's centre. */
    static void drag(View view, float dx, float dy) {
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Single-pointer events with meta state 0; the ten moves split dx and dy evenly, so a dx
        // of 60 moves 6 per step.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx, cy, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, cx + dx * i / 10, cy + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, cx + dx, cy + dy, 0));
    }

    /**
     * Places count fingers on a horizontal line through the centre: pointer 0 sits span/2 to the
     * left and any other pointer span/2 to the right, so with two pointers their distance is
     * exactly span.
     */
    static MotionEvent touch(long down, long time, int action, float cx, float cy, float span, int count) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = cy;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // down is the gesture start and time is this event's time; x and y precision are 1, and
        // meta, button, device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void theImageLoadsWithItsPercentageAndZoomsAndPans() {
        DaduOureMix viewer = openViewer();
        // The viewer must have fetched the big image from the server by its filename.
        assertTrue(server.requests.stream().anyMatch(r -> r.endsWith("/big/" + viewer.fileName)));
        // Once the image is loaded, the progress text reads %100 and is hidden.
        assertEquals("%100", viewer.binding.progressText.getText().toString());
        assertEquals(View.GONE, viewer.binding.progressText.getVisibility());
        ZoomAttacher attacher = viewer.binding.photoView.getAttacher();
        // getDisplayRect re-reads the view's size, which may come after the image
        AppRun.idleUntil(() -> attacher.getDisplayRect().width() > 0, 5000);
        assertEquals(300, attacher.fitWidth, 0.5);
        pinch(viewer.binding.photoView, 2);
        // A pinch that doubles the span must raise the scale past 1.5, which leaves room below the
        // full factor of 2.
        assertTrue(attacher.getScale() > 1.5f);
        float left = attacher.getDisplayRect().left;
        drag(viewer.binding.photoView, 60, 0);
        // Dragging right moves the image's left edge right, but the edge must stay at or left of 0
        // so no gap opens beside the image.
        assertTrue(attacher.getDisplayRect().left > left);
        assertTrue(attacher.getDisplayRect().left <= 0);
        // a pinch that ends below the fitted size springs back to it
        pinch(viewer.binding.photoView, 0.3f);
        // Gives the spring-back time to finish before the scale is read.
        AppRun.idleFor(500);
        assertEquals(1, attacher.getScale(), 0.01);
    }

    @Test
    public void favouriteIsStoredAndFromTheFavouritesListReturnsResult10() {
        DaduOureMix viewer = openViewer();
        String name = viewer.fileName;
        assertFalse(viewer.binding.addFavoriteButton.isSelected());
        tap(viewer.binding.getRoot(), R.id.oureAddFavorLayout);
        assertTrue(viewer.binding.addFavoriteButton.isSelected());
        assertTrue(storedFavorite(name));
        // Opened from the Top grid, the favourite toggle leaves the result at RESULT_CANCELED,
        // Activity's default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
        tap(viewer.binding.getRoot(), R.id.oureBackLayout);
        assertTrue(viewer.isFinishing());

        DaduTabs tabs = (DaduTabs) AppRun.start();
        // The drawer's favourites entry must start an activity that nextStarted records.
        tap(tabs.getWindow().getDecorView(), R.id.hewaDrawerFavoritesLayout);
        Intent favourites = AppRun.nextStarted();
        assertNotNull(favourites);
        DaduSubiFavor list = AppRun.follow(favourites);
        Intent open = tapFirstCell(list.favoritesFragment.binding.grid);
        // The intent from the favourites list must carry aNobsID 5; from there, un-favouriting
        // sets result code 10 with position 0 and isFav false.
        assertEquals(5, open.getIntExtra("aNobsID", -1));
        DaduOureMix fromList = AppRun.follow(open);
        // Waits until the button shows the stored favourite, not just until the image has loaded.
        AppRun.idleUntil(() -> fromList.loaded && fromList.binding.addFavoriteButton.isSelected(), 20000);
        tap(fromList.binding.getRoot(), R.id.oureAddFavorLayout);
        assertFalse(storedFavorite(name));
        assertEquals(10, shadowOf(fromList).getResultCode());
        assertEquals(0, shadowOf(fromList).getResultIntent().getIntExtra("position", -1));
        assertFalse(shadowOf(fromList).getResultIntent().getBooleanExtra("isFav", true));
    }

    @Test
    public void setAsWallpaperHandsAScreenRatioBitmapAndReportsTheRatingOnce() {
        DaduOureMix viewer = openViewer();
        // Reads the server's rating before any set, so the later check can expect exactly one
        // more.
        int rating = server.rating(viewer.fileName);
        tap(viewer.binding.getRoot(), R.id.oureSetLayout);
        waitToast("Wallpaper set successfully！");
        Bitmap set = wallpaper();
        assertNotNull(set);
        // The set bitmap has the width-over-height ratio of AppSettings.screenRatio, within 0.01.
        assertEquals(AppSettings.screenRatio, set.getWidth() / (float) set.getHeight(), 0.01);
        assertEquals(View.VISIBLE, viewer.binding.setButton.getVisibility());
        // Clears the latest toast so the next wait matches the second set's toast, not the first
        // one's.
        ShadowToast.reset();
        tap(viewer.binding.getRoot(), R.id.oureSetLayout);
        waitToast("Wallpaper set successfully！");
        // Leaves time for a second rating request to arrive if one were sent.
        AppRun.idleFor(300);
        assertEquals(rating + 1, server.rating(viewer.fileName));
        // Two sets of the same image yield exactly one rating request.
        assertEquals(1, server.requests.stream().filter(r -> r.contains("add_remote_rating.php?filename=" + viewer.fileName)).count());

        // With the shadow throwing, a set must toast the failure and leave the Set button visible.
        WallpaperShadow.fails = true;
        tap(viewer.binding.getRoot(), R.id.oureSetLayout);
        waitToast("Sorry, setup failed.");
        assertEquals(View.VISIBLE, viewer.binding.setButton.getVisibility());
    }

    @Test
    public void downloadAsksForThePermissionThenSavesTheJpg() throws Exception {
        DaduOureMix viewer = openViewer();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), viewer.fileName + ".jpg");
        // Deleted first, so a file left by an earlier test cannot pass the exists checks.
        saved.delete();
        tap(viewer.binding.getRoot(), R.id.oureDownloadLayout);
        // The first tap only requests the permission, with request code 0, and saves nothing.
        assertEquals(0, shadowOf(viewer).getLastRequestedPermission().requestCode);
        assertFalse(saved.exists());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The test grants the permission and then delivers the result by hand, because the request
        // alone does not call the activity back.
        viewer.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the toast, the file must match the server's big_N.png byte for byte, where N is
        // the number after the filename's first five characters modulo 4; for example, subi_0241
        // gives 241 % 4 = 1.
        waitToast("The wallpaper has been saved successfully.");
        // From Fresco's disk cache: the bytes the server sent
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/images/big_" + (Integer.parseInt(viewer.fileName.substring(5)) % 4) + ".png").toPath()),
                Files.readAllBytes(saved.toPath()));

        // Without the disk cache the image is decoded and written as a JPEG
        Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
        // Without this reset, the wait would match the first save's toast at once.
        ShadowToast.reset();
        tap(viewer.binding.getRoot(), R.id.oureDownloadLayout);
        waitToast("The wallpaper has been saved successfully.");
        byte[] jpg = Files.readAllBytes(saved.toPath());
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, which shows that the
        // decode-and-encode path wrote the file.
        assertEquals((byte) 0xFF, jpg[0]);
        assertEquals((byte) 0xD8, jpg[1]);
    }

    @Test
    public void aDeniedPermissionSavesNothing() {
        DaduOureMix viewer = openViewer();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), viewer.fileName + ".jpg");
        saved.delete();
        // Denied before the tap, so the request still goes out and the denied result is delivered
        // after it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(viewer.binding.getRoot(), R.id.oureDownloadLayout);
        assertEquals(0, shadowOf(viewer).getLastRequestedPermission().requestCode);
        viewer.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Asserted without waiting: the denial toast must already be showing once the callback
        // returns.
        assertEquals("Sorry, you need permission.", ShadowToast.getTextOfLatestToast());
        assertFalse(saved.exists());
    }

    @Test
    public void actionsWaitForTheImageAndAreBlockedWhileBusy() {
        DaduOureMix viewer = openViewer();
        // With busy set by hand, all three actions must do nothing: no selection, no row, no
        // permission request and no wallpaper.
        viewer.busy = true;
        tap(viewer.binding.getRoot(), R.id.oureAddFavorLayout);
        tap(viewer.binding.getRoot(), R.id.oureSetLayout);
        tap(viewer.binding.getRoot(), R.id.oureDownloadLayout);
        assertFalse(viewer.binding.addFavoriteButton.isSelected());
        assertFalse(storedFavorite(viewer.fileName));
        assertEquals(null, shadowOf(viewer).getLastRequestedPermission());
        // Gives a set that ignored busy enough time to reach the shadow.
        AppRun.idleFor(500);
        assertEquals(null, wallpaper());
    }

    @Test
    public void daduOureHostsTheSameViewerInAFragment() {
        DaduTabs tabs = (DaduTabs) AppRun.start();
        Intent intent = tapFirstCell(tabs.topTabs.binding.grid);
        intent.setClass(tabs, DaduOure.class);
        DaduOure host = AppRun.follow(intent);
        NobsOure viewer = host.oureFragment;
        // The fragment takes its imageName from the intent's filename extra.
        assertEquals(intent.getStringExtra("filename"), viewer.imageName);
        AppRun.idleUntil(() -> viewer.loaded, 20000);
        tap(viewer.binding.getRoot(), R.id.oureAddFavorLayout);
        assertTrue(storedFavorite(viewer.imageName));
        tap(viewer.binding.getRoot(), R.id.oureSetLayout);
        waitToast("Wallpaper set successfully！");
        assertEquals(AppSettings.screenRatio, wallpaper().getWidth() / (float) wallpaper().getHeight(), 0.01);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), viewer.imageName + ".jpg");
        saved.delete();
        tap(viewer.binding.getRoot(), R.id.oureDownloadLayout);
        // The permission request goes through the host activity, so the host's shadow records it
        // and the result is delivered to the host.
        assertEquals(0, shadowOf(host).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitToast("The wallpaper has been saved successfully.");
        assertTrue(saved.length() > 0);
        tap(viewer.binding.getRoot(), R.id.oureBackLayout);
        assertTrue(host.isFinishing());
    }

    /** Taps twice at once on Set, then on Download (not from the disk cache): each runs once. */
    @Test
    public void aSecondTapWhileSettingOrSavingDoesNothing() {
        DaduOureMix viewer = openViewer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the disk cache cleared, the download takes the decode path rather than copying
        // cached bytes.
        Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
        viewer.findViewById(R.id.oureSetLayout).performClick();
        viewer.findViewById(R.id.oureSetLayout).performClick();
        waitToast("Wallpaper set successfully！");
        AppRun.idleFor(500);
        // Exactly one toast after the wait means the second tap started no second set.
        assertEquals(1, ShadowToast.shownToastCount());
        ShadowToast.reset();
        viewer.findViewById(R.id.oureDownloadLayout).performClick();
        viewer.findViewById(R.id.oureDownloadLayout).performClick();
        waitToast("The wallpaper has been saved successfully.");
        AppRun.idleFor(500);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Memory trimmed while a set is under way frees the pipeline's bitmap; the crop still sets the wallpaper. */
    @Test
    public void aSetOutlivesTheFetchedBitmapInBothViewers() throws InterruptedException {
        for (OureLayoutBinding b : openBoth()) {
            // The big image's URI, from hewaMatchName with the config id; it is polled in the
            // bitmap memory cache below.
            Uri uri = Uri.parse(HewaNativeTool.getInstance().hewaMatchName(b.getRoot().getContext(), "big/" + b.mImageName, AppSettings.appConfigId));
            Fresco.getImagePipeline().clearMemoryCaches();
            ShadowToast.reset();
            b.getRoot().findViewById(R.id.oureSetLayout).performClick();
            long end = System.currentTimeMillis() + 20000;
            // Polls with plain sleeps, capped at 20 s, until the set's fetch has put the bitmap in
            // the memory cache.
            while (!Fresco.getImagePipeline().isInBitmapMemoryCache(uri) && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            // Frees the cached bitmap while the set is still under way; the success toast must
            // still follow.
            Fresco.getImagePipeline().clearMemoryCaches();
            waitToast("Wallpaper set successfully！");
        }
    }

    /** With the server gone and nothing cached, a failed set or save ends its spinner and shows its button again. */
    @Test
    public void aFailedFetchShowsTheButtonAgainInBothViewers() {
        OureLayoutBinding[] viewers = openBoth();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the server stopped and both caches cleared, the image has no source left, so both
        // set and save must fail.
        server.stop();
        Fresco.getImagePipeline().clearMemoryCaches();
        Fresco.getImagePipelineFactory().getMainFileCache().clearAll();
        for (OureLayoutBinding b : viewers) {
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), b.mImageName + ".jpg");
            saved.delete();
            ShadowToast.reset();
            tap(b.getRoot(), R.id.oureSetLayout);
            waitToast("Sorry, setup failed.");
            assertEquals(View.VISIBLE, b.setButton.getVisibility());
            assertEquals(View.GONE, b.setProgress.getVisibility());
            ShadowToast.reset();
            tap(b.getRoot(), R.id.oureDownloadLayout);
            // The save failure shows the same text as the set failure.
            waitToast("Sorry, setup failed.");
            assertEquals(View.VISIBLE, b.downloadButton.getVisibility());
            assertEquals(View.GONE, b.downloadProgress.getVisibility());
            assertFalse(saved.exists());
        }
    }
}
