package brarilio.best.wallpaper.hd.dadu;

import android.view.View;

/**
 * A pull-to-refresh reloads from scratch, scrolls to the top and hides the status view.
 */
public class NobsCategorySubiTabShuffle extends NobsSubiTabs {

    @Override
    public void stopRefresh() {
        resetAndLoad();
        binding.recyclerView.scrollToPosition(0);
        binding.statusView.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

}
