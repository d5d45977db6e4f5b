/*
 * Fetches a JSON list of other apps from the server and folder named in AppSettings.settings, with
 * "apps.json" appended to the folder. The JSON is parsed with Gson into a TafiBalumMoreList, and
 * the entries to show are returned. The ServiceLocator repository is built in the constructor but
 * not used by loadMoreApps. The fetch runs synchronously on the thread that calls loadMoreApps.
 */
package app.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import app.AppSettings;

import app.util.wiring.ServiceLocator;

import brarilio.best.wallpaper.hd.AlvaNetworkTool;
import brarilio.best.wallpaper.hd.HewaApplication;
import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.tafi.TafiBalumMore;
import brarilio.best.wallpaper.hd.tafi.TafiBalumMoreList;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsViewModel extends androidx.lifecycle.AndroidViewModel {

    public ServiceLocator repository;

    public MoreAppsViewModel(@NonNull Application application) {
        super(application);

        repository = ServiceLocator.getInstance(((HewaApplication) application).getDatabase());
    }

    /**
     * Returns null when no JSON comes back or when an exception is thrown before the list exists.
     * Returns an empty list when the parsed object is null or its ok flag is not positive. Any
     * exception, such as a null inner list, is printed and swallowed, so a list already started is
     * returned holding whatever entries were added before the failure.
     */
    public List<TafiBalumMore> loadMoreApps(@NonNull Context context) {
        ArrayList<TafiBalumMore> list = null;
        try {
            AlvaNetworkTool tool = new AlvaNetworkTool();
            String json = HewaNativeTool.getInstance()
                    .hewaLoadBalumMoreURL(context, tool, AppSettings.settings.alvaMoreServer,
                            AppSettings.settings.alvaMoreFolder + "apps.json");
            if (json != null) {
                list = new ArrayList<>();
                TafiBalumMoreList moreList = new Gson().fromJson(json, TafiBalumMoreList.class);
                String packageName = context.getPackageName();
                if (moreList != null && moreList.ok > 0) {
                    // Skip entries without a package and this app itself
                    for (TafiBalumMore more : moreList.tafiBalumMoreList) {
                        if (more.balumMorePkg != null && !more.balumMorePkg.equals(packageName)) {
                            list.add(more);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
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
            return (T) new MoreAppsViewModel(application);
        }
    }
}
