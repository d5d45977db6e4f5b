/*
 * Stores the app's content gating, dialogs, search and server sync as static state, and reaches
 * all of it through one lazily created instance that also loads the native library "alllib".
 * startUnlockTimer waits on a background thread and then raises one pending flag. showVipDialog
 * reads and clears those flags later, and either answer calls unlockAll, which stores a subi level
 * and runs applySubiLevel and applyBannerLock. applySubiLevel writes the permission bounds
 * ov18SubiLock and ud18SubiLock. Those bounds then limit the COUNT queries in openFavorites and
 * runSearch, and go into the ratings sync URL. All network and image loading goes through the
 * native methods declared at the end.
 */
package brarilio.best.wallpaper.hd;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import app.AdGate;
import app.AppSettings;
import app.ads.interstitial.BannerController;
import app.database.WallDatabase;
import app.viewmodel.SubiViewModel;

import brarilio.best.wallpaper.hd.dadu.DaduSubiFavor;
import brarilio.best.wallpaper.hd.dadu.DaduSubiSearch;
import brarilio.best.wallpaper.hd.dadu.NobsCategory;
import brarilio.best.wallpaper.hd.dadu.NobsSubiTabs;
import brarilio.best.wallpaper.hd.dadu.hump.DaduSubiFavorHump;
import brarilio.best.wallpaper.hd.dadu.hump.DaduSubiSearchHump;
import brarilio.best.wallpaper.hd.dadu.hump.NobsSubiTabsHump;
import brarilio.best.wallpaper.hd.dadu.ourev.HewaPhotoDraweeView;
import brarilio.best.wallpaper.hd.tafi.TafiSettings;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;
import brarilio.best.wallpaper.hd.tafi.TafiSubiList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HewaNativeTool {

    /**
     * volatile makes the double-checked locking in getInstance work, because other threads see the
     * instance only after it is fully constructed.
     */
    public static volatile HewaNativeTool instance = null;

    static {
        // Runs once when the class is loaded, before any native method can be called. If the
        // library cannot be found, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("alllib");
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static HewaNativeTool getInstance(){
        if(instance == null){
            synchronized (HewaNativeTool.class) {
                if(instance == null) {
                    instance = new HewaNativeTool();
                }
            }
        }
        return instance;
    }

    /**
     * Each pending flag is cleared before it is acted on, so each dialog is shown at most once per
     * flag. If the fragment has no context, the VIP flag is still cleared and that dialog is lost.
     * The two buttons differ only in the adult choice they store before unlockAll.
     */
    public void showVipDialog(final Fragment fragment, final boolean changelogHewaShowAd){
        if(AppSettings.vipDialogPending){
            AppSettings.vipDialogPending = false;
            if(fragment.getContext() != null) {
                final Context context = fragment.getContext();
                new AlertDialog.Builder(context)
                    .setTitle("VIP FREE")
                    .setMessage("18+ wallpapers available.")
                    .setPositiveButton("Over 18", (dialog, which) -> {
                        dialog.dismiss();
                        // The choice must be stored before unlockAll, because unlockAll reads
                        // getAdultChoice to pick the level. A choice of 1 leads to level 2.
                        AdGate.getInstance(context).setAdultChoice(1);
                        unlockAll(context);
                        // Reloads the tab fragment so it queries with the new permission range.
                        // Other fragment types are left as they are.
                        if (fragment instanceof NobsSubiTabs) {
                            ((NobsSubiTabs) fragment).resetAndLoad();
                        }else if(fragment instanceof NobsSubiTabsHump) {
                            ((NobsSubiTabsHump) fragment).resetToFirst();
                        }
                    })
                    .setNegativeButton("Under 18", (dialog, which) -> {
                        dialog.dismiss();
                        // A choice of -1 makes unlockAll pick level 0, the normal-only range.
                        AdGate.getInstance(context).setAdultChoice(-1);
                        unlockAll(context);
                        if (fragment instanceof NobsSubiTabs) {
                            ((NobsSubiTabs) fragment).resetAndLoad();
                        }else if(fragment instanceof NobsSubiTabsHump) {
                            ((NobsSubiTabsHump) fragment).resetToFirst();
                        }
                    }).show();
            }
        }
        // Checked independently of the VIP branch, so a rate request is still honoured when the
        // fragment has no context.
        if(AppSettings.rateDialogPending){
            AppSettings.rateDialogPending = false;
            showRateDialog(fragment, changelogHewaShowAd);
        }
    }

    /**
     * Raises the three refresh flags so the latest, category and top lists reload. It then records
     * "hewa_unlocked" in prefs, chooses a level from the adult choice, and applies the new
     * permission range and banner mode.
     */
    public void unlockAll(Context context){
        AppSettings.latestRefreshing = true;
        AppSettings.reloadCategories = true;
        AppSettings.topRefreshing = true;
        AppSettings.contentUnlocked = true;
        AppSettings.premiumUnlocked = true;
        final AdGate adGate = AdGate.getInstance(context);
        adGate.prefs.edit().putBoolean("hewa_unlocked", true).apply();
        // Users who declined adult content only get the normal level
        adGate.setSubiLevel(adGate.getAdultChoice() == -1 ? 0 : 2);
        // applySubiLevel reads the level back from the prefs key "subi_level" rather than taking
        // it as an argument.
        applySubiLevel(context);
        applyBannerLock(context);
    }

    /**
     * Banner modes: 1 shows the banner unless the app is restricted and not unlocked; 2 shows it
     * only when unlocked; 3 only when unrestricted; 4 only when unrestricted and unlocked. Any
     * other value, including 0, leaves bannerEnabled unchanged.
     */
    public void applyBannerLock(@NonNull Context context){
        switch (AppSettings.settings.ahewaBannerLock){
            case 1:{
                BannerController.bannerEnabled = !AppSettings.restricted || AdGate.getInstance(context).isUnlocked();
                break;
            }
            case 2:{
                BannerController.bannerEnabled = AdGate.getInstance(context).isUnlocked();
                break;
            }
            case 3:{
                BannerController.bannerEnabled = !AppSettings.restricted;
                break;
            }
            case 4:{
                BannerController.bannerEnabled = !AppSettings.restricted && AdGate.getInstance(context).isUnlocked();
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Rewrites the ud18SubiLock code in place: 0→0, 1→0 or 1, 2→1, 3→1 or 2, 4→2, 5→3 or 2, where
     * the lower value applies when restricted. The mapping is not idempotent. A second call maps
     * an already mapped value again, so 4 becomes 2 and then 1. Values outside 0..5 are kept.
     */
    public void adjustUd18SubiLock(){
        switch (AppSettings.settings.ud18SubiLock){
            case 0:{
                AppSettings.settings.ud18SubiLock = 0;
                break;
            }
            case 1:{
                if(AppSettings.restricted) {
                    AppSettings.settings.ud18SubiLock = 0;
                }else {
                    AppSettings.settings.ud18SubiLock = 1;
                }
                break;
            }
            case 2:{
                AppSettings.settings.ud18SubiLock = 1;
                break;
            }
            case 3:{
                if(AppSettings.restricted) {
                    AppSettings.settings.ud18SubiLock = 1;
                }else {
                    AppSettings.settings.ud18SubiLock = 2;
                }
                break;
            }
            case 4:{
                AppSettings.settings.ud18SubiLock = 2;
                break;
            }
            case 5:{
                if(!AppSettings.restricted) {
                    AppSettings.settings.ud18SubiLock = 3;
                }else {
                    AppSettings.settings.ud18SubiLock = 2;
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Chooses from unlockSubiLevel whether the unlock timer runs and the multiplier for its delay.
     * For example, level 2 on a restricted app turns the timer off, so startUnlockTimer returns
     * without raising any flag. Unknown levels keep the previous values.
     */
    public final void applyUnlockSubiLevel(@NonNull Context context){
        switch (AppSettings.settings.unlockSubiLevel){
            case 0:{
                AppSettings.timerEnabled = true;
                AppSettings.delayFactor = 1;
                break;
            }
            case 1:{
                if(!AppSettings.restricted) {
                    AppSettings.timerEnabled = true;
                    AppSettings.delayFactor = 1;
                }else{
                    AppSettings.timerEnabled = true;
                    AppSettings.delayFactor = 2;
                }
                break;
            }
            case 2:{
                if(!AppSettings.restricted) {
                    AppSettings.timerEnabled = true;
                    AppSettings.delayFactor = 1;
                }else{
                    AppSettings.timerEnabled = false;
                    AppSettings.delayFactor = 2;
                }
                break;
            }
            case 3:{
                AppSettings.timerEnabled = true;
                AppSettings.delayFactor = 1;
                // A negative adult choice (the user answered "Under 18") or a restricted app
                // doubles the wait.
                if(AdGate.getInstance(context).getAdultChoice() < 0 || AppSettings.restricted) {
                    AppSettings.delayFactor = 2;
                }
                break;
            }
            case 4:{
                AppSettings.timerEnabled = true;
                AppSettings.delayFactor = 1;
                // Under the same conditions, level 4 disables the timer entirely instead of only
                // doubling the wait.
                if(AdGate.getInstance(context).getAdultChoice() < 0 || AppSettings.restricted) {
                    AppSettings.timerEnabled = false;
                    AppSettings.delayFactor = 2;
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Turns the stored level into the category lock and the inclusive permission range
     * [ov18SubiLock, ud18SubiLock] used in SQL BETWEEN clauses. Level 0 gives 0..2 and level 1
     * gives -3..-1. Any other value, including the default 2 and the -1 the settings popup can
     * store, gives -3..3, which covers both ranges.
     */
    public void applySubiLevel(@NonNull Context context){
        switch (AdGate.getInstance(context).prefs.getInt("subi_level", 2)){
            case 0:{
                AppSettings.settings.hewaCategoryLock = 2;
                AppSettings.settings.ud18SubiLock = 2;
                AppSettings.settings.ov18SubiLock = 0;
                break;
            }
            case 1:{
                AppSettings.settings.hewaCategoryLock = 3;
                AppSettings.settings.ud18SubiLock = -1;
                AppSettings.settings.ov18SubiLock = -3;
                break;
            }
            default:{
                AppSettings.settings.hewaCategoryLock = 3;
                AppSettings.settings.ud18SubiLock = 3;
                AppSettings.settings.ov18SubiLock = -3;
                break;
            }
        }
    }

    /**
     * Each call runs on its own background thread, so overlapping calls run independently and
     * the last one to finish decides the flags. Exactly one pending flag ends up set.
     */
    public void startUnlockTimer(final Context context){
        // applyUnlockSubiLevel runs inside the task as well, so timerEnabled and delayFactor are
        // written on the background thread just before they are read.
        final Runnable task = () -> {
            try {
                applyUnlockSubiLevel(context);
                // With the timer disabled no pending flag is raised, so showVipDialog later shows
                // nothing.
                if (!AppSettings.timerEnabled) return;
                // The wait is getUnlockDelay() times delayFactor. For example, a delay of 30000
                // with factor 2 sleeps for 60000 ms.
                Thread.sleep(AppSettings.settings.getUnlockDelay() * AppSettings.delayFactor);
                // A positive rate mode queues the rate dialog. Zero or a negative value queues the
                // VIP dialog instead.
                if(AppSettings.settings.getRateMode() > 0){
                    AppSettings.vipDialogPending = false;
                    AppSettings.rateDialogPending = true;
                }else{
                    AppSettings.vipDialogPending = true;
                    AppSettings.rateDialogPending = false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        };
        AppSettings.background.execute(task);
    }

    /**
     * Returns without a dialog if there is no fragment or no attached activity. "Ok" opens the
     * store page and then records rating plus an adult choice of 1. "No" records -1, and the rated
     * state becomes the changelogHewaShowAd argument. Both buttons end in unlockAll.
     */
    public void showRateDialog(final Fragment fragment, final boolean changelogHewaShowAd){
        if(fragment == null) return;
        final Activity activity = fragment.getActivity();
        if(activity != null) {
            new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage(AppSettings.rateMessage)
                .setPositiveButton("Ok", (dialog, which) -> {
                    // The store launch has its own try, so a failure such as no app handling the
                    // market: scheme still lets the dialog dismiss and the unlock run.
                    try {
                        final String appPackageName = activity.getPackageName();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    AdGate.getInstance(activity).setAdultChoice(1);
                    AdGate.getInstance(activity).setRated(true);
                    HewaNativeTool.getInstance().unlockAll(activity);
                })
                .setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                    // Stored before unlockAll so that unlockAll selects level 0.
                    AdGate.getInstance(activity).setAdultChoice(-1);
                    HewaNativeTool.getInstance().unlockAll(activity);
                    AdGate.getInstance(activity).setRated(changelogHewaShowAd);
                }).show();
        }
    }

    /**
     * Uses the same store launch as showRateDialog but changes neither the adult choice nor the
     * unlock state. "No" only dismisses.
     */
    public void showRatePrompt(final Fragment fragment){
        if(fragment == null) return;
        final Activity activity = fragment.getActivity();
        if(activity != null) {
            new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage(AppSettings.rateMessage)
                .setPositiveButton("Ok", (dialog, which) -> {
                    try {
                        final String appPackageName = activity.getPackageName();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPackageName)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    AdGate.getInstance(activity).setRated(true);
                })
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss()).show();
        }
    }

    /**
     * Users who have not rated get a three-button dialog that also offers rating; rated users only
     * get Exit or Cancel. Exit calls System.exit(0), which ends the process at once without
     * finishing activities. This store link uses AppSettings.appPackage, while the rate dialogs
     * use the activity's package name.
     */
    public void showExitDialog(@NonNull Activity activity){
        if(!AdGate.getInstance(activity).isRated()){
            new AlertDialog.Builder(activity)
                .setTitle("Exit & Rate")
                .setMessage("Rate us on google play and exit the app.")
                .setNeutralButton("Rate Us", (dialog, which) -> {
                    // Rated is recorded before the launch, so a failed store launch still counts
                    // and the rate option is not offered again.
                    AdGate.getInstance(activity).setRated(true);
                    dialog.dismiss();
                    try {
                        activity.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + AppSettings.appPackage)
                            )
                        );
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                })
                .setPositiveButton("Exit", (dialog, which) -> System.exit(0))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss()).show();
        }else{
            new AlertDialog.Builder(activity)
                .setTitle("Exit App")
                .setMessage("Exit the app.")
                .setPositiveButton("Exit", (dialog, which) -> System.exit(0))
                .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss()).show();
        }
    }

    /**
     * Only activity is null-checked; subiViewModel must be non-null.
     */
    public void openFavorites(Activity activity, SubiViewModel subiViewModel){
        if(activity == null) return;
        final WallDatabase database = subiViewModel.repository.database;
        final int favoriteSize;
        // Count favorite wallpapers within the currently allowed permission range
        synchronized (WallDatabase.class) {
            // The query is built only from the two integer bounds, so the count uses exactly the
            // range applySubiLevel last set. Locking on WallDatabase.class serialises this with
            // the count in runSearch.
            final String query = "SELECT COUNT(DISTINCT filename) FROM wall WHERE LENGTH(favorite)>0 AND permission BETWEEN "
                + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock;
            final Cursor cursor = database.database.rawQuery(query, null);
            // COUNT returns one row, so the zero fallback only covers a cursor with no rows.
            if(cursor.moveToNext()){
                favoriteSize = cursor.getInt(0);
            }else{
                favoriteSize = 0;
            }
            cursor.close();
        }
        if(favoriteSize > 0){
            final Intent intent;
            // Any non-zero app mode chooses the Hump activity variant.
            if(AppSettings.settings.hewaAppMode !=0 ){
                intent=new Intent(activity, DaduSubiFavorHump.class);
            }else{
                intent=new Intent(activity, DaduSubiFavor.class);
            }
            intent.putExtra("hewaFavoriteSize", favoriteSize);
            ContextCompat.startActivity(activity, intent, null);
        }else{
            Toast.makeText(activity, "You need to add pictures to your favorites.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns silently when no contact address is configured. The address is the mailto: recipient
     * and is also added as CC. Subject and body are empty strings.
     */
    public void sendContactEmail(Activity activity) {
        if(activity == null) return;
        final String contactMail = AppSettings.settings.contactHewaMail;
        if(contactMail == null || contactMail.length() <= 0) return;
        try {
            final Uri uri = Uri.parse("mailto:" + contactMail);
            final String[] address = {contactMail};
            final Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_CC, address);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            // Wrapped in a chooser; any failure to start it is caught and printed.
            activity.startActivity(Intent.createChooser(intent, "Choose an email app"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Preselects the radio button from the stored level: 1 selects Over, 2 selects Both, and
     * anything else selects Normal. "Set" acts only when the chosen level differs from the level
     * read when the popup was built. For example, going from stored 0 to Both stores 2, sets the
     * range to -3..3, raises the refresh flags and reloads the given fragment.
     */
    public void showSettingsPopup(Activity activity, Fragment fragment){
        if(activity == null) return;
        View view= LayoutInflater.from(activity).inflate(R.layout.hewa_popup_settings, null);
        final RadioGroup radioGroup=view.findViewById(R.id.hewaSubiRadioGroup);
        final int oldSubiLevel=AdGate.getInstance(activity).prefs.getInt("subi_level", 2);
        switch (oldSubiLevel){
            case 1:{
                radioGroup.check(R.id.hewaSubiOver);
                break;
            }
            case 2:{
                radioGroup.check(R.id.hewaSubiBoth);
                break;
            }
            default:{
                radioGroup.check(R.id.hewaSubiNormal);
                break;
            }
        }
        new AlertDialog.Builder(activity).setView(view)
            .setPositiveButton("Set", (dialog, which) -> {
                final int newSubiLevel;
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.hewaSubiNormal:{
                        newSubiLevel = 0;
                        break;
                    }
                    case R.id.hewaSubiOver:{
                        newSubiLevel = 1;
                        break;
                    }
                    case R.id.hewaSubiBoth:{
                        newSubiLevel = 2;
                        break;
                    }
                    default:{
                        // With no button checked the level becomes -1, which applySubiLevel treats
                        // like level 2.
                        newSubiLevel = -1;
                        break;
                    }
                }
                if(newSubiLevel != oldSubiLevel){
                    AdGate.getInstance(activity).setSubiLevel(newSubiLevel);
                    HewaNativeTool.getInstance().applySubiLevel(activity);
                    AppSettings.latestRefreshing = true;
                    AppSettings.reloadCategories = true;
                    AppSettings.topRefreshing = true;
                    // Tab fragments reset their paging, while the category fragment reloads its
                    // category list instead.
                    if (fragment instanceof NobsSubiTabs) {
                        ((NobsSubiTabs) fragment).resetAndLoad();
                    }else if(fragment instanceof NobsSubiTabsHump) {
                        ((NobsSubiTabsHump) fragment).resetToFirst();
                    }else if(fragment instanceof NobsCategory){
                        ((NobsCategory) fragment).loadCategories();
                    }
                }
            }).setNegativeButton("Cancel" , (dialog, which) -> {
        }).show();
    }

    /**
     * "Search" passes the input field to runSearch; "No" only closes the dialog.
     */
    public void showSearchPopup(final Context context, final SubiViewModel subiViewModel){
        View view= LayoutInflater.from(context).inflate(R.layout.hewa_popup_search, null);
        final TextInputEditText textInputEditText=view.findViewById(R.id.hewaSearchInputText);
        new AlertDialog.Builder(context).setView(view)
            .setPositiveButton("Search", (dialog, which) -> runSearch(textInputEditText, subiViewModel, context, dialog, which))
            .setNegativeButton("No" , (dialog, which) -> {
        }).show();
    }

    /**
     * Static helper; dialog and which are accepted but not used. It counts matches in the current
     * permission range and opens the search screen only when there is at least one.
     */
    public static void runSearch(
        TextInputEditText textInputEditText,
        SubiViewModel subiViewModel,
        Context context,
        DialogInterface dialog,
        int which
    ){
        String searchInput;
        int searchSize;
        if(textInputEditText.getText() != null) {
            // Trims the text and replaces single quotes with spaces before it goes into the
            // concatenated SQL. For example, " bob's car " becomes "bob s car".
            searchInput = textInputEditText.getText().toString().trim().replace("'", " ");
        }else{
            // A null or blank input returns without a toast, so the dialog just closes.
            return;
        }
        if(searchInput.length() <= 0){
            return;
        }
        final WallDatabase database = subiViewModel.repository.database;
        // Count matching wallpapers within the currently allowed permission range
        synchronized (WallDatabase.class) {
            // The title filter comes from buildTitleFilter, and the same permission bounds as the
            // favorites count are appended to it.
            final String query = "SELECT COUNT(DISTINCT filename) FROM wall WHERE " + database.buildTitleFilter(searchInput)
                + " AND permission BETWEEN " + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock;
            final Cursor cursor = database.database.rawQuery(query, null);
            if(cursor.moveToNext()){
                searchSize = cursor.getInt(0);
            }else{
                searchSize = 0;
            }
            cursor.close();
        }
        if(searchSize > 0){
            final Intent intent;
            if(AppSettings.settings.hewaAppMode !=0 ){
                intent=new Intent(context, DaduSubiSearchHump.class);
            }else{
                intent=new Intent(context, DaduSubiSearch.class);
            }
            // The screen receives both the match count and the cleaned input rather than the raw
            // text.
            intent.putExtra("hewaSearchSize", searchSize);
            intent.putExtra("hewaSearchInput", searchInput);
            ContextCompat.startActivity(context, intent, null);
        }else {
            Toast.makeText(context, "Sorry,no search result found.", Toast.LENGTH_SHORT).show();
        }
    }

    public void fetchNewestSubiAsync(final WallDatabase db, final Context context) {
        // Runs on the background executor; the returned list is discarded.
        AppSettings.background.execute(() -> fetchNewestSubi(db, context));
    }


    /**
     * Requests up to 10 records newer than the local maximum id, inserts each one and returns the
     * list. With an empty table (max id 0 or less) no request is made. The method returns null for
     * an empty table, a null response, ok not positive, a missing list or any exception. An empty
     * list is returned as it is.
     */
    public List<TafiSubi> fetchNewestSubi(final WallDatabase db, final Context context) {
        // Also published in AppSettings.newestId, even when no request follows.
        AppSettings.newestId = db.getMax("id");
        if(AppSettings.newestId > 0) {
            final String urlPath = "config/sync_remote_newest.php?top=" + AppSettings.newestId + "&syncSize=" + 10;
            try {
                final AlvaNetworkTool networkTool = AlvaNetworkTool.getInstance();
                final String networkLoadJson = hewaLoadURL(context, networkTool, urlPath, AppSettings.appConfigId);
                if(networkLoadJson != null) {
                    final TafiSubiList tafiSubiList = new Gson().fromJson(networkLoadJson, TafiSubiList.class);
                    // A missing list counts as a failure, while an empty list counts as success.
                    if(tafiSubiList.ok > 0 && tafiSubiList.tafiSubiList != null){
                        if(tafiSubiList.tafiSubiList.size() > 0) {
                            for (int i = 0; i < tafiSubiList.tafiSubiList.size(); i++) {
                                db.insertWall(tafiSubiList.tafiSubiList.get(i));
                            }
                        }
                        return tafiSubiList.tafiSubiList;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Pulls up to 108 rating updates from beginIndex for one category and order. The current
     * permission bounds travel as lockWpSketchy and lockWpSfw, and the local maximum id travels as
     * top. Rows are applied only when the response's "ok" field reads as "1".
     */
    public void syncRatings(final WallDatabase db, final Context context, final String orderColumn, final int beginIndex, final String syncCategory) {
        final int top=db.getMax("id");
        String urlPath = "config/sync_remote_ratings.php?orderColumn=" + orderColumn +
            "&category=" + syncCategory +
            "&beginIndex=" + beginIndex +
            "&lockWpSketchy=" + AppSettings.settings.ov18SubiLock +
            "&lockWpSfw=" + AppSettings.settings.ud18SubiLock +
            "&syncRatingsSize=" + 108 + "&top=" + top;
        try {
            final AlvaNetworkTool networkTool = AlvaNetworkTool.getInstance();
            final String networkLoadJson = hewaLoadURL(context, networkTool, urlPath, AppSettings.appConfigId);
            if(networkLoadJson != null) {
                if (new JSONObject(networkLoadJson).getString("ok").equals("1")) {
                    final JSONArray jsonArray = new JSONObject(networkLoadJson).getJSONArray("subi");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The entity carries only filename and rating; every other field keeps its
                        // default.
                        final TafiSubi subiEntity = new TafiSubi();
                        subiEntity.subi_filename = jsonObject.getString("subi_filename");
                        subiEntity.subi_ratings = jsonObject.getInt("subi_ratings");
                        db.updateRatings(subiEntity);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Implemented in the native library loaded by the static block. These methods do name
     * matching, initial config loading and URL loading.
     */
    public native String hewaMatchName(Context context, String wallFileName, int requestCodeHewa);
    public native String hewaLoadInitial(Context context, String serverString, int requestCodeHewa);
    public native String hewaLoadURL(Context context, AlvaNetworkTool networkTool, String urlPath, int requestCodeHewa);
    public native String hewaLoadBalumMoreURL(Context context, AlvaNetworkTool networkTool, String urlPath, String serverString);

    /**
     * Native image loaders that fill the given Fresco views from server paths. Each returns a
     * String.
     */
    public native String alvaDownloadAhewaBannerBalumIcon(Context context, SimpleDraweeView hewaIcon, String ahewaUrlPath);
    public native String alvaDownloadSubi(Context context, SimpleDraweeView hewaDraweeView, String subiUrlPath, int requestCode);
    public native String alvaDownloadBalumMoreIcon(Context context, SimpleDraweeView hewaDraweeView, String balumIcon, String serverString);
    public native String alvaDownloadOure(Context context, HewaPhotoDraweeView hewaPhotoDraweeView, String urlPath, int requestCodeHewa);
}
