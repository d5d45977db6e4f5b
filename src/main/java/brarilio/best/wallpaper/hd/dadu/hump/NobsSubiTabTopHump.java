package brarilio.best.wallpaper.hd.dadu.hump;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.wall.base.core.AppSettings;

/**
 * The reload flag is kept in AppSettings.topReload, outside this fragment instance.
 */
public class NobsSubiTabTopHump extends NobsSubiTabsHump {

    @Override
    public void setReload(boolean value) {
        AppSettings.topReload = value;
    }

    @Override
    public boolean shouldReload() {
        return AppSettings.topReload;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
