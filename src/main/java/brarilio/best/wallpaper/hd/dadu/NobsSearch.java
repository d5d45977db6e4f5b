/*
 * Variant of NobsSubiTabs whose updateTotalCount does nothing; all else is inherited.
 */
package brarilio.best.wallpaper.hd.dadu;

public class NobsSearch extends NobsSubiTabs {
    @Override
    public void updateTotalCount() {}
}
