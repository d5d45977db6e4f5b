/*
 * Serves pages, counts and page totals of items from the wall table for the list screens, using
 * the WallDatabase held by a SessionHolder built from the HewaApplication's database. Paging reads
 * pageSize and batchSize from AppSettings, and the permission range ov18SubiLock to ud18SubiLock
 * from AppSettings.settings, so every query follows the current settings. The raw queries written
 * here lock WallDatabase.class, the same lock the other view models take. The filter page depends
 * on WallDatabase.lastQuery having been set before it is requested.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.AppSettings;

import app.database.WallDatabase;
import app.util.wiring.SessionHolder;

import brarilio.best.wallpaper.hd.HewaApplication;
import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;

import java.util.ArrayList;
import java.util.List;

public class SubiViewModel extends androidx.lifecycle.AndroidViewModel {

    public SessionHolder repository;

    public SubiViewModel(@NonNull Application application) {
        super(application);

        repository = SessionHolder.getInstance(((HewaApplication) application).getDatabase());
    }

    /**
     * Hands the shared database and the paging position to HewaNativeTool.syncRatings; this model
     * adds nothing around the call.
     */
    public void reportSubi(Context context, String orderColumn, int beginIndex, String category) {
        HewaNativeTool.getInstance().syncRatings(repository.database, context, orderColumn, beginIndex, category);
    }

    public List<TafiSubi> loadSubis(Context context) {
        return HewaNativeTool.getInstance().fetchNewestSubi(repository.database, context);
    }

    /**
     * Returns one page of items. nobsId picks the source: 3 the newest page, 4 the default
     * filter, 5 favorites, any other value the general query.
     */
    public List<TafiSubi> loadSubiPage(String category, int nobsId, String column, String order, final int page) {
        // Worked example with pageSize 20 and batchSize 60: page 4 starts at row 80. In default
        // mode the offset stays 80. Otherwise it drops to 60 (80/60 is 1 whole batch), so the
        // batchSize rows fetched start at a batch boundary and here include rows 80 to 99.
        int offset = AppSettings.pageSize * page;
        // Outside the default mode the offset is aligned to whole batches
        if (AppSettings.settings.hewaAppMode != 0) {
            int start = page * AppSettings.pageSize;
            int batchSize = AppSettings.batchSize;
            offset = batchSize * (start / batchSize);
        }
        List<TafiSubi> list;
        // The newest page ignores page and offset and always reads the first pageSize rows; the
        // other three sources read batchSize rows starting at offset.
        if (nobsId != 3) {
            if (nobsId != 4) {
                if (nobsId != 5) {
                    list = repository.database.queryWalls(category, column, order, offset, AppSettings.batchSize);
                } else {
                    WallDatabase database = repository.database;
                    int limit = AppSettings.batchSize;
                    synchronized (WallDatabase.class) {
                        ArrayList<TafiSubi> favorites = new ArrayList<>();
                        // Only filenames are selected, so the TafiSubi objects from the favorite
                        // and filter branches carry nothing but subi_filename. DISTINCT keeps a
                        // single entry for a filename stored in several rows.
                        String query = "SELECT DISTINCT filename FROM wall WHERE LENGTH(favorite)>0 AND permission BETWEEN "
                                + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock
                                + " ORDER BY " + column + " " + order
                                + " LIMIT " + offset + "," + limit;
                        Cursor cursor = database.database.rawQuery(query, null);
                        while (cursor.moveToNext()) {
                            TafiSubi subi = new TafiSubi();
                            subi.subi_filename = cursor.getString(0);
                            favorites.add(subi);
                        }
                        cursor.close();
                        list = favorites;
                    }
                }
            } else {
                WallDatabase database = repository.database;
                // lastQuery is static, so this page shows whatever filter was last stored there by
                // any caller.
                String filter = WallDatabase.lastQuery;
                int limit = AppSettings.batchSize;
                synchronized (WallDatabase.class) {
                    ArrayList<TafiSubi> filtered = new ArrayList<>();
                    String query = "SELECT DISTINCT filename FROM wall WHERE " + database.buildTitleFilter(filter)
                            + " AND permission BETWEEN "
                            + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock
                            + " ORDER BY " + column + " " + order + " LIMIT "
                            + offset + "," + limit;
                    Cursor cursor = database.database.rawQuery(query, null);
                    while (cursor.moveToNext()) {
                        TafiSubi subi = new TafiSubi();
                        subi.subi_filename = cursor.getString(0);
                        filtered.add(subi);
                    }
                    cursor.close();
                    list = filtered;
                }
            }
        } else {
            list = repository.database.queryWalls(category, column, order, 0, AppSettings.pageSize);
        }
        return list;
    }

    public int countSubis(String category) {
        WallDatabase database = repository.database;
        int count;
        synchronized (WallDatabase.class) {
            String query;
            String[] args;
            // "All" counts items across every category whose c_permission is within
            // hewaCategoryLock, the same bound loadCategories applies. Any other value, including
            // null, is bound as a single category name.
            if ("All".equals(category)) {
                query = "SELECT COUNT(DISTINCT filename) FROM wall WHERE category IN (SELECT c_name FROM category WHERE c_permission <="
                        + AppSettings.settings.hewaCategoryLock + ") AND permission BETWEEN "
                        + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock
                        + ";";
                args = null;
            } else {
                query = "SELECT COUNT(DISTINCT filename) FROM wall WHERE category=? AND permission BETWEEN "
                        + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock + ";";
                args = new String[]{String.valueOf(category)};
            }
            Cursor cursor = database.database.rawQuery(query, args);
            // The count query returns one row, so count stays 0 only if no row comes back.
            count = 0;
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Rounds up: 45 items at pageSize 20 give 2 full pages plus a remainder of 5, so 3 pages. Zero
     * items give 0 pages, and a pageSize of 0 would throw ArithmeticException.
     */
    public int pageCount(int itemCount) {
        int pageSize = AppSettings.pageSize;
        int remainder = itemCount % pageSize;
        int pages = itemCount / pageSize;
        return remainder != 0 ? pages + 1 : pages;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        public Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        /**
         * Returns a new SubiViewModel regardless of modelClass.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new SubiViewModel(application);
        }
    }
}
