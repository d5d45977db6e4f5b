/*
 * Hosts the search results fragment, configured with 4, "id", "DESC" and true. Each intent stores
 * its query in the static WallDatabase.lastQuery, puts the count from "hewaSearchSize" in the
 * title and sets it as the fragment's item count. The fragment is created and committed once in
 * onCreate. Later intents reset its paging fields and adapter items in place instead of replacing
 * it. The search menu item opens a popup bound to the fragment's view model.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.database.WallDatabase;
import app.ui.adapter.SubiAdapter;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;

public class DaduSubiSearch extends AppCompatActivity {
    /**
     * Created by the first updateSearchFromIntent call and kept across new intents.
     */
    public NobsSearch searchFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dadu_subi_search);
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // Must run before the transaction, because on the first call it is what creates
            // searchFragment.
            updateSearchFromIntent(intent);

            int id = R.id.hewaSearchNobs;
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction trans = manager.beginTransaction();
            trans.replace(id, searchFragment);
            trans.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            if (id == R.id.menu_search) {
                // Opens the search popup with the current fragment's view model.
                HewaNativeTool.getInstance().showSearchPopup(this, searchFragment.viewModel);
            }
        } else {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Applies an intent's search to the screen. The query goes into a static field rather than to
     * the fragment. The count becomes both the title and the fragment's item count, and a missing
     * count gives "Find 0 results".
     */
    public final void updateSearchFromIntent(Intent intent) {
        // Handle new intent
        int total = intent.getIntExtra("hewaSearchSize", 0);
        WallDatabase.lastQuery = intent.getStringExtra("hewaSearchInput");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Find " + total + " results");
        }

        if (searchFragment == null) {
            searchFragment = new NobsSearch();
            searchFragment.setup(4, "id", "DESC", true);
        } else {
            // On a reused fragment, the paging fields go back to their starting values and the
            // adapter's list is emptied and dropped, so the old results are not kept.
            searchFragment.loading = false;
            searchFragment.dataLoaded = false;
            searchFragment.currentPage = 0;
            searchFragment.itemCount = 0;
            searchFragment.previousTotal = 0;
            SubiAdapter adapter = searchFragment.adapter;
            if (adapter != null) {
                // The list is cleared before the reference is dropped, so anything else holding
                // the same list also sees it empty.
                if (adapter.items != null) adapter.items.clear();
                adapter.items = null;
            }
        }
        // Set after both branches, so a new or reset fragment gets the new count.
        searchFragment.itemCount = total;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The fragment already in the container is reused, not committed again.
        updateSearchFromIntent(intent);
    }
}
