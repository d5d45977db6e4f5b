/*
 * Ends pull-to-refresh by only hiding the spinner; the list is not reloaded.
 */
package brarilio.best.wallpaper.hd.dadu;

public class NobsCategorySubiTabTop extends NobsSubiTabs {
    @Override
    public void stopRefresh() {
        binding.swipeRefresh.setRefreshing(false);
    }
}
