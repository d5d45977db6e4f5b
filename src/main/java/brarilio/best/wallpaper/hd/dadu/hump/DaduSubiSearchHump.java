/*
 * An activity that shows search results in a NobsSubiSearchHump configured with nobsId 4, order
 * "id" descending and paging off. handleIntent reads the result count and query, stores the query
 * in WallDatabase.lastQuery and titles the bar with the count. onCreate then places the fragment,
 * while onNewIntent keeps the same fragment after resetting it. The search menu item opens a popup
 * bound to the fragment's view model.
 */
package brarilio.best.wallpaper.hd.dadu.hump;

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

import app.ui.adapter.SubiAdapter;
import app.database.WallDatabase;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;

import java.util.ArrayList;

public class DaduSubiSearchHump extends AppCompatActivity {
    public NobsSubiSearchHump searchFragment;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dadu_subi_search);
        setSupportActionBar(findViewById(R.id.toolbar));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // handleIntent must run before the transaction, because it creates the fragment that
            // is placed.
            handleIntent(intent);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();

            transaction.replace(R.id.hewaSearchNobs, this.searchFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();

        if (itemId != android.R.id.home) {
            if (itemId == R.id.menu_search) {
                // The popup gets the current fragment's view model.
                HewaNativeTool.getInstance().showSearchPopup(this, this.searchFragment.viewModel);
            }
        } else {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }

    public final void handleIntent(Intent intent) {
        int searchSize = intent.getIntExtra("hewaSearchSize", 0);
        // Stored in a static field so the query outlives this activity; it is null when the extra
        // is absent.
        WallDatabase.lastQuery = intent.getStringExtra("hewaSearchInput");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A searchSize of 12 shows "Find 12 results".
            actionBar.setTitle("Find "+searchSize+" results");
        }

        // The first intent creates the fragment. Later ones reset its paging state and empty its
        // adapter so loading starts from page 0. Its items are null until a page has been loaded.
        if (this.searchFragment == null) {
            this.searchFragment = new NobsSubiSearchHump();
            this.searchFragment.configure(4, "id", "DESC", false);
        } else {
            this.searchFragment.dataLoaded = false;
            this.searchFragment.adShown = false;
            this.searchFragment.busy = false;
            this.searchFragment.currentPage = 0;
            this.searchFragment.itemCount = 0;
            this.searchFragment.pageCount = 0;

            SubiAdapter adapter = this.searchFragment.gridAdapter;
            if (adapter != null) {
                if (adapter.items != null) adapter.items.clear();
                adapter.items = null;
                // newItems restarts as an empty list.
                adapter.newItems = new ArrayList<>();
            }
        }

        // Set after either branch, so the count from the latest intent always wins.
        this.searchFragment.itemCount = searchSize;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The same fragment stays in place with no new transaction; only handleIntent's reset and new
     * count apply.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
