/*
 * Reads the category table into TafiCategory objects for display, filtered by the permission level
 * in AppSettings.settings. The query runs on the database handle held by a ClientHolder built from
 * the application's database. It runs inside a lock on WallDatabase.class, which the other view
 * models in this package also take, so their reads and writes do not interleave. The application
 * must be a HewaApplication, or the constructor's cast throws ClassCastException.
 */
package app.viewmodel;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.AppSettings;

import app.database.WallDatabase;
import app.util.wiring.ClientHolder;

import brarilio.best.wallpaper.hd.HewaApplication;
import brarilio.best.wallpaper.hd.tafi.TafiCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryViewModel extends androidx.lifecycle.AndroidViewModel {

    public ClientHolder repository;

    public CategoryViewModel(@NonNull Application application) {
        super(application);

        repository = ClientHolder.getInstance(((HewaApplication) application).getDatabase());
    }

    /**
     * The query is rebuilt from the current settings on each call, so a settings change shows on
     * the next load; for example, hewaCategoryLock 2 with a negative ud18SubiLock gives "SELECT *
     * FROM category WHERE c_permission<=2 AND c_has_sketchy > 0;". When no row matches, the result
     * is an empty list, not null.
     */
    public List<TafiCategory> loadCategories() {
        WallDatabase database = repository.database;
        ArrayList<TafiCategory> list;
        synchronized (WallDatabase.class) {
            list = new ArrayList<>();
            StringBuilder builder;
            String suffix;
            // A negative lock limits the list to categories that have sketchy items
            if (AppSettings.settings.ud18SubiLock < 0) {
                builder = new StringBuilder();
                builder.append("SELECT * FROM category WHERE c_permission<=");
                builder.append(AppSettings.settings.hewaCategoryLock);
                builder.append(" AND ");
                builder.append("c_has_sketchy");
                suffix = " > 0;";
            } else {
                builder = new StringBuilder();
                builder.append("SELECT * FROM category WHERE c_permission<=");
                builder.append(AppSettings.settings.hewaCategoryLock);
                suffix = ";";
            }
            String query = builder.append(suffix).toString();
            Cursor cursor = database.database.rawQuery(query, null);
            while (cursor.moveToNext()) {
                TafiCategory category = new TafiCategory();
                category.hewaCategoryName = cursor.getString(cursor.getColumnIndex("c_name"));
                category.hewaCategoryTitle = cursor.getInt(cursor.getColumnIndex("c_title_id"));
                category.hewaCategoryIcon = cursor.getInt(cursor.getColumnIndex("c_image_id"));
                category.hewaCategoryPermission = cursor.getInt(cursor.getColumnIndex("c_permission"));
                list.add(category);
            }
            cursor.close();
        }
        return list;
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        public Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        /**
         * Ignores modelClass and returns a new CategoryViewModel on every call, whatever class was
         * asked for.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new CategoryViewModel(application);
        }
    }
}
