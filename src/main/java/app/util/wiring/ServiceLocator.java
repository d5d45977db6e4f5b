/*
 * Double-checked lazy singleton whose constructor ignores the database it receives, so the
 * instance holds no state; the first getInstance call creates it and every later call returns it.
 */
package app.util.wiring;

import app.database.WallDatabase;

public class ServiceLocator {

    public static volatile ServiceLocator instance = null;

    public ServiceLocator(WallDatabase database) {
        
    }

    public static ServiceLocator getInstance(WallDatabase database) {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator(database);
                }
            }
        }
        return instance;
    }
}
