/*
 * An activity that shows one category as three tabs, Latest, Top and Random, each a
 * NobsSubiTabsHump configured with its own nobsId, order column and paging on. A
 * FragmentTabsAdapter feeds the view pager, which drives the TabLayout. Each tab then gets a
 * custom icon view, and the Top tab is selected at start. On destroy, the shared category is reset
 * to "All".
 */
package brarilio.best.wallpaper.hd.dadu.hump;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.AppSettings;
import app.ui.adapter.FragmentTabsAdapter;
import app.ui.adapter.DaduCategoryTabSelectedListener;
import app.binding.TabbedBindingBase;

import brarilio.best.wallpaper.hd.R;

import java.util.ArrayList;
import java.util.List;

public class DaduCategoryTabsHump extends AppCompatActivity {
    /**
     * fragments and titles are parallel lists in which index i is one tab, in the order Latest,
     * Top, Random; tabIcons follows the same order.
     */
    public List<Fragment> fragments = new ArrayList();
    public List<String> titles = new ArrayList();
    public FragmentTabsAdapter pagerAdapter;

    public TabbedBindingBase binding;

    public NobsSubiTabsHump latestTab, topTab, randomTab;

    /**
     * Indexed by tab position in onCreate, so it needs an entry for every tab.
     */
    public final int[] tabIcons =
            new int[]{R.drawable.xml_tab_new, R.drawable.xml_tab_best, R.drawable.xml_tab_random};

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        this.binding = DataBindingUtil.setContentView(this, R.layout.dadu_category_tabs);

        Intent intent = getIntent();
        // Falls back to -1 when the intent or extra is missing; the value is passed to setTitle as
        // a string resource id.
        int titleId = intent == null ? -1 : intent.getIntExtra("tafiCategoryTitleID", -1);

        setSupportActionBar(this.binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(titleId);
        }

        // When hewaPubbed is 0, Latest and Top also use random order; otherwise they sort by id
        // and by ratings, descending.
        String order = AppSettings.settings.hewaPubbed == 0 ? "RANDOM()" : "id";
        this.latestTab = new NobsCategorySubiTabLatestHump();
        this.latestTab.nobsId = 6;
        this.latestTab.orderColumn = order;
        this.latestTab.sortOrder = "DESC";
        this.latestTab.pagingEnabled = true;
        this.fragments.add(this.latestTab);
        this.titles.add("Latest");

        order = (AppSettings.settings.hewaPubbed == 0) ? "RANDOM()" : "ratings";
        this.topTab = new NobsCategorySubiTabTopHump();
        this.topTab.nobsId = 7;
        this.topTab.orderColumn = order;
        this.topTab.sortOrder = "DESC";
        this.topTab.pagingEnabled = true;
        this.fragments.add(this.topTab);
        this.titles.add("Top");

        this.randomTab = new NobsCategorySubiTabShuffleHump();
        this.randomTab.nobsId = 8;
        this.randomTab.orderColumn = "RANDOM()";
        this.randomTab.sortOrder = "DESC";
        this.randomTab.pagingEnabled = true;
        this.fragments.add(this.randomTab);
        this.titles.add("Random");



        // Only the visible tab reaches the resumed state, while an offscreen limit of 2 keeps all
        // three tab fragments alive.
        this.pagerAdapter = new FragmentTabsAdapter(this.fragments, this.titles, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        this.binding.viewPager.setOffscreenPageLimit(2);
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);

        // Runs after setupWithViewPager, which creates the tabs this loop decorates.
        for (int index = 0; index < this.binding.tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = this.binding.tabLayout.getTabAt(index);

            if (tab != null) {
                View rootView = LayoutInflater.from(this).inflate(R.layout.hewa_tab_view, null);
                ((ImageView)rootView.findViewById(R.id.hewaTabIcon)).setImageResource(this.tabIcons[index]);
                tab.setCustomView(rootView);
            }
        }

        this.binding.tabLayout.addOnTabSelectedListener(new DaduCategoryTabSelectedListener(this));

        TabLayout tabLayout = this.binding.tabLayout;
        // Index 1 is Top, so the activity opens on that tab.
        tabLayout.selectTab(tabLayout.getTabAt(1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared category so code that reads it later sees "All".
        AppSettings.currentCategory = "All";
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // The Up button closes the activity.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(menuItem);
    }
}
