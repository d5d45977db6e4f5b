package brarilio.best.wallpaper.hd.dadu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import c.n.a.h_2;
import c.n.a.p;

import app.database.WallDatabase;
import app.ui.adapter.SubiAdapter;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;

/**
 * Shows search results. The same fragment is reused when a new search arrives while the screen is
 * open.
 */
public class DaduSubiSearch extends AppCompatActivity {
    public NobsSearch searchFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dadu_subi_search);
        q((Toolbar) findViewById(R.id.toolbar));
        c.b.k.a actionBar = n();
        if (actionBar != null) {
            actionBar.m(true);
            actionBar.p(true);
        }
        Intent intent = getIntent();
        if (intent != null) {
            // This runs before the fragment is added, so searchFragment is never null when the
            // transaction uses it.
            updateSearchFromIntent(intent);

            int id = R.id.hewaSearchNobs;
            h_2 manager = (h_2) i();
            if (manager == null) {
                throw null;
            }
            p trans = new c.n.a.a(manager);
            trans.b(id, searchFragment);
            trans.d();
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id != android.R.id.home) {
            if (id == R.id.menu_search) {
                // The search fragment is a NobsSubiTabs, and its viewModel is handed to the popup
                // so that a new query feeds the same list.
                NobsSubiTabs tabs = searchFragment;
                if (tabs == null) {
                    throw null;
                }
                HewaNativeTool.getInstance().showSearchPopup(this, tabs.viewModel);
            }
        } else {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the result count and query from the intent. The query is kept in
     * WallDatabase.lastQuery, and the count defaults to 0 when the extra is missing.
     */
    public final void updateSearchFromIntent(Intent intent) {
        // Handle new intent
        int total = intent.getIntExtra("hewaSearchSize", 0);
        WallDatabase.lastQuery = intent.getStringExtra("hewaSearchInput");
        c.b.k.a actionBar = n();
        if (actionBar != null) {
            actionBar.s("Find " + total + " results");
        }

        if (searchFragment == null) {
            searchFragment = new NobsSearch();
            searchFragment.configure(4, "id", "DESC", true);
        } else {
            // Paging state is reset so the next load starts again from page 0 and offset 0, rather
            // than continuing the previous query.
            searchFragment.isLoading = false;
            searchFragment.isLastPage = false;
            searchFragment.currentPage = 0;
            searchFragment.totalCount = 0;
            searchFragment.offset = 0;
            SubiAdapter adapter = searchFragment.adapter;
            if (adapter != null) {
                // The old results are dropped so the new query's pages do not append to them.
                adapter.items.clear();
                adapter.items = null;
            }
        }
        searchFragment.totalCount = total;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateSearchFromIntent(intent);
    }
}
