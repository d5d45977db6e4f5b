/*
 * Drives one banner slot fed by AdMob, Facebook, Vungle, ironSource and a settings list of balum
 * entries, each switched on by a value in AppSettings.settings, plus an extraLoaded flag.
 * loadBanners starts each enabled source. Their listeners set that source's loaded flag and hasAd,
 * then post REQUEST_UPDATE to the BannerHandler, which shows or hides the group and brings the
 * winning layout to the front. Balum entries are picked on a background thread by skipping
 * installed packages and rotate every 30 s. The constructor must run first, since it binds and
 * hides the views and creates the handler that every callback posts to.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import app.AppSettings;

import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiAhewaBannerBalum;
import brarilio.best.wallpaper.hd.tafi.TafiSettings;

import java.util.List;
import java.util.Random;

public class BannerController {

    /**
     * Message codes for BannerHandler.
     */
    final static int PICK_UNINSTALLED = 2;
    final static int REQUEST_ICON = 1;
    final static int REQUEST_UPDATE = 3;
    final static int SHOW_LABEL = 4;
    final static int LOAD_VUNGLE = 6;
    final static int HIDE_VIEWS = 5;

    /**
     * One listener serves both the install button and the background layout.
     */
    public View.OnClickListener clickListener = this::onInstallClick;

    public Activity activity;
    public BannerHandler handler;
    /**
     * This is the visibility the handler last applied; the handler compares it with hasAd to
     * detect a change.
     */
    public boolean visible = false;
    /**
     * This is the OR of the six loaded flags, kept current by each callback rather than computed
     * when read.
     */
    public boolean hasAd = false;
    public boolean admobLoaded = false;
    public boolean extraLoaded = false;
    public boolean facebookLoaded = false;
    public boolean balumLoaded = false;
    public boolean vungleLoaded;
    public boolean ironSourceLoaded;
    /**
     * Static, so it is shared by every controller; refreshIfNeeded acts only while it is true.
     */
    public static boolean bannerEnabled;
    /**
     * Code of the source whose layout is in front: 1 AdMob, 2 extra, 3 Facebook, 4 balum, 5
     * Vungle, 6 ironSource, or -1 for none.
     */
    public int shownSource = -1;

    /**
     * Selects the Vungle placement and the starting balum index; value 9 gets a random start.
     */
    public int bannerType;

    public Group group;
    public AdView admobView;
    public com.facebook.ads.AdView facebookView;
    public VungleBanner vungleBanner;
    public IronSourceBannerLayout ironSourceBanner;
    public FrameLayout notifyLayout;
    public FrameLayout admobLayout;
    public FrameLayout facebookLayout;
    public FrameLayout vungleLayout;
    public FrameLayout ironSourceLayout;
    public LinearLayout balumLayout;
    public SimpleDraweeView balumIcon;
    public TextView balumTitle;
    public TextView balumMessage;
    public TextView installButton;
    public TafiAhewaBannerBalum balumBanner;
    public FrameLayout backgroundLayout;

    /**
     * Start offset of the next uninstalled-package search. It grows by one after each pick and is
     * only used modulo the list size, so it may exceed the list length.
     */
    public int balumIndex;

    public BannerController(@NonNull Activity activity, @NonNull View root, int bannerType) {
        this.activity = activity;
        notifyLayout = root.findViewById(R.id.ahewaBannerNotify);
        admobLayout = root.findViewById(R.id.ahewaBannerAmbLayout);
        facebookLayout = root.findViewById(R.id.ahewaBannerFbLayout);
        vungleLayout = root.findViewById(R.id.ahewaBannerVGLayout);
        ironSourceLayout = root.findViewById(R.id.ahewaBannerISLayout);
        balumLayout = root.findViewById(R.id.ahewaBannerBalumLayout);
        balumIcon = root.findViewById(R.id.ahewaBannerBalumIcon);
        balumTitle = root.findViewById(R.id.ahewaBannerBalumTitle);
        balumMessage = root.findViewById(R.id.ahewaBannerBalumMessage);
        installButton = root.findViewById(R.id.ahewaBannerBalumInstallButton);
        installButton.setOnClickListener(clickListener);
        backgroundLayout = root.findViewById(R.id.ahewaBannerBackground);
        backgroundLayout.setOnClickListener(clickListener);
        group = root.findViewById(R.id.ahewaBannerGroup);
        // Views stay hidden until a REQUEST_UPDATE finds an ad.
        hideViews();

        // A Handler built without a Looper binds to the current thread's Looper, so the
        // constructor must run on a thread that has one.
        handler = new BannerHandler(this);

        this.bannerType = bannerType;
        // Type 9 starts at a random entry; for example, 4 entries give an index from 0 to 3. Other
        // types start at their own number, which the modulo in pickUninstalledBalum wraps: type 7
        // with 3 entries starts at entry 1.
        if (bannerType == 9) {
            if (AppSettings.settings.ahewaBannerEnableBalum > 0) {
                int totalBalums = AppSettings.settings.ahewaBannerBalumsList != null ?
                        AppSettings.settings.ahewaBannerBalumsList.size() : 0;
                Random random = new Random();
                balumIndex = totalBalums > 0 ? random.nextInt(totalBalums) : 0;
            } else {
                balumIndex = 0;
            }
        } else {
            balumIndex = bannerType;
        }
    }

    /**
     * Releases each ad view that was created and drops every pending handler message, which also
     * stops the 30 s balum rotation and the Vungle init retries.
     */
    public void destroy() {
        if (admobView != null) admobView.destroy();
        if (facebookView != null) facebookView.destroy();
        if (vungleBanner != null) {
            vungleBanner.destroyAd();
        }
        if (ironSourceBanner != null) IronSource.destroyBanner(ironSourceBanner);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void loadVungleBanner() {
        if (Vungle.isInitialized()) {
            String vungleBannerRef = null;
            // Types 4 and 5, or any other value, get no placement, so no Vungle banner is loaded
            // for them.
            switch (bannerType) {
                case 1:
                    vungleBannerRef = "YOUR_BANNER_ALL_LATEST_PLACEMENT_ID";
                    break;
                case 2:
                    vungleBannerRef = "YOUR_BANNER_ALL_TOP_PLACEMENT_ID";
                    break;
                case 3:
                    vungleBannerRef = "YOUR_BANNER_ALL_RANDOM_PLACEMENT_ID";
                    break;
                case 6:
                    vungleBannerRef = "YOUR_BANNER_CATEGORY_LATEST_PLACEMENT_ID";
                    break;
                case 7:
                    vungleBannerRef = "YOUR_BANNER_CATEGORY_TOP_PLACEMENT_ID";
                    break;
                case 8:
                    vungleBannerRef = "YOUR_BANNER_CATEGORY_RANDOM_PLACEMENT_ID";
                    break;
                case 9:
                    vungleBannerRef = "YOUR_BANNER_BIG_PLACEMENT_ID";
                    break;
            }
            if (vungleBannerRef != null && vungleBannerRef.length() > 0) {
                Banners.loadBanner(vungleBannerRef, AdConfig.AdSize.BANNER, new LoadAdCallback() {
                    @Override
                    public void onError(String id, VungleException exception) {
                        vungleLoaded = false;
                        // Rebuilt from the other five flags, so another loaded source keeps the
                        // slot visible.
                        hasAd = admobLoaded
                                || extraLoaded
                                || facebookLoaded
                                || balumLoaded
                                || ironSourceLoaded;
                        handler.sendEmptyMessage(REQUEST_UPDATE);
                    }

                    @Override
                    public void onAdLoad(String id) {
                        // Flags are set before the view exists; only the REQUEST_UPDATE after
                        // addView below lets the handler bring the Vungle layout forward.
                        vungleLoaded = true;
                        hasAd = true;
                        if (Banners.canPlayAd(id, AdConfig.AdSize.BANNER)) {
                            AdConfig.AdSize size = AdConfig.AdSize.BANNER;
                            // Every playback callback is empty; only loading changes the flags.
                            PlayAdCallback playCallback = new PlayAdCallback() {
                                @Override
                                public void onError(String placementReferenceId, VungleException exception) {

                                }

                                @Override
                                public void onAdStart(String placementReferenceId) {

                                }

                                @Override
                                public void onAdClick(String placementReferenceId) {

                                }

                                @Override
                                public void onAdEnd(String placementId, boolean isHBA, boolean isSuccess) {

                                }

                                @Override
                                public void onAdRewarded(String placementReferenceId) {

                                }

                                @Override
                                public void onAdLeftApplication(String placementReferenceId) {

                                }

                                @Override
                                public void onAdViewed(String placementReferenceId) {

                                }

                                @Override
                                public void onAdEnd(String placementReferenceId) {

                                }
                            };
                            VungleBanner banner = Banners.getBanner(id, size, playCallback);
                            // No banner view (placement or SDK context missing) counts as a load error.
                            if (banner == null) {
                                onError(id, null);
                                return;
                            }
                            vungleBanner = banner;
                            vungleLayout.addView(vungleBanner);
                            handler.sendEmptyMessage(REQUEST_UPDATE);
                        }
                    }
                });
            }
        } else {
            // The SDK is not initialized yet, so this retries through LOAD_VUNGLE every 3 s until
            // Vungle.isInitialized is true.
            handler.sendEmptyMessageDelayed(LOAD_VUNGLE, 3000);
        }
    }

    /**
     * Starts every enabled source independently. AdMob and ironSource views are added to their
     * layouts on each call, while an existing Facebook view is destroyed and replaced.
     */
    public void loadBanners() {
        TafiSettings settings = AppSettings.settings;
        if (settings.ahewaBannerEnableAmb > 0) {
            admobView = new AdView(activity);
            // Values above 1 pick SMART_BANNER; a value of 1 picks BANNER.
            admobView.setAdSize(settings.ahewaBannerEnableAmb > 1 ? AdSize.SMART_BANNER : AdSize.BANNER);
            admobView.setAdUnitId(settings.ahewaBannerAmb);
            admobView.setAdListener(new AdMobListener(this));
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            admobLayout.addView(admobView);
            admobView.loadAd(request);
        }
        if (settings.ahewaBannerEnableFb > 0) {
            if (facebookView != null) {
                facebookView.destroy();
                facebookView = null;
            }
            facebookView = new com.facebook.ads.AdView(
                    activity,
                    settings.ahewaBannerFb,
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50
            );
            facebookLayout.addView(facebookView);
            FacebookAdListener facebookListener = new FacebookAdListener(this);
            facebookView.loadAd(
                    facebookView.buildLoadAdConfig()
                            .withAdListener(facebookListener)
                            .build()
            );
        }
        if (settings.ahewaBannerEnableBalum > 0) {
            // Picking queries the PackageManager for each entry, so it runs on the background
            // executor and reports back through handler messages.
            AppSettings.background.execute(this::pickUninstalledBalum);
        }
        if (settings.ahewaBannerEnableVG > 0) {
            loadVungleBanner();
        }
        if (settings.ahewaBannerEnableIS > 0) {
            // placementRef is set only for the listed banner types. It is passed to loadBanner
            // only when settings.ahewaBannerIS is non-empty; otherwise the overload without a
            // placement is used.
            String placementRef = null;
            switch (bannerType) {
                case 1:
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                case 9:
                    placementRef = "";
            }
            ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
            ironSourceLayout.addView(ironSourceBanner);
            ironSourceBanner.setBannerListener(new IronSourceBannerListener(this));
            String ahewaBannerIS = settings.ahewaBannerIS;
            if (ahewaBannerIS != null && ahewaBannerIS.length() > 0) {
                IronSource.loadBanner(ironSourceBanner, placementRef);
            } else {
                IronSource.loadBanner(ironSourceBanner);
            }
        }
    }

    public void onInstallClick(View view) {
        // The background layout shares this listener but fails this id check, so only the install
        // button opens the dialog.
        if (view.getId() == R.id.ahewaBannerBalumInstallButton) {
            // The entry shown is kept: a rotation pass on a worker thread may clear the field.
            TafiAhewaBannerBalum shown = balumBanner;
            if (shown != null) {
                new AlertDialog.Builder(activity)
                        .setTitle(shown.ahewaBannerBalumTitle)
                        .setMessage(shown.ahewaBannerBalumContent)
                        .setPositiveButton("Install", (dialog, which) -> onInstallConfirm(dialog, shown))
                        .setNegativeButton("No", DismissClickListener.INSTANCE)
                        .show();
            }
        }
    }

    public void onInstallConfirm(DialogInterface dialog, TafiAhewaBannerBalum shown) {
        dialog.dismiss();
        String pkg = shown.ahewaBannerBalumPkg;
        // A null package, or one made only of spaces, falls back to this app's own package.
        if (pkg == null || pkg.replaceAll(" ", "").equals("")) {
            pkg = activity.getPackageName();
        }
        // startActivity throws ActivityNotFoundException when nothing handles the market URI; the
        // exception is only logged here.
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkg)
            ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while AdMob is the source in front. It hides the group, then shows it again after
     * a random delay between 500 and 3499 ms; for example, Math.random() returning 0.4 gives 1200
     * + 500 = 1700 ms.
     */
    public void refreshIfNeeded() {
        if (bannerEnabled && admobLoaded && shownSource == 1) {
            handler.sendEmptyMessage(HIDE_VIEWS);
            handler.sendEmptyMessageDelayed(SHOW_LABEL, (int) (Math.random() * 3000d) + 500);
        }
    }

    public void showLabel() {
        group.setVisibility(View.VISIBLE);
        // The label is shown when ahewaBannerLabel is zero or more and removed from layout when it
        // is negative.
        notifyLayout.setVisibility(AppSettings.settings.ahewaBannerLabel >= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs on a background thread. It scans the list once from balumIndex, wrapping around, and
     * takes the first entry whose package lookup throws NameNotFoundException; with 3 entries and
     * balumIndex 4, it checks entries 1, 2, then 0. On a pick, it posts icon and update requests
     * and queues the next pass in 30 s. When every package is installed or the list is null or
     * empty, no pass is queued, so rotation stops. balumBanner is cleared only for a non-empty
     * list.
     */
    public void pickUninstalledBalum() {
        balumLoaded = false;
        List<TafiAhewaBannerBalum> balums = AppSettings.settings.ahewaBannerBalumsList;
        int total;
        if (balums != null && (total = balums.size()) > 0) {
            balumBanner = null;
            PackageManager pm = activity.getPackageManager();
            for (int i = 0; i < total; i++) {
                TafiAhewaBannerBalum balum = balums.get((balumIndex + i) % total);
                PackageInfo info = null;
                try {
                    info = pm.getPackageInfo(balum.ahewaBannerBalumPkg, 0);
                } catch (PackageManager.NameNotFoundException e) {
                }
                if (info == null) {
                    balumBanner = balum;
                    balumLoaded = true;
                    hasAd = true;
                    // Moving the start past the picked entry makes the next pass try the following
                    // entry first.
                    balumIndex++;
                    handler.requestIcon();
                    handler.requestUpdate();
                    handler.scheduleLoad();
                    return;
                }
            }
        }
        // balumLoaded is always false here, so hasAd is rebuilt from the other five flags.
        if (!balumLoaded) {
            hasAd = admobLoaded || extraLoaded || facebookLoaded || vungleLoaded || ironSourceLoaded;
        }
        handler.requestUpdate();
    }

    public void hideViews() {
        group.setVisibility(View.GONE);
        notifyLayout.setVisibility(View.GONE);
    }
}
