/*
 * Singleton access layer over the SQLite file wallam.db, holding one writable connection that the
 * constructor opens. Every method that touches the database locks on WallDatabase.class, so calls
 * from different threads run one at a time on the shared connection. queryWalls builds a paged,
 * sorted select of filenames filtered by permission bounds read from AppSettings. insertWall and
 * updateRatings write rows of the wall table, and getMax reads a column's maximum.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import app.AppSettings;

import brarilio.best.wallpaper.hd.tafi.TafiSubi;

import java.util.ArrayList;
import java.util.List;

public class WallDatabase {
    public WallOpenHelper openHelper;
    public static String lastQuery = "";
    public SQLiteDatabase database;
    /**
     * volatile so that the double-checked read in getInstance sees a fully built instance.
     */
    public static volatile WallDatabase instance;
    public WallDatabase(Context context) {
        // Opens the file wallam.db with the default cursor factory (null) and schema version 1.
        openHelper = new WallOpenHelper(context, "wallam.db", null, 1);
        // getWritableDatabase opens or creates the file at this point, so the first getInstance
        // call does disk work on the calling thread.
        database = openHelper.getWritableDatabase();
        // Turns write-ahead logging off, so the connection uses the rollback journal.
        database.disableWriteAheadLogging();
    }
    public static WallDatabase getInstance(@NonNull Context context) {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null)
            synchronized (WallDatabase.class) {
                if (instance == null) {
                    instance = new WallDatabase(context);
                }
            }
        return instance;
    }
    /**
     * Returns only filenames, one TafiSubi per row with its other fields unset. offset and limit
     * page the results; for example, offset 40 with limit 20 gives rows 41 to 60.
     */
    public List<TafiSubi> queryWalls(String category, String column, String order,
                                     int offset, int limit) {
        synchronized (WallDatabase.class) {
            List<TafiSubi> list = new ArrayList<>();
            String orderBy, sql;
            String[] args = null;
            // RANDOM() is an expression: quoted, SQLite would read it as a constant string.
            String sortColumn = "RANDOM()".equals(column) ? column : quoteIdentifier(column);
            // Any value other than DESC, compared ignoring case and surrounding spaces, becomes
            // ASC, and so does null.
            String sortOrder = order != null && "DESC".equalsIgnoreCase(order.trim()) ? "DESC" : "ASC";
            // Sorting by ratings adds title descending as a second key, so rows with equal ratings
            // come back in a fixed order.
            if ("ratings".equals(column))
                orderBy = " ORDER BY " + sortColumn + " " + sortOrder + ',' + "title" + " DESC";
            else orderBy = " ORDER BY " + sortColumn + " " + sortOrder;
            // "All" covers every category whose c_permission is at most hewaCategoryLock, while
            // any other value matches one category exactly. Both forms require a permission
            // between ov18SubiLock and ud18SubiLock, inclusive.
            if ("All".equals(category))
                sql = "SELECT DISTINCT filename FROM wall WHERE category IN (SELECT c_name FROM category WHERE c_permission <=" + AppSettings.settings.hewaCategoryLock + ")" + " AND permission BETWEEN " + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock + orderBy + " LIMIT " + offset + "," + limit + ";";
            else {
                sql = "SELECT DISTINCT filename FROM wall WHERE category=?" + " AND permission BETWEEN " + AppSettings.settings.ov18SubiLock + " AND " + AppSettings.settings.ud18SubiLock + orderBy + " LIMIT " + offset + "," + limit + ";";
                // The category is bound as an argument so quotes in it cannot alter the query
                args = new String[]{String.valueOf(category)};
            }
            // args stays null for "All" because that query has no placeholder.
            Cursor cursor = database.rawQuery(sql, args);
            // Reads column 0, the only one selected; DISTINCT has already removed repeated
            // filenames.
            while (cursor.moveToNext()) {
                TafiSubi wall = new TafiSubi();
                wall.subi_filename = cursor.getString(0);
                list.add(wall);
            }
            cursor.close();
            return list;
        }
    }
    public void insertWall(TafiSubi wall) {
        synchronized (WallDatabase.class) {
            ContentValues values = new ContentValues();
            values.put("id", wall.subi_id);
            values.put("filename", wall.subi_filename);
            values.put("title", wall.subi_title);
            values.put("category", wall.subi_category);
            values.put("ratings", wall.subi_ratings);
            values.put("favorite", wall.subi_favorite);
            values.put("permission", wall.subi_icheck);
            // SQLiteDatabase.insert reports a failed insert, such as a constraint conflict, by
            // returning -1 instead of throwing.
            database.insert("wall", null, values);
        }
    }
    public void updateRatings(TafiSubi wall) {
        synchronized (WallDatabase.class) {
            // The rating is written into the SQL as a number and the filename is bound, so every
            // row with that filename gets the new rating.
            String sql = "UPDATE wall SET ratings=" + wall.subi_ratings + " WHERE filename=?;";
            database.execSQL(sql, new Object[]{String.valueOf(wall.subi_filename)});
        }
    }
    public int getMax(String column) {
        synchronized (WallDatabase.class) {
            String sql = "SELECT MAX(" + quoteIdentifier(column) + ") FROM wall";
            Cursor cursor = database.rawQuery(sql, null);
            // Stays -1 only if the cursor has no row; MAX returns a row even on an empty table,
            // with NULL as its value.
            int max = -1;
            if (cursor.moveToNext()) {
                max = cursor.getInt(0);
            }
            cursor.close();
            return max;
        }
    }
    /**
     * Splits on a single space or a comma and joins one LIKE per term with OR. For example, "red
     * car" gives (title LIKE '%red%' OR title LIKE '%car%'). Adjacent separators produce an empty
     * term, '%%', which matches every non-null title.
     */
    public String buildTitleFilter(String query) {
        String filter = "";
        // The regex " |," splits at each single space or comma. String.split drops trailing empty
        // terms but keeps leading ones; for example, ",red" gives "" and "red".
        String[] filters = query.split(" |,");
        for (int i = 0; i < filters.length; i++) {
            // Doubling single quotes keeps each term inside its SQL string literal; for example,
            // it's becomes it''s.
            String term = filters[i].replace("'", "''");
            if (i == 0) {filter += "title LIKE '%" + term + "%'"; continue;}
            filter = filter + " OR title LIKE '%" + term + "%'";
        }
        // The parentheses let a caller join the filter with AND without the ORs binding to the
        // wrong side.
        return "(" + filter + ")";
    }
    private static String quoteIdentifier(String name) {
        // Wraps the name in double quotes and doubles any inner ones; for example, my"col becomes
        // "my""col", and a null name becomes "null".
        return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
    }
}
