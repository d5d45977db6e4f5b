/*
 * Hosts the favorites list fragment, configured with 5, "favorite", "DESC" and true, and given the
 * item count from the "hewaFavoriteSize" extra (0 if absent). A new intent replaces the fragment
 * with a fresh one built the same way. Activity results are passed on to whichever fragment is
 * current, and the toolbar's up button closes the screen.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import brarilio.best.wallpaper.hd.R;

public class DaduSubiFavor extends AppCompatActivity {
    /**
     * Replaced on each new intent. onActivityResult forwards to whichever instance is current.
     */
    public NobsSubiFavor favoritesFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dadu_subi_favorites);

        Intent intent = getIntent();
        if (intent != null) {
            int size = intent.getIntExtra("hewaFavoriteSize", 0);

            favoritesFragment = new NobsSubiFavor();
            // 5 is the value DaduOureMix checks before returning a favorite change with result
            // code 10.
            favoritesFragment.setup(5, "favorite", "DESC", true);
            favoritesFragment.itemCount = size;
            int id = R.id.hewaFavoritesNobs;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.replace(id, favoritesFragment);
            trans.commit();
        }

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("My Favorites");
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int size = intent.getIntExtra("hewaFavoriteSize", 0);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("My Favorites");
        }

        // A new instance replaces the old fragment instead of resetting it, so the new intent's
        // count starts on a fresh fragment.
        favoritesFragment = new NobsSubiFavor();
        favoritesFragment.setup(5, "favorite", "DESC", true);
        favoritesFragment.itemCount = size;
        getSupportFragmentManager().beginTransaction().replace(R.id.hewaFavoritesNobs, favoritesFragment).commit();
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // The result is handed on to the fragment field explicitly.
        favoritesFragment.onActivityResult(reqCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen rather than navigating to a parent.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
