package brarilio.best.wallpaper.hd.dadu;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.shared.common.core.AppSettings;

import java.util.concurrent.Executors;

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
        // pageIndex is reset to 0 and loadRatings runs on a background thread. Only then is the
        // list reset on the main thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                pageIndex = 0;
                loadRatings(activity);
                mainHandler.post(() -> {
                    resetAndLoad();
                    binding.recyclerView.scrollToPosition(0);
                    binding.emptyView.setVisibility(View.GONE);
                    binding.swipeLayout.setRefreshing(false);
                });
            }
        });
    }
}
