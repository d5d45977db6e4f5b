// Stand-in for the Vungle SDK (ad networks are not rebuilt).
package com.vungle.warren;

public class AdConfig {
    public enum AdSize {
        BANNER
    }
}
