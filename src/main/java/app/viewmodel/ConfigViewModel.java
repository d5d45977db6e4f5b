/*
 * Holds the StartupManager obtained from the HewaApplication's database so screens can reach it
 * through the ViewModel lifecycle; it adds no logic of its own. An application that is not a
 * HewaApplication fails at the constructor's cast.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.util.wiring.StartupManager;

import brarilio.best.wallpaper.hd.HewaApplication;

public class ConfigViewModel extends androidx.lifecycle.AndroidViewModel {

    public StartupManager repository;

    public ConfigViewModel(@NonNull Application application) {
        super(application);

        repository = StartupManager.getInstance(((HewaApplication) application).getDatabase());
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        @NonNull
        public Application application;

        public Factory(@NonNull Application application) {
            this.application = application;
        }

        /**
         * Always builds a ConfigViewModel, whatever class is asked for.
         */
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ConfigViewModel(application);
        }
    }
}
