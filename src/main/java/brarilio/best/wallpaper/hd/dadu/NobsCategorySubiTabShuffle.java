/*
 * Pull-to-refresh reloads this list through resetAndLoad, jumps to the first item, and hides the
 * go-to-top button and the spinner.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.view.View;

public class NobsCategorySubiTabShuffle extends NobsSubiTabs {

    @Override
    public void stopRefresh() {
        resetAndLoad();
        binding.grid.scrollToPosition(0);
        binding.gotoTopButton.setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
    }

}
