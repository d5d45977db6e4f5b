/*
 * Tab variant whose empty refreshItemCount leaves itemCount unchanged whenever pages are
 * recounted.
 */
package brarilio.best.wallpaper.hd.dadu.hump;

public class NobsSubiSearchHump extends NobsSubiTabsHump {

    @Override
    public void refreshItemCount() {
    }
}
