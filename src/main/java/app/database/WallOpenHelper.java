/*
 * Opens the copied database file through SQLiteOpenHelper; its create and upgrade callbacks do
 * nothing here.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens wallam.db, which StartupManager.copyDatabase copies from the assets; its tables come with
 * that file.
 */
public class WallOpenHelper extends SQLiteOpenHelper {

    public WallOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * A version higher than the file's still opens, but no table is changed; the file's schema is
     * used as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
