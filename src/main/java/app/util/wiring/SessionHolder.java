/*
 * Lazily created process-wide holder for a WallDatabase, built with double-checked locking on the
 * volatile instance; only the database from the first getInstance call is stored, later ones are
 * ignored.
 */
package app.util.wiring;

import app.database.WallDatabase;

public class SessionHolder {

    public static volatile SessionHolder instance = null;

    public WallDatabase database;

    public SessionHolder(WallDatabase database) {
        this.database = database;
    }

    public static SessionHolder getInstance(WallDatabase database) {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if (instance == null) {
                    instance = new SessionHolder(database);
                }
            }
        }
        return instance;
    }
}
