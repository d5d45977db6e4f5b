// Stand-in for the Facebook Audience Network SDK (ad networks are not rebuilt).
package com.facebook.ads;

/**
 * This stub carries no error code or message, unlike the SDK's AdError.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError();
}
