/*
 * An activity that shows the favorites list. It places a NobsSubiFavorHump configured with nobsId
 * 5, order "favorite" descending and paging off, seeded with the count from "hewaFavoriteSize". A
 * new intent swaps in a fresh fragment, and activity results are forwarded to whichever fragment
 * is current.
 */
package brarilio.best.wallpaper.hd.dadu.hump;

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

public class DaduSubiFavorHump extends AppCompatActivity {
    public NobsSubiFavorHump favoritesFragment;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dadu_subi_favorites);

        Intent intent = getIntent();

        // Without an intent no fragment is created, and favoritesFragment stays null.
        if (intent != null) {
            // Uses the count from the caller, or 0 if it is absent, and sets it as itemCount
            // before the fragment is attached.
            int favoriteSize = intent.getIntExtra("hewaFavoriteSize", 0);
            this.favoritesFragment = new NobsSubiFavorHump();
            this.favoritesFragment.configure(5, "favorite", "DESC", false);
            this.favoritesFragment.itemCount = favoriteSize;
            FragmentManager supportFragmentManager = getSupportFragmentManager();

            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.hewaFavoritesNobs, this.favoritesFragment);
            transaction.commit();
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
        int favoriteSize = intent.getIntExtra("hewaFavoriteSize", 0);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("My Favorites");
        }
        // A new instance replaces the old fragment, so the list is rebuilt for the new count
        // instead of reusing the old paging state.
        this.favoritesFragment = new NobsSubiFavorHump();
        this.favoritesFragment.configure(5, "favorite", "DESC", false);
        this.favoritesFragment.itemCount = favoriteSize;
        getSupportFragmentManager().beginTransaction().replace(R.id.hewaFavoritesNobs, this.favoritesFragment).commit();
    }

    /**
     * Passes the result on to the fragment placed most recently by onCreate or onNewIntent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.favoritesFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
