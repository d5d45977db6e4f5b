package brarilio.best.wallpaper.hd.dadu;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.AppSettings;


public class NobsSubiTabTop extends NobsSubiTabs {
    @Override
    public void setProgress(boolean progress) {
        // The refreshing flag is kept in AppSettings rather than in the fragment.
        AppSettings.topRefreshing = progress;
    }

    @Override
    public boolean needsRefresh() {
        return AppSettings.topRefreshing;
    }

    @Override
    public void stopRefresh() {
        // currentPage is reset to 0 and loadRatings runs on a background thread. Only then is the
        // list reset on the main thread.
        AppSettings.background.execute(() -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                currentPage = 0;
                loadRatings(activity);
                handler.post(() -> {
                    resetAndLoad();
                    binding.grid.scrollToPosition(0);
                    binding.gotoTopButton.setVisibility(View.GONE);
                    binding.swipeRefresh.setRefreshing(false);
                });
            }
        });
    }
}
