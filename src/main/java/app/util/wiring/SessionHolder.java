package app.util.wiring;

import app.database.WallDatabase;

public class SessionHolder {

    public static volatile SessionHolder instance = null;

    public WallDatabase database;

    public SessionHolder(WallDatabase callback) {
        this.database = callback;
    }

    /**
     * Double-checked lazy creation; later calls return the first holder whatever database they
     * pass.
     */
    public static SessionHolder getInstance(WallDatabase callback) {
        if (instance == null) {
            synchronized (SessionHolder.class) {
                if (instance == null) {
                    instance = new SessionHolder(callback);
                }
            }
        }
        return instance;
    }
}
