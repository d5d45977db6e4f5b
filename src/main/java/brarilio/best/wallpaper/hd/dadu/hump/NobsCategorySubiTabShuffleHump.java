/*
 * Same base tab, with onSaveInstanceState emptied so that no state goes into the bundle.
 */
package brarilio.best.wallpaper.hd.dadu.hump;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class NobsCategorySubiTabShuffleHump extends NobsSubiTabsHump {

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }
}
