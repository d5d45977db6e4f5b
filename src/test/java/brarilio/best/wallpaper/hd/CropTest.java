/*
 * Opens the viewer through ViewerTest.openViewer, drives its ZoomAttacher directly, taps Set, and
 * reads the bitmap that ViewerTest.WallpaperShadow captured. Each test runs its fitted call and
 * its doubled call in order on the same viewer.
 */
package brarilio.best.wallpaper.hd;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.zoom.ZoomAttacher;
import brarilio.best.wallpaper.hd.dadu.DaduOureMix;
import server.StandInServer;

/**
 * Set as wallpaper crops the visible part of the stand-in's 300 x 450 image to the screen's ratio,
 * through the viewer's own code: on a 320 x 470 screen (ratio 0.68, the image is taller than it) and
 * a 200 x 320 one (ratio 0.625, the image is wider, and shown smaller than it is), fitted and zoomed
 * twice on the centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ViewerTest.WallpaperShadow.class)
public class CropTest {
    /**
     * A new server is started before each test and stopped after it, so no test sees another
     * test's requests.
     */
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Zooms the viewer's image by scale on the view's centre, taps Set; the bitmap handed over. */
    static Bitmap setZoomed(DaduOureMix viewer, float scale) {
        ZoomAttacher attacher = viewer.binding.photoView.getAttacher();
        // getDisplayRect re-reads the view's size, which may come after the image
        AppRun.idleUntil(() -> attacher.getDisplayRect().width() > 0, 5000);
        // The focus is the view's centre, so the zoom keeps the middle of the image where it was.
        attacher.onScale(scale, attacher.viewRect.centerX(), attacher.viewRect.centerY());
        // Clearing the static bitmap first means the wait below ends only on this tap's result,
        // not on the previous one.
        ViewerTest.WallpaperShadow.bitmap = null;
        ViewerTest.tap(viewer.binding.getRoot(), R.id.oureSetLayout);
        AppRun.idleUntil(() -> ViewerTest.WallpaperShadow.bitmap != null, 20000);
        return ViewerTest.WallpaperShadow.bitmap;
    }

    static void assertSize(int width, int height, Bitmap bitmap) {
        // Comparing width-x-height strings shows both sizes in a single failure message.
        assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void anImageTallerThanTheScreenKeepsItsVisibleWidth() {
        // In the doubled case the 319 x 467 view pixels divided by 2 give 159.5 x 233.5, which are
        // kept as 159 x 233.
        DaduOureMix viewer = ViewerTest.openViewer();
        // fitted (300 x 450 shown whole): the full width, 299 / 0.68 - 1 high
        assertSize(299, 438, setZoomed(viewer, 1));
        // zoomed twice: the view's width, 319 x 467 view pixels at 2 view pixels per image pixel
        assertSize(159, 233, setZoomed(viewer, 2));
    }

    @Test
    @Config(qualifiers = "w200dp-h320dp")
    public void anImageWiderThanTheScreenKeepsItsVisibleHeight() {
        // In the fitted case, 185 x 299 view pixels times 1.5 give 277.5 x 448.5, kept as 277 x
        // 448. In the doubled case, 198 x 319 divided by 4/3 give 148.5 x 239.25, kept as 148 x
        // 239.
        DaduOureMix viewer = ViewerTest.openViewer();
        // fitted (shown 200 x 300, 1.5 image pixels per view pixel): the full height, 299 * 0.625 - 1
        // wide, 185 x 299 view pixels
        assertSize(277, 448, setZoomed(viewer, 1));
        // zoomed twice: the view's height, 198 x 319 view pixels at 2 / 1.5 view pixels per image pixel
        assertSize(148, 239, setZoomed(viewer, 2));
    }
}
