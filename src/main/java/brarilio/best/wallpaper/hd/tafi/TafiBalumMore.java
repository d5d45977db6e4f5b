/*
 * Gson holder for one More-apps entry: its package name, title and detail text, plus an installed
 * flag.
 */
package brarilio.best.wallpaper.hd.tafi;

/**
 * One entry of the More-apps list (apps.json).
 */
public class TafiBalumMore {
    public String balumMorePkg;
    public String balumMoreTitle;
    public String balumMoreDetail;
    /** Set when the list is shown: whether the package is installed. */
    public boolean balumMoreExist;
}
