/*
 * Plain Gson holder for one house-banner app's package, title and text.
 */
package brarilio.best.wallpaper.hd.tafi;

/**
 * One app of the house banner's list in the config.
 */
public class TafiAhewaBannerBalum {
    public String ahewaBannerBalumPkg;
    public String ahewaBannerBalumTitle;
    public String ahewaBannerBalumContent;
}
