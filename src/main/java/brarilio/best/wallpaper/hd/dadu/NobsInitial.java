/*
 * Startup fragment that, once its activity exists, measures the screen and stores derived grid
 * sizes in static AppSettings fields, then refreshes category rows in the database and starts
 * background config loading. The view model's repository is the shared hub: its copyDatabase step
 * runs first, the category updates then write through its database, and the loading tasks run
 * against it last. The layout itself is only an inflated data-binding view with no logic.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.AppSettings;
import app.binding.ImageProgressBinding;
import app.database.WallDatabase;
import app.util.wiring.StartupManager;
import app.viewmodel.ConfigViewModel;

import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NobsInitial extends Fragment {

    /**
     * Holds the inflated layout binding, assigned in onCreateView.
     */
    public ImageProgressBinding binding;
    /**
     * Assigned in onActivityCreated and read there for its repository; it stays null until then.
     */
    public ConfigViewModel viewModel;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Activity activity = getActivity();
        if (activity != null) {
            // The view model is scoped to this fragment, and its factory is built from the
            // Application rather than the Activity.
            viewModel = new ViewModelProvider(this, new ConfigViewModel.Factory(activity.getApplication())).get(ConfigViewModel.class);

            final Resources resources = activity.getResources();
            int statusBarHeight;
            // getIdentifier returns 0 when the named resource does not exist, which is why the
            // branch below tests for a positive id.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            // fallback of 25dp when the system does not expose the status bar height
            int fallbackHeight = (int) ((25 * resources.getDisplayMetrics().density) + 0.5f);
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            } else {
                statusBarHeight = fallbackHeight;
            }

            DisplayMetrics metrics = resources.getDisplayMetrics();
            AppSettings.screenWidth = metrics.widthPixels;
            AppSettings.screenHeight = metrics.heightPixels;
            // Width over height, e.g. 1080 / 2340 ≈ 0.46; the float casts keep it from becoming
            // integer division and collapsing to 0.
            AppSettings.screenRatio = ((float) AppSettings.screenWidth / (float) AppSettings.screenHeight);

            int tabsHeight = resources.getDimensionPixelSize(R.dimen.hewaTabsBarHeight);
            // subiMargin is doubled for both sides of a cell and multiplied by three cells, e.g.
            // an 8 px margin gives 8 * 2 * 3 = 48 px.
            int widthModifier = (resources.getDimensionPixelSize(R.dimen.subiMargin) * 2) * 3;
            int heightModifier = (resources.getDimensionPixelSize(R.dimen.subiMargin) * 2) * 3;
            int toolbarHeight = resources.getDimensionPixelSize(R.dimen.hewaToolbarHeight);
            int bottomHeight = resources.getDimensionPixelSize(R.dimen.subiBottomHeight);
            int availableWidth = AppSettings.screenWidth - widthModifier;
            // Subtracts every fixed bar plus the margins, e.g. 2340 - (63 + 147 + 126 + 48 + 150)
            // = 1806 px left for the grid.
            int availableHeight = AppSettings.screenHeight - (statusBarHeight + toolbarHeight + tabsHeight + heightModifier + bottomHeight);

            // very tall status bars (display cutouts) are left out of the grid height
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) && (statusBarHeight > 100))
                availableHeight = (AppSettings.screenHeight - (toolbarHeight + tabsHeight + heightModifier + bottomHeight));

            // The swipe grid also covers the tab strip, so the tab height is added back, e.g. 1806
            // + 126 = 1932.
            int screenHeightGridSwipe = availableHeight + tabsHeight;
            // The cast truncates, e.g. (1080 - 48) / 3f = 344.0 gives 344; columnHeight and
            // rowHeight are derived the same way from their own heights.
            AppSettings.columnWidth = (int) (availableWidth / 3f);
            AppSettings.columnHeight = (int) (availableHeight / 3f);
            AppSettings.columnWidthCopy = AppSettings.columnWidth;
            AppSettings.rowHeight = (int) (screenHeightGridSwipe / 3f);
            AppSettings.itemWidth = AppSettings.columnWidth;
            // Items use a 2:3 aspect, e.g. a width of 344 gives a height of 516.
            AppSettings.itemHeight = (int) (1.5 * AppSettings.itemWidth);
            AppSettings.gridBase = AppSettings.screenWidth;
            // Uses the full screen width with no margins removed and integer division, e.g. 1080 /
            // 3 = 360, so it can differ from columnWidth.
            AppSettings.gridWidth = AppSettings.gridBase / 3;

            viewModel.repository.copyDatabase(activity, true, false);

            final StartupManager repository = viewModel.repository;
            // The five arrays below are parallel: index i in each describes the same category, and
            // the loop is bounded by the names array alone, so a shorter companion array throws
            // ArrayIndexOutOfBoundsException.
            String[] hewaWallCtgNames = new String[]{"3D", "abstract", "aircraft", "animals", "anime_boys", "anime_girls", "artwork", "asian_girls", "blonde", "brunette", "car", "cats", "celebrity", "cityscape", "colorful", "cyberpunk", "dark", "dog", "fantasy_art", "fantasy_girl", "food", "humor", "landscapes", "macro", "men", "military", "minimalism", "monochrome", "motorcycle", "mountains", "movies", "music", "nature", "quote", "science_fiction", "space", "tattoo", "technology", "textures", "video_games", "women"};
            int[] hewaWallCtgPerms = new int[]{0, 0, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0, 2, 0, 0, 1, 1, 0, 1, 1, 0, 2, 0, 1, 1, 0, 1, 1, 1, 0, 2, 1, 0, 2, 1, 0, 1, 2, 1, 2, 1};
            int[] hewaWallCtg18 = new int[]{0, 0, 0, 0, 0, 1, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1};
            int[] hewaWallCtgTitles = new int[]{R.string.ctg_hewa_3d, R.string.ctg_hewa_abstract, R.string.ctg_hewa_aircraft, R.string.ctg_hewa_animals, R.string.ctg_hewa_anime_boys, R.string.ctg_hewa_anime_girls, R.string.ctg_hewa_artwork, R.string.ctg_hewa_asian_girls, R.string.ctg_hewa_blonde, R.string.ctg_hewa_brunette, R.string.ctg_hewa_car, R.string.ctg_hewa_cats, R.string.ctg_hewa_celebrity, R.string.ctg_hewa_cityscape, R.string.ctg_hewa_colorful, R.string.ctg_hewa_cyberpunk, R.string.ctg_hewa_dark, R.string.ctg_hewa_dog, R.string.ctg_hewa_fantasy_art, R.string.ctg_hewa_fantasy_girls, R.string.ctg_hewa_food, R.string.ctg_hewa_humor, R.string.ctg_hewa_landscape, R.string.ctg_hewa_macro, R.string.ctg_hewa_men, R.string.ctg_hewa_military, R.string.ctg_hewa_minimalism, R.string.ctg_hewa_monochrome, R.string.ctg_hewa_motorcycle, R.string.ctg_hewa_mountains, R.string.ctg_hewa_movies, R.string.ctg_hewa_music, R.string.ctg_hewa_nature, R.string.ctg_hewa_quote, R.string.ctg_hewa_science_fiction, R.string.ctg_hewa_space, R.string.ctg_hewa_tattoo, R.string.ctg_hewa_technology, R.string.ctg_hewa_textures, R.string.ctg_hewa_video_games, R.string.ctg_hewa_women};
            int[] hewaWallCtgIcons = new int[]{R.drawable.ctg_hewa_3d, R.drawable.ctg_hewa_abstract, R.drawable.ctg_hewa_aircraft, R.drawable.ctg_hewa_animals, R.drawable.ctg_hewa_anime_boys, R.drawable.ctg_hewa_anime_girls, R.drawable.ctg_hewa_artwork, R.drawable.ctg_hewa_asian_girls, R.drawable.ctg_hewa_blonde, R.drawable.ctg_hewa_brunette, R.drawable.ctg_hewa_car, R.drawable.ctg_hewa_cats, R.drawable.ctg_hewa_celebrity, R.drawable.ctg_hewa_cityscape, R.drawable.ctg_hewa_colorful, R.drawable.ctg_hewa_cyberpunk, R.drawable.ctg_hewa_dark, R.drawable.ctg_hewa_dog, R.drawable.ctg_hewa_fantasy_art, R.drawable.ctg_hewa_fantasy_girls, R.drawable.ctg_hewa_food, R.drawable.ctg_hewa_humor, R.drawable.ctg_hewa_landscape, R.drawable.ctg_hewa_macro, R.drawable.ctg_hewa_men, R.drawable.ctg_hewa_military, R.drawable.ctg_hewa_minimalism, R.drawable.ctg_hewa_monochrome, R.drawable.ctg_hewa_motorcycle, R.drawable.ctg_hewa_mountains, R.drawable.ctg_hewa_movies, R.drawable.ctg_hewa_music, R.drawable.ctg_hewa_nature, R.drawable.ctg_hewa_quote, R.drawable.ctg_hewa_science_fiction, R.drawable.ctg_hewa_space, R.drawable.ctg_hewa_tattoo, R.drawable.ctg_hewa_technology, R.drawable.ctg_hewa_textures, R.drawable.ctg_hewa_video_games, R.drawable.ctg_hewa_women};
            for (int hewaWallCtg = 0; hewaWallCtg < hewaWallCtgNames.length; hewaWallCtg++) {
                // Every field is filled on the category object, but only the title and icon
                // resource ids are written to the database below.
                final TafiCategory category = new TafiCategory();
                category.hewaCategoryName = hewaWallCtgNames[hewaWallCtg];
                category.hewaCategoryPermission = hewaWallCtgPerms[hewaWallCtg];
                category.hewaCategoryTitle = hewaWallCtgTitles[hewaWallCtg];
                category.hewaCategoryIcon = hewaWallCtgIcons[hewaWallCtg];
                category.hewaCategoryHas18 = hewaWallCtg18[hewaWallCtg];
                WallDatabase database = repository.database;
                // refresh the localized title and icon of the stored category
                synchronized (WallDatabase.class) {
                    ContentValues values = new ContentValues();
                    values.put("c_title_id", category.hewaCategoryTitle);
                    values.put("c_image_id", category.hewaCategoryIcon);
                    // Rows are matched by c_name; when no row has that name the update changes
                    // nothing and no row is inserted.
                    database.database.update("category", values, "c_name=?", new String[]{category.hewaCategoryName});
                }
            }

            // start one loading task per source, in random order
            ArrayList<Integer> sourceIndexes = new ArrayList<>(Arrays.asList(0, 1));
            final int sourceCount = sourceIndexes.size();
            // The shuffle picks which source comes first at random, and firstSourceIndex is read
            // only after it so it records that choice.
            Collections.shuffle(sourceIndexes);
            // The shared flags are reset before any task is submitted, so the loading tasks start
            // from fresh state.
            AppSettings.sourceLoaded = false;
            AppSettings.firstSourceIndex = sourceIndexes.get(0);
            repository.retryCount = 0;
            // One thread per source lets both loadConfig calls run at the same time instead of
            // queuing.
            ExecutorService service = Executors.newFixedThreadPool(sourceCount);
            for (final int sourceIndex : sourceIndexes) {
                // Each task receives sourceCount, here 2, along with its own index.
                service.execute(() -> repository.loadConfig(activity, sourceIndex, sourceCount));
            }
            // shutdown stops new submissions but lets the tasks already queued finish, and it
            // returns at once without waiting for them.
            service.shutdown();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        return (binding = DataBindingUtil.inflate(inflater, R.layout.nobs_initial, container, false)).getRoot();
    }
}
