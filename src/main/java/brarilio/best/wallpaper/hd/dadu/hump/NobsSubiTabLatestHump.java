package brarilio.best.wallpaper.hd.dadu.hump;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.wall.base.core.AppSettings;

/**
 * The reload flag is kept in AppSettings.latestReload rather than in this fragment instance.
 */
public class NobsSubiTabLatestHump extends NobsSubiTabsHump {

    @Override
    public void setReload(boolean value) {
        AppSettings.latestReload = value;
    }

    @Override
    public boolean shouldReload() {
        return AppSettings.latestReload;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
