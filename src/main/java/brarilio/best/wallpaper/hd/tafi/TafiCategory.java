/*
 * Plain holder filled from one category row; CategoryItemBindingImpl reads the title and icon
 * resource ids from it to draw a list entry.
 */
package brarilio.best.wallpaper.hd.tafi;

/**
 * One category: a row of the category table.
 */
public class TafiCategory {
    /** c_name, the key the wall table's category column holds. */
    public String hewaCategoryName;
    /** c_title_id, a string resource. */
    public int hewaCategoryTitle;
    /** c_image_id, a drawable resource. */
    public int hewaCategoryIcon;
    public int hewaCategoryPermission;
    public int hewaCategoryHas18;
}
