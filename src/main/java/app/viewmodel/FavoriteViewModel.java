/*
 * Reads and writes the favorite mark of items in the wall table, through the database held by a
 * RemoteRatingSender. Both calls lock WallDatabase.class, the same lock the other view models here
 * take, so a check and a mark do not interleave with their queries.
 */
package app.viewmodel;

import android.app.Application;
import android.database.Cursor;

import androidx.annotation.NonNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.util.wiring.RemoteRatingSender;

import app.database.WallDatabase;

import brarilio.best.wallpaper.hd.HewaApplication;

public class FavoriteViewModel extends androidx.lifecycle.AndroidViewModel {

    public RemoteRatingSender repository;

    public FavoriteViewModel(@NonNull Application application) {
        super(application);

        repository = RemoteRatingSender.getInstance(((HewaApplication) application).getDatabase());
    }

    /**
     * An item counts as a favorite when any row with that filename has a non-empty favorite value;
     * a NULL or empty value fails LENGTH(favorite)>0. A null filename is bound as the text "null",
     * because String.valueOf turns null into that string.
     */
    public boolean isFavorite(String subi_filename) {
        WallDatabase database = repository.database;
        synchronized (WallDatabase.class) {
            String query = "SELECT favorite FROM wall WHERE filename =? AND LENGTH(favorite)>0;";
            Cursor cursor = database.database.rawQuery(query, new String[]{String.valueOf(subi_filename)});
            boolean found = cursor.moveToNext();
            cursor.close();
            return found;
        }
    }

    /**
     * Updates every row sharing the filename; if no such row exists, nothing changes and no row is
     * added.
     */
    public void setFavorite(String subi_filename, boolean isFavorite) {
        WallDatabase database = repository.database;
        synchronized (WallDatabase.class) {
            // A favorite is stored as the time it was set; an empty value clears it
            String update = "UPDATE wall SET favorite=? WHERE filename=?;";
            database.database.execSQL(update, new Object[]{
                    isFavorite ? Long.toString(System.currentTimeMillis()) : "",
                    String.valueOf(subi_filename)});
        }
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        public Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new FavoriteViewModel(application);
        }
    }
}
