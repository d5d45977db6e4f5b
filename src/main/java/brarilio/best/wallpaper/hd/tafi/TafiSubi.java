/*
 * Holds one wallpaper's fields as plain public members that callers fill one by one, with no
 * checks and Java's zero or null where nothing is set.
 */
package brarilio.best.wallpaper.hd.tafi;

/**
 * One wallpaper: a row of the wall table, and an entry of the server's lists.
 */
public class TafiSubi {
    public int subi_id;
    public String subi_filename;
    public String subi_title;
    public String subi_category;
    public int subi_ratings;
    public String subi_favorite;
    /** The permission level. */
    public int subi_icheck;
}
