/*
 * Holds the parsed server config as public fields grouped by topic. The groups are the screen
 * locks, the unlock timer, and the contact and update details. Each banner network has an enable
 * flag with app and unit strings, and each interstitial network has its settings along with order,
 * mode, counts and times. A few getters hand some of these values to the screens under clearer
 * names.
 */
package brarilio.best.wallpaper.hd.tafi;

import java.util.List;

/**
 * The server config (config/config2.json), read with Gson: field names are the JSON keys.
 */
public class TafiSettings {
    public int ok;
    public int hewaPubbed;
    public int hewaAppMode;
    public int hewaCategoryStyle;
    /**
     * The class has a no-argument constructor, so Gson runs these initialisers, and a config
     * missing these keys keeps 3, 3 and -3. The blank config in AppSettings carries the same
     * values.
     */
    public int hewaCategoryLock = 3;
    public int ud18SubiLock = 3;
    public int ov18SubiLock = -3;
    public int hewaSettingsLock;

    public int unlockSubiEnable;
    public int unlockSubiLevel;
    public long unlockSubiDelay;
    public int unlockSubiRateMode;

    public String contactHewaMail;
    public String alvaMoreServer;
    public String alvaMoreFolder;
    public int alvaUpdateVer;
    public String alvaUpdateMsg;
    public String alvaUpdatePkg;

    public int ahewaBannerLock;
    public int ahewaBannerLabel;
    public int ahewaBannerOrder;
    public int ahewaBannerEnableBalum;
    /**
     * Gson leaves this null when the key is absent, so readers get null rather than an empty list.
     */
    public List<TafiAhewaBannerBalum> ahewaBannerBalumsList;
    public int ahewaBannerEnableAmb;
    public String ahewaBannerAmbApp;
    public String ahewaBannerAmb;
    public int ahewaBannerEnableFb;
    public String ahewaBannerFb;
    public int ahewaBannerEnableVG;
    public String ahewaBannerVGApp;
    public String ahewaBannerVG;
    public int ahewaBannerEnableIS;
    public String ahewaBannerISApp;
    public String ahewaBannerIS;

    public int ahewaInterstitialEnableAmb;
    public String ahewaInterstitialAmb;
    public int ahewaInterstitialEnableFb;
    public String ahewaInterstitialFb;
    public int ahewaInterstitialEnableVG;
    public String ahewaInterstitialVG;
    public int ahewaInterstitialEnableIS;
    public String ahewaInterstitialIS;
    public int ahewaInterstitialOrder;
    public int ahewaInterstitialMode;
    public int ahewaInterstitialShowCountsFirst;
    public int ahewaInterstitialShowCountsAfter;
    public int ahewaInterstitialShowTimeFirst;
    public int ahewaInterstitialShowTimeAfter;

    /** Milliseconds before the unlock timer raises its dialog. */
    public long getUnlockDelay() {
        return unlockSubiDelay;
    }

    /** Above 0: the timer raises the rate dialog; else the VIP dialog. */
    public int getRateMode() {
        return unlockSubiRateMode;
    }

    /** Not 0: a category tap opens the hump category screen. */
    public int getCategoryStyle() {
        return hewaCategoryStyle;
    }

    /** Not 0: Settings shows the rate dialog until the app is unlocked. */
    public int getSettingsLockMode() {
        return hewaSettingsLock;
    }

    /** True when any interstitial network is enabled. */
    public boolean isInterstitialEnabled() {
        // Any one network above 0 is enough: Amb 0 with Fb 1 gives true, and negative values count
        // as off.
        return ahewaInterstitialEnableAmb > 0 || ahewaInterstitialEnableFb > 0
                || ahewaInterstitialEnableVG > 0 || ahewaInterstitialEnableIS > 0;
    }
}
