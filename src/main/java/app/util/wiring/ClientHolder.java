/*
 * Lazily created process-wide holder for a WallDatabase, using double-checked locking on the
 * volatile instance. Only the database passed to the first getInstance call is kept; later
 * arguments are ignored.
 */
package app.util.wiring;

import app.database.WallDatabase;

public class ClientHolder {

    public static volatile ClientHolder instance = null;

    public WallDatabase database;

    public ClientHolder(WallDatabase database) {
        this.database = database;
    }

    public static ClientHolder getInstance(WallDatabase database) {
        if (instance == null) {
            synchronized (ClientHolder.class) {
                if (instance == null) {
                    instance = new ClientHolder(database);
                }
            }
        }
        return instance;
    }
}
