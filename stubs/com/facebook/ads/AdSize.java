// Stand-in for the Facebook Audience Network SDK (ad networks are not rebuilt).
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
