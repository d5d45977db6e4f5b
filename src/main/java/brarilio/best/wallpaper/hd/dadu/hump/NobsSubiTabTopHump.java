package brarilio.best.wallpaper.hd.dadu.hump;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.AppSettings;

/**
 * The reload flag is kept in AppSettings.topRefreshing, outside this fragment instance.
 */
public class NobsSubiTabTopHump extends NobsSubiTabsHump {

    @Override
    public void setReload(boolean value) {
        AppSettings.topRefreshing = value;
    }

    @Override
    public boolean shouldReload() {
        return AppSettings.topRefreshing;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
