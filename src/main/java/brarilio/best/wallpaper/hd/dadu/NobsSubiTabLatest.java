/*
 * A NobsSubiTabs variant that keeps its refresh flag in AppSettings.latestRefreshing, and whose
 * pull-to-refresh loads items through the view model on a background thread. Only a non-empty
 * result resets the list, scrolls to the top and hides the go-to-top button; the spinner stops in
 * either case.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.content.Context;
import android.view.View;

import app.AppSettings;

import brarilio.best.wallpaper.hd.tafi.TafiSubi;

import java.util.List;

public class NobsSubiTabLatest extends NobsSubiTabs {
    @Override
    public void setProgress(boolean progress) {
        AppSettings.latestRefreshing = progress;
    }

    @Override
    public boolean needsRefresh() {
        return AppSettings.latestRefreshing;
    }

    @Override
    public void stopRefresh() {
        AppSettings.background.execute(() -> {
            Context context = getContext();
            if (context != null) {
                List<TafiSubi> newest = viewModel.loadSubis(context);
                handler.post(() -> {
                    // newest is only checked for content; the grid itself is refilled by
                    // resetAndLoad.
                    if (newest != null && newest.size() > 0) {
                        resetAndLoad();
                        binding.grid.scrollToPosition(0);
                        binding.gotoTopButton.setVisibility(View.GONE);
                    }
                    binding.swipeRefresh.setRefreshing(false);
                });
            }
        });
    }
}
