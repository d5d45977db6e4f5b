/*
 * Carries out BannerController's work on the handler's thread through message codes.
 * PICK_UNINSTALLED hands a balum pick to the background executor, and REQUEST_ICON fills in the
 * icon, title and text of the picked entry. REQUEST_UPDATE shows or hides the whole group when
 * hasAd changes and brings the layout of the highest-priority loaded source to the front.
 * scheduleLoad, requestIcon and requestUpdate are the senders the controller uses.
 */
package app.ads.interstitial;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import app.AppSettings;

import brarilio.best.wallpaper.hd.HewaNativeTool;

import java.lang.ref.WeakReference;

public class BannerHandler extends Handler {

    /**
     * Held weakly so queued delayed messages, such as the 30 s PICK_UNINSTALLED, do not keep the
     * controller alive; get() returns null after collection, and every case checks for that.
     */
    public WeakReference<BannerController> controllerRef;

    public BannerHandler(BannerController controller) {
        controllerRef = new WeakReference<>(controller);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        BannerController controller = controllerRef.get();
        switch (msg.what) {
            case BannerController.PICK_UNINSTALLED:
                if (controller != null) {
                    // A background thread per message keeps package lookups off this thread; the
                    // pick posts its results back here.
                    AppSettings.background.execute(() -> controller.pickUninstalledBalum());
                }
                break;
            case BannerController.REQUEST_ICON:
                if (controller != null) {
                    // balumBanner is the entry that pickUninstalledBalum set just before sending
                    // this message.
                    HewaNativeTool.getInstance().alvaDownloadAhewaBannerBalumIcon(
                            controller.activity,
                            controller.balumIcon,
                            controller.balumBanner.ahewaBannerBalumPkg
                    );
                    controller.balumTitle.setText(controller.balumBanner.ahewaBannerBalumTitle);
                    controller.balumMessage.setText(controller.balumBanner.ahewaBannerBalumContent);
                }
                break;
            case BannerController.REQUEST_UPDATE:
                if (controller != null) {
                    boolean wasVisible = controller.visible;
                    boolean isVisible = controller.hasAd;
                    // XOR is true only when hasAd differs from the last applied visibility. A
                    // change to hidden stops here, and no change with no ad also stops, so the
                    // source choice runs only while an ad exists.
                    if (wasVisible ^ isVisible) {
                        controller.visible = isVisible;
                        if (isVisible) {
                            // Only type 9 raises AppSettings.bannerChanged, on both show and hide.
                            if (controller.bannerType == 9)
                                AppSettings.bannerChanged = true;
                            controller.showLabel();
                        } else {
                            if (controller.bannerType == 9)
                                AppSettings.bannerChanged = true;
                            controller.hideViews();
                            break;
                        }
                    } else if (!isVisible) break;
                    int type = -1;
                    // ahewaBannerOrder picks a priority list in shownSource codes: 1 puts Facebook
                    // first, 2 puts balum first, and any other value uses the default with AdMob
                    // first; extra comes last in all three. For example, order 2 with only
                    // Facebook and Vungle loaded gives type 3.
                    switch (AppSettings.settings.ahewaBannerOrder) {
                        default:
                            if (controller.admobLoaded) {
                                type = 1;
                            } else if (controller.facebookLoaded) {
                                type = 3;
                            } else if (controller.ironSourceLoaded) {
                                type = 6;
                            } else if (controller.vungleLoaded) {
                                type = 5;
                            } else if (controller.balumLoaded) {
                                type = 4;
                            } else if (controller.extraLoaded) {
                                type = 2;
                            }
                            break;
                        case 1:
                            if (controller.facebookLoaded) {
                                type = 3;
                            } else if (controller.admobLoaded) {
                                type = 1;
                            } else if (controller.vungleLoaded) {
                                type = 5;
                            } else if (controller.ironSourceLoaded) {
                                type = 6;
                            } else if (controller.balumLoaded) {
                                type = 4;
                            } else if (controller.extraLoaded) {
                                type = 2;
                            }
                            break;
                        case 2:
                            if (controller.balumLoaded) {
                                type = 4;
                            } else if (controller.admobLoaded) {
                                type = 1;
                            } else if (controller.facebookLoaded) {
                                type = 3;
                            } else if (controller.ironSourceLoaded) {
                                type = 6;
                            } else if (controller.vungleLoaded) {
                                type = 5;
                            } else if (controller.extraLoaded) {
                                type = 2;
                            }
                            break;
                    }
                    // Layouts are restacked only when the chosen source changes. Type 2 matches no
                    // case below, so for it only shownSource changes.
                    if (controller.shownSource != type) {
                        controller.shownSource = type;
                        if (type == -1) {
                            controller.hideViews();
                        } else {
                            switch (type) {
                                case 1:
                                    controller.admobLayout.bringToFront();
                                    break;
                                case 3:
                                    controller.facebookLayout.bringToFront();
                                    break;
                                case 4:
                                    controller.balumLayout.bringToFront();
                                    break;
                                case 5:
                                    controller.vungleLayout.bringToFront();
                                    break;
                                case 6:
                                    controller.ironSourceLayout.bringToFront();
                            }
                        }
                    }
                }
                break;
            case BannerController.SHOW_LABEL:
                if (controller != null) controller.showLabel();
                break;
            case BannerController.LOAD_VUNGLE:
                if (controller != null) controller.loadVungleBanner();
                break;
            case BannerController.HIDE_VIEWS:
                if (controller != null) controller.hideViews();
                break;
        }
    }


    /**
     * pickUninstalledBalum calls this after each successful pick, so passes repeat every 30 s for
     * as long as an uninstalled entry is found.
     */
    public void scheduleLoad() {
        sendEmptyMessageDelayed(BannerController.PICK_UNINSTALLED, 30000);
    }

    public void requestIcon() {
        sendEmptyMessage(BannerController.REQUEST_ICON);
    }

    public void requestUpdate() {
        sendEmptyMessage(BannerController.REQUEST_UPDATE);
    }
}
