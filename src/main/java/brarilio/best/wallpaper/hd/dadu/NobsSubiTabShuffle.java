/*
 * A NobsSubiTabs variant whose refresh resets the list on the calling thread, scrolls up and stops
 * the spinner.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.view.View;

public class NobsSubiTabShuffle extends NobsSubiTabs {
    @Override
    public void stopRefresh() {
        resetAndLoad();
        binding.grid.scrollToPosition(0);
        binding.gotoTopButton.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
    }
}
