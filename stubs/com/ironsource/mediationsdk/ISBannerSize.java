// Stand-in for the IronSource mediation SDK (ad networks are not rebuilt).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
