/*
 * Wraps one private SharedPreferences file holding the user's unlock, rating, level and age
 * choices. getInstance hands out a single shared object built from the application context. Each
 * getter reads its key with a default, and each setter writes with apply.
 */
package app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored state: unlocked (VIP, earned by rating or the VIP dialog), the content level,
 * the adult choice and whether the app was rated. Kept in SharedPreferences.
 */
public class AdGate {

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built object that
     * another thread has published.
     */
    public static volatile AdGate instance = null;

    public SharedPreferences prefs;

    public AdGate(Context context) {
        // The application context keeps the shared object from holding on to the Activity that
        // first asked for it.
        prefs = context.getApplicationContext().getSharedPreferences("hewa_settings", Context.MODE_PRIVATE);
    }

    public static AdGate getInstance(Context context) {
        if (instance == null) {
            synchronized (AdGate.class) {
                if (instance == null) {
                    instance = new AdGate(context);
                }
            }
        }
        return instance;
    }

    /** True once unlockAll has written "hewa_unlocked". */
    public boolean isUnlocked() {
        return prefs.getBoolean("hewa_unlocked", false);
    }

    public void setSubiLevel(int level) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read straight after a setter already sees the new value.
        prefs.edit().putInt("subi_level", level).apply();
    }

    /** 1 over 18, -1 under 18, 0 not chosen. */
    public int getAdultChoice() {
        return prefs.getInt("hewa_adult_choice", 0);
    }

    public void setAdultChoice(int choice) {
        prefs.edit().putInt("hewa_adult_choice", choice).apply();
    }

    public boolean isRated() {
        return prefs.getBoolean("hewa_rated", false);
    }

    public void setRated(boolean rated) {
        prefs.edit().putBoolean("hewa_rated", rated).apply();
    }
}
