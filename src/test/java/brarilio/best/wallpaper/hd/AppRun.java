/*
 * Drives the app from tests. startServer opens the StandInServer on the port of the first
 * configured server. resetApp clears the app's static state, and startController launches
 * DaduInitial and waits for the activity it starts. idleUntil and idleFor pump the main looper
 * against real time so that work on other threads can post back. Tests call startServer first,
 * then start or startController, and use follow to build each later activity the app starts.
 */
package brarilio.best.wallpaper.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.AdGate;
import app.AppSettings;
import app.ads.interstitial.InterstitialManager;
import app.database.WallDatabase;
import app.util.wiring.ClientHolder;
import app.util.wiring.RemoteRatingSender;
import app.util.wiring.ServiceLocator;
import app.util.wiring.SessionHolder;
import app.util.wiring.StartupManager;
import brarilio.best.wallpaper.hd.dadu.DaduInitial;
import brarilio.best.wallpaper.hd.tafi.TafiSettings;
import server.StandInServer;

/**
 * Test host: starts the app the way a user does (DaduInitial, then what it starts), against the
 * stand-in server, and waits on the main looper. The app's singletons outlive a Robolectric test,
 * so each run starts them afresh.
 */
public class AppRun {

    /** Starts the stand-in server on the port of the app's server setting. */
    public static StandInServer startServer() throws IOException {
        // Only the first hewa_servers entry is read, and its URL must name a port, because
        // Uri.getPort returns -1 when none is given.
        String base = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.hewa_servers)[0];
        return StandInServer.start(Uri.parse(base).getPort());
    }

    /**
     * Nulls every singleton and puts each AppSettings field back to its starting value, so each
     * test sees a fresh process; any static field left out of this list carries over from one test
     * to the next.
     */
    public static void resetApp() {
        WallDatabase.instance = null;
        StartupManager.instance = null;
        ClientHolder.instance = null;
        SessionHolder.instance = null;
        RemoteRatingSender.instance = null;
        ServiceLocator.instance = null;
        AdGate.instance = null;
        InterstitialManager.instance = null;
        AppSettings.settings = new TafiSettings();
        AppSettings.configLoaded = false;
        AppSettings.appConfigId = 0;
        AppSettings.currentCategory = "All";
        AppSettings.latestRefreshing = false;
        AppSettings.topRefreshing = false;
        AppSettings.reloadCategories = false;
        AppSettings.vipDialogPending = false;
        AppSettings.rateDialogPending = false;
        AppSettings.restricted = false;
    }

    /** Runs the main looper until done, or fails after millis. */
    public static void idleUntil(BooleanSupplier done, long millis) {
        // Real wall-clock time bounds the wait. Each idle() runs only the tasks already queued on
        // the paused looper, and the 20 ms sleep gives background threads time to post more.
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Once done is true, one last idle runs anything posted during the final check, so callers
        // see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The time condition itself ends the loop, and the extra 5000 ms only keeps the timeout
        // from firing first; for example, idleFor(100) could fail only after 5100 ms.
        idleUntil(() -> System.currentTimeMillis() > end, millis + 5000);
    }

    /** The next activity started by the app, or null. */
    public static Intent nextStarted() {
        // Each call takes the intent off the shadow application's queue, so a second call returns
        // the next started intent or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts DaduInitial and returns the main tabs activity it opens. */
    public static Activity start() {
        return startController().get();
    }

    /** Starts DaduInitial and returns the controller of the main tabs activity it opens. */
    public static <T extends Activity> ActivityController<T> startController() {
        resetApp();
        Robolectric.buildActivity(DaduInitial.class).setup();
        Intent[] next = new Intent[1];
        // The one-element array keeps the intent the lambda popped, which is needed because
        // nextStarted removes it from the queue. The wait allows DaduInitial up to 30 s to start
        // its next activity.
        idleUntil(() -> (next[0] = nextStarted()) != null, 30000);
        return controller(next[0]);
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static <T extends Activity> T follow(Intent intent) {
        return AppRun.<T>controller(intent).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> controller(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit; an
            // implicit intent has a null component and this line would throw.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the shown views under root, in layout order. */
    public static void visibleTexts(View view, List<String> out) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so children of a hidden
        // group are never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
