package brarilio.best.wallpaper.hd.dadu.hump;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.AppSettings;

/**
 * The reload flag is kept in AppSettings.latestRefreshing rather than in this fragment instance.
 */
public class NobsSubiTabLatestHump extends NobsSubiTabsHump {

    @Override
    public void setReload(boolean value) {
        AppSettings.latestRefreshing = value;
    }

    @Override
    public boolean shouldReload() {
        return AppSettings.latestRefreshing;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
