/*
 * Builds the main screen: a navigation drawer whose Settings and Email entries show or hide
 * according to AppSettings, and a four-page view pager with icon tabs. The pages are a category
 * list plus three NobsSubiTabs lists that differ only in order column and nobsId. fragments,
 * titles and tabIcons must stay aligned by index, since the adapter and the icon loop read them by
 * position. Drawer clicks go through tabClickListener, which mostly hands off to latestTabs or
 * HewaNativeTool with currentFragment as host. onCreate also preloads interstitials when they are
 * enabled and may show an update notice whose Download button calls onDownloadUpdate.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.AdGate;
import app.AppSettings;
import app.ui.adapter.DaduTabSelectedListener;
import app.ui.adapter.FragmentTabsAdapter;
import app.ads.interstitial.InterstitialManager;
import app.binding.MainDrawerBindingBase;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;

import java.util.ArrayList;
import java.util.List;

public class DaduTabs extends AppCompatActivity {

    public MainDrawerBindingBase binding;

    public NobsSubiTabs latestTabs;
    public NobsSubiTabs topTabs;
    public NobsSubiTabs shuffleTabs;

    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public FragmentTabsAdapter pagerAdapter;
    /**
     * Indexed by tab position in the custom-view loop in onCreate, so it needs one entry per page;
     * a fifth page without a fifth icon would throw ArrayIndexOutOfBoundsException.
     */
    public final int[] tabIcons = {
            R.drawable.xml_tab_category,
            R.drawable.xml_tab_new,
            R.drawable.xml_tab_best,
            R.drawable.xml_tab_random
    };

    public Fragment categoryFragment;
    /**
     * Starts as the Top page and is the host passed to the rate dialog, the settings screen and
     * the rate prompt from the drawer.
     */
    public Fragment currentFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Matches the four fragments added below; the offscreen limit of tabCount - 1 = 3 keeps
        // every other page alive beside the visible one.
        int tabCount = 4;

        binding = DataBindingUtil.setContentView(this, R.layout.dadu_tabs);

        if (AppSettings.showSettings) {
            binding.drawerSettingsGroup.setVisibility(View.VISIBLE);
        } else {
            binding.drawerSettingsGroup.setVisibility(View.GONE);
        }

        String mail = AppSettings.settings.contactHewaMail;
        if (mail != null && mail.length() > 0) {
            binding.drawerEmailUsGroup.setVisibility(View.VISIBLE);
        } else {
            binding.drawerEmailUsGroup.setVisibility(View.GONE);
        }

        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.toolbar_name);
            ActionBarDrawerToggle drawerToggle =
                    new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.hewaDrawerOpen, R.string.hewaDrawerClose) {
                        @Override
                        public void onDrawerOpened(View drawerview) {
                            super.onDrawerOpened(drawerview);
                            // settingsChanged is cleared before the group is updated, so a change
                            // is applied on the next drawer opening and later openings skip the
                            // work until the flag is set again.
                            if (AppSettings.settingsChanged) {
                                AppSettings.settingsChanged = false;
                                if (AppSettings.showSettings) {
                                    binding.drawerSettingsGroup.setVisibility(View.VISIBLE);
                                } else {
                                    binding.drawerSettingsGroup.setVisibility(View.GONE);
                                }
                            }
                        }
                        @Override
                        public void onDrawerStateChanged(int drawerState) {
                        }
                    };
            drawerToggle.syncState();
            binding.drawerLayout.addDrawerListener(drawerToggle);
        }

        // tabClickListener is a field initializer, so it is already set when onCreate runs, and
        // the layout's drawer items route to it.
        binding.setClickHandler(tabClickListener);

        categoryFragment = new NobsCategory();
        fragments.add(categoryFragment);
        titles.add("Category");

        String latestSortIndex = "id";
        // When hewaPubbed is 0 the Latest list orders by RANDOM() instead of id; Top does the same
        // with ratings below.
        if (AppSettings.settings.hewaPubbed == 0) {
            latestSortIndex = "RANDOM()";
        }
        latestTabs = new NobsSubiTabLatest();
        latestTabs.nobsId = 1;
        latestTabs.orderColumn = latestSortIndex;
        latestTabs.sortOrder = "DESC";
        latestTabs.pagingEnabled = true;
        fragments.add(latestTabs);
        titles.add("Latest");

        String topSortIndex = "ratings";
        if (AppSettings.settings.hewaPubbed == 0) {
            topSortIndex = "RANDOM()";
        }
        topTabs = new NobsSubiTabTop();
        topTabs.nobsId = 2;
        topTabs.orderColumn = topSortIndex;
        topTabs.sortOrder = "DESC";
        topTabs.pagingEnabled = true;
        fragments.add(topTabs);
        titles.add("Top");

        shuffleTabs = new NobsSubiTabShuffle();
        shuffleTabs.nobsId = 3;
        shuffleTabs.orderColumn = "RANDOM()";
        shuffleTabs.sortOrder = "DESC";
        shuffleTabs.pagingEnabled = true;
        fragments.add(shuffleTabs);
        titles.add("Random");

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so
        // NobsCategory.onResume, which loads categories, runs when the Category page becomes
        // current.
        pagerAdapter = new FragmentTabsAdapter(fragments, titles, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setOffscreenPageLimit(tabCount - 1);
        // setupWithViewPager creates one tab per adapter page from the titles; the loop below then
        // gives each tab a hewa_tab_view holding the matching icon.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        for (int idx = 0; idx < binding.tabLayout.getTabCount(); idx++) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(idx);
            if (tab != null) {
                @SuppressLint("InflateParams") View tabView
                        = LayoutInflater.from(this).inflate(R.layout.hewa_tab_view, null);
                ImageView tabImageView = tabView.findViewById(R.id.hewaTabIcon);
                tabImageView.setImageResource(tabIcons[idx]);
                tab.setCustomView(tabView);
            }
        }

        // Index 2 is the Top page (0 Category, 1 Latest, 2 Top, 3 Random). currentFragment is set
        // and the listener is added before selectTab, so the listener sees the initial switch and
        // currentFragment is never null.
        int homeIndex = 2;

        currentFragment = fragments.get(homeIndex);
        binding.tabLayout.addOnTabSelectedListener
                (new DaduTabSelectedListener(this));
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(homeIndex));

        // Loads interstitials for all networks and resets the show counter each time this screen
        // is created.
        if (AppSettings.settings.isInterstitialEnabled()) {
            InterstitialManager interstitialManager =
                    InterstitialManager.getInstance(this);
            interstitialManager.loadAllNetworks();
            interstitialManager.resetShowCounter();
        }

        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int currentVer = pInfo.versionCode;
            int updateVer = AppSettings.settings.alvaUpdateVer;
            // The notice appears when the configured update version is at or above the installed
            // versionCode: installed 12 with alvaUpdateVer 12 or 13 shows it, 11 does not.
            if (updateVer >= currentVer) {
                new AlertDialog.Builder(this)
                        .setTitle("Notice")
                        .setMessage(AppSettings.settings.alvaUpdateMsg)
                        .setPositiveButton("Download", this::onDownloadUpdate)
                        .setNegativeButton("Cancel",
                                (dialog, which) -> dialog.dismiss())
                        .show();
            }
        } catch (Exception e) {
            // A failure, such as the package lookup throwing, is printed and the notice is not
            // shown.
            e.printStackTrace();
        }
    }


    /**
     * Each handled item closes the drawer first, then acts only if latestTabs is set, even in the
     * branches that call HewaNativeTool instead. Unmatched ids do nothing and leave the drawer
     * open.
     */
    public View.OnClickListener tabClickListener = view -> {
        switch (view.getId()) {
            case R.id.hewaDrawerFavoritesLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTabs != null) {
                    latestTabs.openFavorites();
                }
                break;
            case R.id.hewaDrawerBalumMoreLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTabs != null) {
                    latestTabs.openMore();
                }
                break;
            case R.id.hewaDrawerSettingsLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTabs != null) {
                    // With a non-zero lock mode and AdGate still locked, the rate dialog is shown
                    // and the listener returns before openSettings, so settings do not open.
                    if (AppSettings.settings.getSettingsLockMode() != 0) {
                        if (!AdGate.getInstance(this).isUnlocked()) {
                            HewaNativeTool.getInstance().showRateDialog(currentFragment, true);
                            return;
                        }
                    }
                    latestTabs.openSettings(currentFragment);
                }
                break;
            case R.id.hewaDrawerReviewAppLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTabs != null) {
                    HewaNativeTool.getInstance().showRatePrompt(currentFragment);
                }
                break;
            case R.id.hewaDrawerEmailUsLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTabs != null) {
                    HewaNativeTool.getInstance().sendContactEmail(this);
                }
                break;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed here and show the exit dialog instead of finishing the
        // activity; other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            HewaNativeTool.getInstance().showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(int title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Search always uses the Latest page's view model, whichever tab is showing, and the super
        // result is still returned after handling it.
        if (item.getItemId() == R.id.menu_search) {
            if (latestTabs != null) {
                HewaNativeTool.getInstance().showSearchPopup(this,
                        latestTabs.viewModel);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void onDownloadUpdate(DialogInterface dialog, int which) {
        dialog.dismiss();
        String updatePackage = AppSettings.settings.alvaUpdatePkg;
        // A missing value, or one that is empty after removing spaces, for example "  ", falls
        // back to this app's own package.
        if (updatePackage != null) {
            // Only space characters are removed, so a value made only of tabs is not treated as
            // empty and is used as it is.
            String noSpace = updatePackage.replaceAll(" ", "");
            if (noSpace.equals("")) {
                updatePackage = this.getPackageName();
            }
        } else {
            updatePackage = this.getPackageName();
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + updatePackage)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
