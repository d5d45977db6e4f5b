/*
 * A NobsSubiTabs variant that turns updateTotalCount into a no-op and removes a grid item when the
 * viewer returns result code 10 with isFav false, as NobsOure sends for sourceType 5. It keeps
 * itemCount, pageCount and currentPage in step and finishes the activity when the list empties.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.AppSettings;

public class NobsSubiFavor extends NobsSubiTabs {
    @Override
    public void updateTotalCount() {}

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10 && data != null) {
            int position = data.getIntExtra("position", -1);
            if (!data.getBooleanExtra("isFav", true)) {
                // itemCount is lowered first; when it lands on a multiple of pageSize a page is
                // gone, so with pageSize 20 going from 21 to 20 lowers pageCount by one.
                if (--itemCount % AppSettings.pageSize == 0) {
                    int pages = --pageCount;
                    int page = currentPage;
                    // The last item of the first page is gone, so there is nothing left to show
                    if (page == pages && position == 0 && (currentPage = page - 1) < 0) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                        return;
                    }
                }
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
