/*
 * Tab variant that updates its counts locally when the viewer returns result code 10 with isFav
 * false, then redisplays the current page. Its refreshItemCount is empty, so recounting never
 * re-queries.
 */
package brarilio.best.wallpaper.hd.dadu.hump;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.AppSettings;

public class NobsSubiFavorHump extends NobsSubiTabsHump {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10 && data != null) {

            int targetIndex = data.getIntExtra("position", -1);
            boolean isFavorite = data.getBooleanExtra("isFav", true);

            if (!isFavorite) {
                itemCount--;
                // With pageSize 20, itemCount going from 21 to 20 lowers pageCount by one. If
                // currentPage now equals pageCount and the position was 0, it steps back a page,
                // and below page 0 the host finishes.
                if (itemCount % AppSettings.pageSize == 0) {
                    pageCount--;
                    if (currentPage == pageCount && targetIndex == 0) {
                        currentPage--;
                        if (currentPage < 0) {
                            Activity host = getActivity();
                            if (host != null) {
                                host.finish();
                            }
                            return;
                        }
                    }
                }
                showPage(currentPage);
            }
        }
    }

    @Override
    public void refreshItemCount() {
    }
}
