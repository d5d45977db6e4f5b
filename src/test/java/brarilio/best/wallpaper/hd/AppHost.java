/*
 * Runs the whole app under Robolectric as a single test. It starts the StandInServer, launches the
 * app through AppRun and lets the main looper run for a set time. It then draws the final
 * activity's window into a bitmap, saves that as a PNG, and prints the visible texts and the
 * requests the server answered. The finally block stops the server even when a step fails, so its
 * port is not held into the next run.
 */
package brarilio.best.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The README's start command (mvn test -Dtest=AppHost): Robolectric hosts the app with the stand-in
 * server running, starts DaduInitial like a user, and does only the host's part for the screen it
 * ends on: a screenshot (target/screenshot.png) and the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        StandInServer server = AppRun.startServer();
        try {
            Activity activity = AppRun.start();
            // host.seconds is a system property given in seconds, with a default of 8; for
            // example, -Dhost.seconds=20 lets the app run for 20000 ms before the capture.
            AppRun.idleFor(Long.getLong("host.seconds", 8) * 1000);
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the window must already be
            // measured; a width or height of zero would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // A first frame starts the images' fade-ins; Robolectric's clock moves only when told, so let a
            // second pass before the frame that is kept
            root.draw(new Canvas(bitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            root.draw(new Canvas(bitmap));
            File out = new File("target/screenshot.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            List<String> texts = new ArrayList<>();
            AppRun.visibleTexts(root, texts);
            System.out.println("SCREEN " + activity.getClass().getSimpleName() + " -> " + out.getAbsolutePath());
            System.out.println("TEXTS " + texts);
            System.out.println("SERVER ANSWERED " + server.requests);
        } finally {
            server.stop();
        }
    }
}
