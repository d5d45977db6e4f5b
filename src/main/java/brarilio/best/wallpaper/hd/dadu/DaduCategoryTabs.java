/*
 * Builds a three-tab category screen. The intent's tafiCategoryTitleID becomes the toolbar title,
 * and three NobsSubiTabs fragments (Latest, Top, Random) each get an ID, order column, sort order
 * and paging flag before they are passed with their titles to a FragmentTabsAdapter. The TabLayout
 * is linked to the ViewPager, and each tab gets a custom icon view. A
 * DaduCategoryTabSelectedListener is attached, and the Top tab is selected when the screen opens.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import app.AppSettings;
import app.binding.TabbedBindingBase;
import app.ui.adapter.DaduCategoryTabSelectedListener;
import app.ui.adapter.FragmentTabsAdapter;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;

import brarilio.best.wallpaper.hd.R;

import java.util.ArrayList;
import java.util.List;

public class DaduCategoryTabs extends AppCompatActivity {
    //---metas
    public TabbedBindingBase binding;
    public FragmentTabsAdapter pagerAdapter;
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public final int[] tabIcons = {
            R.drawable.xml_tab_new,
            R.drawable.xml_tab_best,
            R.drawable.xml_tab_random
    };
    public NobsSubiTabs latestFragment, topFragment, randomFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.dadu_category_tabs);

        // The value stays -1 when the intent or the extra is absent; setTitle receives it as a
        // string resource ID.
        int tafiCategoryTitleID = -1;
        Intent intent = getIntent();
        if (intent != null) {
            tafiCategoryTitleID = intent.getIntExtra("tafiCategoryTitleID", -1);
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(tafiCategoryTitleID);
        }

        // When AppSettings.settings.hewaPubbed is 0, Latest and Top both use RANDOM() like the
        // Random tab; otherwise Latest orders by id and Top by ratings, all with DESC.
        String latestOrderColumn = AppSettings.settings.hewaPubbed == 0 ? "RANDOM()" : "id";
        latestFragment = new NobsCategorySubiTabLatest();
        latestFragment.nobsId = 6;
        latestFragment.orderColumn = latestOrderColumn;
        latestFragment.sortOrder = "DESC";
        latestFragment.pagingEnabled = true;
        // fragments and titles are appended in step, so each list index matches a tab position: 0
        // is Latest, 1 is Top and 2 is Random.
        fragments.add(latestFragment);
        titles.add("Latest");

        String topOrderColumn = AppSettings.settings.hewaPubbed == 0 ? "RANDOM()" : "ratings";
        topFragment = new NobsCategorySubiTabTop();
        topFragment.nobsId = 7;
        topFragment.orderColumn = topOrderColumn;
        topFragment.sortOrder = "DESC";
        topFragment.pagingEnabled = true;
        fragments.add(topFragment);
        titles.add("Top");

        randomFragment = new NobsCategorySubiTabShuffle();
        randomFragment.nobsId = 8;
        randomFragment.orderColumn = "RANDOM()";
        randomFragment.sortOrder = "DESC";
        randomFragment.pagingEnabled = true;
        fragments.add(randomFragment);
        titles.add("Random");

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible tab's fragment; with
        // three pages, an offscreen limit of 2 keeps both other pages alive from any tab.
        pagerAdapter = new FragmentTabsAdapter(fragments, titles, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(2);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        //---add tab icons to TabLayout
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            //---inflate the view
            TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
            if (tab != null) {
                @SuppressLint("InflateParams") View view = LayoutInflater.from(this).inflate(R.layout.hewa_tab_view, null);
                //---set the custom tab view
                ImageView tabIcon = view.findViewById(R.id.hewaTabIcon);
                // tabIcons is indexed by tab position, so its three entries line up with the three
                // fragments added above; another tab would need another icon here or the index
                // would run past the array.
                tabIcon.setImageResource(tabIcons[i]);
                tab.setCustomView(view);
            }
        }

        // The listener is attached before selectTab, so it is told about the initial switch; index
        // 1 opens the screen on the Top tab rather than the first one.
        binding.tabLayout.addOnTabSelectedListener(new DaduCategoryTabSelectedListener(this));
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentCategory is shared static state; resetting it to "All" means later screens do not
        // keep this category.
        AppSettings.currentCategory = "All";
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
