/*
 * Holds mutable process-wide values as plain static fields that any screen reads and writes
 * directly, with no accessors or locking. They are the config from whichever source answered, the
 * sizes measured at start, the paging constants, and flags that one screen raises for another to
 * act on, such as the reload and dialog flags. Background work is sent to the shared executor.
 */
package app;

import brarilio.best.wallpaper.hd.tafi.TafiSettings;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide state shared by the screens: the server config, the screen and grid sizes worked
 * out at start, the paging constants, and the reload and dialog flags.
 */
public class AppSettings {

    /** The config of the winning source; a blank one until a source answers. */
    public static TafiSettings settings = new TafiSettings();
    /** Request code (index) of the config source that answered first; every later call uses it. */
    public static int appConfigId = 0;
    public static boolean configLoaded = false;
    public static boolean sourceLoaded = false;
    public static int firstSourceIndex = 0;
    public static int firstTab;
    public static int secondTab;
    public static int newestId;

    public static String appPackage = "brarilio.best.wallpaper.hd";

    /** Runs the screens' background work, each task on a thread of its own; idle threads end after a minute. */
    public static final ExecutorService background = Executors.newCachedThreadPool();

    /** The selected category: "All" or a category's c_name. */
    public static String currentCategory = "All";

    // Screen and grid sizes, set by NobsInitial
    public static int screenWidth;
    public static int screenHeight;
    public static float screenRatio;
    public static int columnWidth;
    public static int columnHeight;
    public static int columnWidthCopy;
    public static int rowHeight;
    public static int itemWidth;
    public static int itemHeight;
    public static int gridBase;
    public static int gridWidth;

    // Paging
    public static int pageSize = 20;
    /**
     * pageSize, batchSize and reloadInterval all start at 20 but are separate fields, so changing
     * one leaves the others as they are.
     */
    public static int batchSize = 20;
    public static int reloadInterval = 20;
    public static int ratingsPageStep = 5;
    public static int subiPerRow = 3;

    // Reload flags: Latest, Top, the categories
    public static boolean latestRefreshing = false;
    public static boolean topRefreshing = false;
    public static boolean reloadCategories = false;

    // Levels, locks and dialogs
    public static boolean restricted = false;
    public static boolean timerEnabled = false;
    public static int delayFactor = 1;
    public static boolean vipDialogPending = false;
    public static boolean rateDialogPending = false;
    public static String rateMessage = "Rate us on google play.";
    /**
     * These three are only in-memory flags and start false again in every new process; the lasting
     * unlock is the one AdGate keeps in SharedPreferences.
     */
    public static boolean vipActive = false;
    public static boolean contentUnlocked = false;
    public static boolean premiumUnlocked = false;
    public static boolean showSettings = true;
    public static boolean settingsChanged = false;

    public static boolean bannerChanged = false;
    public static boolean initialized = false;
    public static boolean appReady = false;
}
