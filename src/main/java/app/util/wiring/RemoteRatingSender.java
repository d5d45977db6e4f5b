/*
 * Reports a rating for a file by passing a config path with the filename as a query parameter to
 * HewaNativeTool.hewaLoadURL, together with the shared AlvaNetworkTool and
 * AppSettings.appConfigId. The sending method is static, while the double-checked singleton keeps
 * only the first database given to getInstance.
 */
package app.util.wiring;

import android.content.Context;

import app.AppSettings;
import app.database.WallDatabase;

import brarilio.best.wallpaper.hd.AlvaNetworkTool;
import brarilio.best.wallpaper.hd.HewaNativeTool;

public class RemoteRatingSender {

    public static volatile RemoteRatingSender instance = null;

    public WallDatabase database;

    public RemoteRatingSender(WallDatabase database) {
        this.database = database;
    }

    public static RemoteRatingSender getInstance(WallDatabase database) {
        if (instance == null) {
            synchronized (RemoteRatingSender.class) {
                if (instance == null) {
                    instance = new RemoteRatingSender(database);
                }
            }
        }
        return instance;
    }

    public static void sendRemoteRating(String filename, Context context) {
        String link = "config/add_remote_rating.php?filename=" + filename;

        AlvaNetworkTool networkTool = AlvaNetworkTool.getInstance();

        try {
            HewaNativeTool.getInstance()
                    .hewaLoadURL(context, networkTool, link, AppSettings.appConfigId);
        } catch (Exception e) {
            // A failure is only printed; the caller gets no signal that the rating was not sent.
            e.printStackTrace();
        }
    }
}
