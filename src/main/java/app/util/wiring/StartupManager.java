/*
 * Runs app startup: copying a bundled database from assets into the app's database path, and
 * loading remote settings that configure the app and its ad SDKs before the main tab screen opens.
 * loadConfig may be called repeatedly with different config indices; the first one to fetch valid
 * settings wins, because the settings assignment and the one-time setup both run under the
 * StartupManager class lock and are gated by configId and AppSettings.configLoaded. Failed loads
 * raise a shared retry count, and once it reaches maxRetries the DaduTabs activity is started
 * anyway.
 */
package app.util.wiring;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.IronSource;
import com.vungle.warren.Vungle;

import app.AdGate;
import app.AppSettings;
import app.ads.interstitial.InterstitialManager;
import app.database.WallDatabase;

import brarilio.best.wallpaper.hd.AlvaNetworkTool;
import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.dadu.DaduInitial;
import brarilio.best.wallpaper.hd.dadu.DaduTabs;
import brarilio.best.wallpaper.hd.dadu.hump.DaduTabsHump;
import brarilio.best.wallpaper.hd.tafi.TafiSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class StartupManager {

    public static volatile StartupManager instance = null;

    
    /**
     * Bound to the main looper so openMainTabs runs on the UI thread, whatever thread loadConfig
     * was called on.
     */
    public Handler handler;
    /**
     * Counts failed loadConfig calls across all indices; nothing here resets it, so failures for
     * different indices add up.
     */
    public int retryCount;

    /**
     * Holds -1 until the first successful load, then that load's index, which stops later results
     * from replacing the settings.
     */
    public int configId;
    public WallDatabase database;

    public static StartupManager getInstance(WallDatabase database) {
        if (instance == null) {
            synchronized (StartupManager.class) {
                if (instance == null) {
                    instance = new StartupManager(database);
                }
            }
        }
        return instance;
    }

    public StartupManager(WallDatabase database) {
        this.retryCount = 0;
        this.handler = new Handler(Looper.getMainLooper());
        this.configId = -1;
        this.database = database;

    }

    /**
     * Copies the bundled database once, guarded by a preference; forceCopy forces a new copy. On
     * failure the preference is cleared and, with doubleCheck, one more attempt runs with
     * doubleCheck false, so at most two tries.
     */
    public void copyDatabase(@NonNull final Activity context, boolean doubleCheck, boolean forceCopy) {
        // Its prefs keep the copied flag across launches.
        final AdGate adGate = AdGate.getInstance(context);

        try {
            if (!adGate.prefs.getBoolean("hewa_database_copied_v88", false) || forceCopy) {
                // Open the bundled database asset as the input stream
                InputStream input = context.getAssets().open("wallam.db");

                // Target path of the database
                File outFile = context.getDatabasePath("wallam.db");
                File outDir = new File(outFile.getParent());
                if (!outDir.exists()) {
                    outDir.mkdirs();
                }
                // If the file already exists this does nothing, and the FileOutputStream below
                // truncates it, so an older copy is overwritten.
                outFile.createNewFile();

                // Open the output stream to the database file
                FileOutputStream output = new FileOutputStream(outFile);

                //transfer bytes from the asset to the new file
                byte[] buffer = new byte[1024];
                int length;
                try {
                    while ((length = input.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                    }

                    // The flag is set only after the whole asset has been written.
                    adGate.prefs.edit().putBoolean("hewa_database_copied_v88", true).apply();
                } finally {
                    input.close();
                    output.close();
                }
            }
        } catch (Exception e) {

            // Clearing the flag makes the next call copy again even without forceCopy.
            adGate.prefs.edit().putBoolean("hewa_database_copied_v88", false).apply();

            if (doubleCheck) {
                // The retry passes doubleCheck false, so it cannot recurse a second time.
                this.copyDatabase(context, false, forceCopy);
            }

            e.printStackTrace();

        }
    }

    /**
     * Fetches config/config2.json through HewaNativeTool for the given index and parses it with
     * Gson into TafiSettings; the load counts as successful only when parsing gives an object
     * whose ok is above zero. A first success runs one-time setup and posts openMainTabs, and any
     * failure raises retryCount. Example with maxRetries 3: after two failures retryCount is 2,
     * and a third failed call makes it 3 and starts DaduTabs.
     */
    public void loadConfig(final Activity context, int configIndex, int maxRetries) {
        boolean isConfigLoaded;
        try {
            AlvaNetworkTool networkTool = AlvaNetworkTool.getInstance();
            String configString = HewaNativeTool.getInstance().hewaLoadURL(context, networkTool, "config/config2.json", configIndex);
            TafiSettings retrievedSettings = new Gson().fromJson(configString, TafiSettings.class);
            if (retrievedSettings != null && retrievedSettings.ok > 0) {
                synchronized (StartupManager.class) {
                    // Only the first successful index stores its settings; a later success finds
                    // configId set, keeps the earlier settings, yet still counts as loaded.
                    if (configId < 0) {
                        AppSettings.settings = retrievedSettings;
                        configId = configIndex;
                    }
                }
                isConfigLoaded = true;
            } else {
                isConfigLoaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isConfigLoaded = false;
        }

        // All setup and retry counting run under the class lock, so setup happens at most once and
        // concurrent increments of retryCount are not lost.
        synchronized (StartupManager.class) {

            if (isConfigLoaded) {

                // configLoaded makes the setup one-shot; later successful calls skip straight to
                // the retry check.
                if (!AppSettings.configLoaded) {

                    AppSettings.configLoaded = true;

                    AppSettings.appConfigId = configId;

                    // INITIAL
                    if (AppSettings.settings.hewaPubbed < 0) {

                        // Uses the config id of the winning load, just stored in appConfigId.
                        HewaNativeTool.getInstance().hewaLoadInitial(context, "config.json", AppSettings.appConfigId);

                    }

                    // A nonzero hewaAppMode gives first tab 9 and zero gives 27; the second tab is
                    // 27 in both cases.
                    if (AppSettings.settings.hewaAppMode != 0) {
                        AppSettings.firstTab = 9;
                    } else {
                        AppSettings.firstTab = 27;
                    }
                    AppSettings.secondTab = 27;

                    // Rate-us offer depends on the SIM country
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String countryCode = telephonyManager.getSimCountryIso().toUpperCase().trim();
                    // A device without a SIM country yields an empty string, which is treated like
                    // the listed countries.
                    if (countryCode.equals("US") || countryCode.equals("SG") || countryCode.equals("CN") || countryCode.equals("")) {

                        // The restricted branch leaves rateMessage as it was; only the other
                        // branch sets it.
                        AppSettings.restricted = true;
                    } else {
                        AppSettings.restricted = false;
                        AppSettings.rateMessage = "Rate us \u2606\u2606\u2606\u2606\u2606 and get VIP for FREE! Unlock more wallpapers now!";
                    }

                    // A config value of zero or less keeps InterstitialManager's current limit;
                    // the interval below follows the same rule.
                    if (AppSettings.settings.ahewaInterstitialShowCountsFirst > 0) {
                        InterstitialManager.showCountLimit = AppSettings.settings.ahewaInterstitialShowCountsFirst;
                    }

                    if (AppSettings.settings.ahewaInterstitialShowTimeFirst > 0) {
                        InterstitialManager.showIntervalMs = AppSettings.settings.ahewaInterstitialShowTimeFirst;
                    }


                    // VIP account check
                    AdGate payment = AdGate.getInstance(context);
                    HewaNativeTool hevaNativeLib = HewaNativeTool.getInstance();
                    // Called on every first load before the unlock check, whatever its result.
                    hevaNativeLib.adjustUd18SubiLock();
                    // Unlocked users get vipActive and applySubiLevel; others start the unlock
                    // timer only when unlockSubiEnable is positive.
                    if (payment.isUnlocked()) {

                        AppSettings.vipActive = true;
                        hevaNativeLib.applySubiLevel(context);

                    } else {
                        if (AppSettings.settings.unlockSubiEnable > 0)
                            hevaNativeLib.startUnlockTimer(context);

                    }

                    // applyBannerLock
                    if (AppSettings.settings.ahewaBannerLock > 0) {
                        hevaNativeLib.applyBannerLock(context);

                    }

                    // Ad SDK initialisation
                    if ((AppSettings.settings.ahewaBannerAmbApp != null && AppSettings.settings.ahewaBannerAmbApp.length() > 0)) {

                        // Each SDK starts only when its configured id is a non-empty string;
                        // Audience Network starts if either the banner or the interstitial id is
                        // set.
                        MobileAds.initialize(context, AppSettings.settings.ahewaBannerAmbApp);
                    }

                    if (((AppSettings.settings.ahewaBannerFb != null && AppSettings.settings.ahewaBannerFb.length() > 0)) || ((AppSettings.settings.ahewaInterstitialFb != null && AppSettings.settings.ahewaInterstitialFb.length() > 0))) {

                        AudienceNetworkAds.initialize(context.getApplicationContext());
                    }

                    if ((AppSettings.settings.ahewaBannerVGApp != null && AppSettings.settings.ahewaBannerVGApp.length() > 0)) {
                        // The callback receives this manager but all its methods are empty, so the
                        // outcome of Vungle initialisation changes nothing here.
                        Vungle.init(AppSettings.settings.ahewaBannerVGApp, context.getApplicationContext(), new VungleInitCallback(this));
                    }

                    if ((AppSettings.settings.ahewaBannerISApp != null && AppSettings.settings.ahewaBannerISApp.length() > 0)) {
                        IronSource.init(context, AppSettings.settings.ahewaBannerISApp);
                    }

                    // Sync ratings
                    HewaNativeTool.getInstance().syncRatings(database, context, "ratings", 0, AppSettings.currentCategory);

                    // fetchNewestSubi
                    HewaNativeTool.getInstance().fetchNewestSubiAsync(database, context);

                    // Posted to the main handler rather than called directly, so it runs after
                    // this locked block ends and on the UI thread.
                    handler.post(() -> openMainTabs(context));

                }


            } else {
                // A failure only counts; this method schedules no new attempt.
                retryCount++;
            }


            // Checked after every call, success or not: with maxRetries 0 it fires on the first
            // call, and a success arriving while retryCount is already at the limit both posts
            // openMainTabs and starts DaduTabs.
            if (retryCount >= maxRetries) {

                Intent intent = new Intent(context, DaduTabs.class);
                // NEW_TASK with CLEAR_TASK clears the existing task, so pressing back does not
                // return to the startup screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ContextCompat.startActivity(context, intent, null);

            }
        }

    }

    /**
     * Opens DaduTabsHump when hewaAppMode is nonzero and DaduTabs otherwise, but only if the
     * activity is a DaduInitial whose initialFragment is still attached to an activity; otherwise
     * nothing happens, so a posted call that runs after the fragment has detached starts no
     * screen.
     */
    public static void openMainTabs(Activity activity) {

        if (activity instanceof DaduInitial) {
            Fragment fragment = ((DaduInitial) activity).initialFragment;
            if (fragment != null) {
                FragmentActivity fragmentActivity = fragment.getActivity();
                if (fragmentActivity != null) {
                    if (AppSettings.settings.hewaAppMode != 0) {
                        Intent intent = new Intent(fragmentActivity, DaduTabsHump.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ContextCompat.startActivity(fragmentActivity, intent, null);

                    } else {
                        Intent intent = new Intent(fragmentActivity, DaduTabs.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ContextCompat.startActivity(fragmentActivity, intent, null);

                    }

                }
            }
        }
    }

}
