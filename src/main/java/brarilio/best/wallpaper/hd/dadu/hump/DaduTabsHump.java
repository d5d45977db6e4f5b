/*
 * Main tabbed screen. It shows or hides drawer groups based on AppSettings and the unlock state,
 * connects a drawer toggle to the toolbar, and builds four tab fragments (Category, Latest, Top,
 * Random) in a ViewPager with icon-only tab views, then selects Top. Drawer items and the search
 * menu act through the Latest tab's methods and view model, and the Top fragment is passed as the
 * owner of the settings and rate dialogs. It preloads interstitials once and offers an update
 * dialog when the configured update version is at least the installed one, and the back key always
 * opens an exit dialog.
 */
package brarilio.best.wallpaper.hd.dadu.hump;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import app.ads.interstitial.InterstitialManager;
import app.ui.adapter.FragmentTabsAdapter;
import app.ui.adapter.DaduTabSelectedListener;
import app.binding.MainDrawerBinding;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.dadu.NobsCategory;

import java.util.ArrayList;
import java.util.List;

public class DaduTabsHump extends AppCompatActivity {

    public MainDrawerBinding binding;
    /**
     * Every drawer action and the search menu go through this fragment, so they do nothing while
     * it is null.
     */
    public NobsSubiTabsHump latestTab;
    public NobsSubiTabsHump topTab;
    public NobsSubiTabsHump shuffleTab;
    public Fragment categoryFragment;
    /**
     * Points to the same object as topTab once onCreate has run, and is passed as the owner of the
     * settings and rate dialogs.
     */
    public Fragment topFragment;
    public FragmentTabsAdapter tabsAdapter;
    /**
     * Insertion order fixes the tab positions: 0 is Category, 1 is Latest, 2 is Top and 3 is
     * Random, in step with tabTitles and tabIcons.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> tabTitles = new ArrayList<>();
    /**
     * Indexed by tab position in onCreate, so it needs one entry per tab, in the same order as
     * fragments.
     */
    public final int[] tabIcons =
            {
                    R.drawable.xml_tab_category,
                    R.drawable.xml_tab_new,
                    R.drawable.xml_tab_best,
                    R.drawable.xml_tab_random
            };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dadu_tabs);

        if (AppSettings.showSettings) {
            binding.drawerSettingsGroup.setVisibility(View.VISIBLE);
        } else {
            binding.drawerSettingsGroup.setVisibility(View.GONE);
        }

        // The review entry is offered only while AdGate reports the app as locked.
        if (AdGate.getInstance(this).isUnlocked()) {
            binding.drawerReviewAppGroup.setVisibility(View.GONE);
        } else {
            binding.drawerReviewAppGroup.setVisibility(View.VISIBLE);
        }

        // The email entry appears only for a non-null, non-empty contact address.
        if (AppSettings.settings.contactHewaMail != null && AppSettings.settings.contactHewaMail.length() > 0) {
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
            // The toggle is created only when an action bar exists, so without one the drawer gets
            // no toolbar toggle.
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,
                    binding.drawerLayout,
                    binding.toolbar,
                    R.string.hewaDrawerOpen,
                    R.string.hewaDrawerClose
            ) {
                // Left empty without calling super, so the toggle's own handling of drag and
                // settle states is skipped.
                @Override
                public void onDrawerStateChanged(int newState) {
                }

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    // The flag is cleared before the update, so later openings skip the recheck
                    // until settings change again.
                    if (AppSettings.settingsChanged) {
                        AppSettings.settingsChanged = false;
                        if (AppSettings.showSettings) {
                            binding.drawerSettingsGroup.setVisibility(View.VISIBLE);
                        } else {
                            binding.drawerSettingsGroup.setVisibility(View.GONE);
                        }
                    }
                }
            };
            toggle.syncState();
            binding.drawerLayout.addDrawerListener(toggle);
        }

        // drawerClickListener is a field initializer, so it is already set when onCreate hands it
        // to the binding.
        binding.setClickHandler(drawerClickListener);

        categoryFragment = new NobsCategory();
        fragments.add(categoryFragment);
        tabTitles.add("Category");

        // When hewaPubbed is 0, Latest and Top sort by RANDOM() instead of id or ratings. The
        // first configure argument is the nobsId that NobsSubiTabsHump branches on.
        String latestColumn = AppSettings.settings.hewaPubbed == 0 ? "RANDOM()" : "id";
        latestTab = new NobsSubiTabLatestHump();
        // Configured right after construction and before the adapter exists, so the values are in
        // place when the pager first builds this fragment's view.
        latestTab.configure(1, latestColumn, "DESC", true);
        fragments.add(latestTab);
        tabTitles.add("Latest");

        String topColumn = AppSettings.settings.hewaPubbed == 0 ? "RANDOM()" : "ratings";
        topTab = new NobsSubiTabTopHump();
        topTab.configure(2, topColumn, "DESC", true);
        fragments.add(topTab);
        tabTitles.add("Top");

        shuffleTab = new NobsSubiTabShuffleHump();
        // Random always orders by RANDOM(), whatever hewaPubbed is.
        shuffleTab.configure(3, "RANDOM()", "DESC", true);
        fragments.add(shuffleTab);
        tabTitles.add("Random");

        tabsAdapter = new FragmentTabsAdapter(fragments, tabTitles, getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        binding.viewPager.setAdapter(tabsAdapter);
        // With four pages, a limit of 3 keeps every tab's fragment once it is created, so
        // switching tabs does not rebuild their views.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Each tab gets an inflated hewa_tab_view that shows only its icon; tabIcons[i] assumes
        // tab i is fragment i.
        for (int i = 0; i < binding.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabView = binding.tabLayout.getTabAt(i);
            if (tabView != null) {
                View customTab = LayoutInflater.from(this).inflate(R.layout.hewa_tab_view, null);
                ImageView iconImage = customTab.findViewById(R.id.hewaTabIcon);
                iconImage.setImageResource(tabIcons[i]);
                tabView.setCustomView(customTab);
            }
        }

        // Index 2 is the Top tab, so this is the same object as topTab.
        topFragment = fragments.get(2);
        // The listener is added before selectTab, so switching from the pager's starting tab 0 to
        // Top is delivered to it.
        binding.tabLayout.addOnTabSelectedListener(new DaduTabSelectedListener(this));
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(2));

        // Networks are loaded and the show counter is reset once per activity creation, and only
        // when interstitials are enabled.
        if (AppSettings.settings.isInterstitialEnabled()) {
            InterstitialManager im = InterstitialManager.getInstance(this);
            im.loadAllNetworks();
            im.resetShowCounter();
        }

        // Any failure here, such as the package lookup throwing, is logged, and onCreate still
        // completes.
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int currentVersionCode = pInfo.versionCode;
            // Example: with installed versionCode 12, an alvaUpdateVer of 12 or higher shows the
            // dialog, and 11 does not.
            if (AppSettings.settings.alvaUpdateVer >= currentVersionCode) {
                new AlertDialog.Builder(this)
                        .setTitle("Notice")
                        .setMessage(AppSettings.settings.alvaUpdateMsg)
                        .setPositiveButton("Download", this::openUpdateMarket)
                        .setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every branch closes the drawer first and acts only if latestTab exists. The review entry
     * also checks latestTab, even though it calls HewaNativeTool with topFragment.
     */
    public View.OnClickListener drawerClickListener = v -> {
        switch (v.getId()) {

            case R.id.hewaDrawerBalumMoreLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTab != null) {
                    latestTab.openMore();
                }
                break;

            case R.id.hewaDrawerEmailUsLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTab != null) {
                    latestTab.emailUs();
                }
                break;

            case R.id.hewaDrawerSettingsLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTab != null) {
                    // With a non-zero lock mode and the app still locked, the rate dialog replaces
                    // settings; otherwise settings open with topFragment as owner.
                    if (AppSettings.settings.getSettingsLockMode() != 0 && !AdGate.getInstance(DaduTabsHump.this).isUnlocked()) {
                        HewaNativeTool.getInstance().showRateDialog(topFragment, true);
                    } else {
                        latestTab.openSettings(topFragment);
                    }
                }
                break;

            case R.id.hewaDrawerFavoritesLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTab != null) {
                    latestTab.openFavorites();
                }
                break;

            case R.id.hewaDrawerReviewAppLayout:
                binding.drawerLayout.closeDrawers();
                if (latestTab != null) {
                    HewaNativeTool.getInstance().showRatePrompt(topFragment);
                }
                break;
        }
    };

    /**
     * Opens the store page for the configured package. A missing name or one made only of spaces
     * falls back to this app's own package. Failures to start the activity, such as no handler for
     * market: links, are caught and logged.
     */
    public void openUpdateMarket(DialogInterface dialog, int which) {
        // Dismissed first, so the dialog closes even when the store launch below fails.
        dialog.dismiss();
        String targetPackage = AppSettings.settings.alvaUpdatePkg;

        if (targetPackage == null || targetPackage.replaceAll(" ", "").equals("")) {
            targetPackage = getPackageName();
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + targetPackage)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The popup receives the Latest tab's view model, which that fragment assigns in its
        // onActivityCreated.
        if (item.getItemId() == R.id.menu_search) {
            if (latestTab != null) {
                HewaNativeTool.getInstance().showSearchPopup(this, latestTab.viewModel);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every back press, so leaving the activity depends on the exit
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            HewaNativeTool.getInstance().showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setTitle(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }
}
