/*
 * Shows one page at a time of items in a three-column grid, fetched from SubiViewModel by the
 * current category, nobsId, order column, sort direction and page index. Queries run on the
 * AppSettings.background executor, and adapter changes are posted to the main-thread uiHandler,
 * items first and then notifyPage, so they apply in that order. onResume does the first load or a
 * pending reload, and the prev and next buttons move currentPage within 0 to pageCount - 1 under
 * the busy flag. Subclasses hook in through shouldReload, setReload and refreshItemCount, and item
 * taps may count or show an interstitial before opening the viewer.
 */
package brarilio.best.wallpaper.hd.dadu.hump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ironsource.mediationsdk.IronSource;

import app.AppSettings;
import app.ads.interstitial.BannerController;
import app.ads.interstitial.InterstitialManager;
import app.binding.ScrollableListBinding;
import app.ui.adapter.SubiClickListener;
import app.ui.adapter.SubiAdapter;
import app.viewmodel.SubiViewModel;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.dadu.DaduBalumMore;
import brarilio.best.wallpaper.hd.dadu.DaduOureMix;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;

import java.util.List;

/**
 * Paged three-column grid for one nobsId. 2 is Top (ratings reports, reload keeps page), 3 is
 * Random (re-shows the same page), 4 and 5 disable paging, and 5 opens the viewer for a result.
 */
public class NobsSubiTabsHump extends Fragment {

    /**
     * Null until onCreateView; onResume checks it before setting up the banner.
     */
    public ScrollableListBinding binding;
    /**
     * Assigned in onActivityCreated. Page, count and favorites calls all go through it, so they
     * need that method to have run.
     */
    public SubiViewModel viewModel;
    public BannerController adHelper;

    /**
     * Read once when the adapter is built; the adapter receives the boolean value, so later
     * changes do not reach it.
     */
    public boolean pagingEnabled = true;
    /**
     * Passed as-is to loadSubiPage; DaduTabsHump sets values such as id, ratings or RANDOM().
     */
    public String orderColumn;
    public String sortOrder = "DESC";
    public int nobsId;
    public SubiAdapter gridAdapter;
    /**
     * Zero-based. Prev and next keep it within 0 to pageCount - 1, and reloadCurrent sets it to 0
     * when a recount leaves it past the end.
     */
    public int currentPage = 0;
    /**
     * Banner setup happens once per fragment instance, on the first resume that has both a host
     * and a binding.
     */
    public boolean adShown;
    /**
     * Set at the end of the first background load, so later resumes take the reload path instead.
     */
    public boolean dataLoaded = false;
    /**
     * Cleared at the end of each step, and also by resetToFirst and reloadCurrent.
     */
    public boolean busy = false;
    public int pageCount = 0;
    public int itemCount = 0;
    /**
     * Bound to the main looper, so adapter changes made from background tasks run on the UI
     * thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.nobs_subi_hump, container, false);
        // Three items per row.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        binding.list.setLayoutManager(manager);

        // nobsId 4 and 5 override the pagingEnabled value from configure. This must happen
        // before the adapter is built.
        if (nobsId == 5 || nobsId == 4) {
            pagingEnabled = false;
        }

        gridAdapter = new SubiAdapter(this, itemClickListener, pagingEnabled);
        binding.list.setAdapter(gridAdapter);
        // Both buttons share one listener that dispatches on the clicked view's id.
        binding.bottomButton.setOnClickListener(navClickListener);
        binding.topButton.setOnClickListener(navClickListener);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity host = getActivity();
        // Without a host, viewModel stays null.
        if (host == null) {
            return;
        }

        SubiViewModel.Factory factory = new SubiViewModel.Factory(host.getApplication());
        // Scoped to this fragment, so each tab gets its own SubiViewModel.
        viewModel = new ViewModelProvider(this, factory).get(SubiViewModel.class);

        // Top sends a ratings report on creation. The start index is 0 on page 0; on page 3 with
        // pageSize 20 it is (3 + 2) * 20 = 100.
        if (nobsId == 2) {
            AppSettings.background.execute(() -> {
                int startIndex = 0;
                if (currentPage != 0) {
                    startIndex = (currentPage + 2) * AppSettings.pageSize;
                }
                viewModel.reportSubi(host, "ratings", startIndex, AppSettings.currentCategory);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(getActivity());

        // First resume: count the pages, fetch and show the current page, then mark the data
        // loaded and clear the reload flag, all in one background task.
        if (!dataLoaded) {
            AppSettings.background.execute(() -> {
                refreshPageCount();
                loadPage(currentPage);
                notifyPageChanged(currentPage);
                dataLoaded = true;
                setReload(false);
            });
        } else if (shouldReload()) {
            // A pending reload on a later resume always returns to page 0, even for Top.
            resetToFirst();
        }

        // Runs on every resume, whether or not data was loaded.
        HewaNativeTool.getInstance().showVipDialog(this, false);

        if (!adShown) {
            FragmentActivity host = getActivity();
            if (host != null && binding != null) {
                // The banner controller receives the fragment's root view and nobsId.
                adHelper = new BannerController(host, binding.getRoot(), nobsId);
                adHelper.loadBanners();
                adShown = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adHelper is null when no banner was ever set up.
        if (adHelper != null) {
            adHelper.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the ad SDK resume call in onResume.
        IronSource.onPause(getActivity());
    }

    /**
     * Each call runs on a background thread of its own. While busy is set, a call returns at once.
     */
    public void nextPage() {
        AppSettings.background.execute(() -> {
            // The check and the set happen under the fragment's lock, so two quick taps cannot
            // both start a step.
            synchronized (this) {
                if (busy) return;
                busy = true;
            }

            if (adHelper != null) {
                adHelper.refreshIfNeeded();
            }

            // Posted to uiHandler because this task runs off the main thread.
            if (AppSettings.rateDialogPending || AppSettings.vipDialogPending) {
                uiHandler.post(() -> HewaNativeTool.getInstance().showVipDialog(this, false));
            }

            // Random re-fetches the same page index instead of moving.
            if (nobsId == 3) {
                showPage(currentPage);
            } else if (currentPage < pageCount - 1) {
                currentPage++;
                // With ratingsPageStep 5, reaching page 3 (3 + 2 = 5) or page 8 sends a ratings
                // report.
                if (nobsId == 2 && ((currentPage + 2) % AppSettings.ratingsPageStep) == 0) {
                    Activity host = getActivity();
                    if (host != null) {
                        requestRatings(host);
                    }
                }

                // A pending reload replaces the normal step: Top reloads in place, and the other
                // tabs jump to page 0, each in a new background task.
                if (shouldReload()) {
                    if (nobsId == 2) {
                        reloadCurrent();
                    } else {
                        resetToFirst();
                    }
                } else {
                    // Only block boundaries re-query. With pageSize 20 and reloadInterval 100,
                    // moving to page 5 (5 * 20 = 100) loads, while pages 1 to 4 only notify the
                    // adapter of the new index.
                    if ((currentPage * AppSettings.pageSize) % AppSettings.reloadInterval == 0) {
                        loadPage(currentPage);
                    }
                    notifyPageChanged(currentPage);
                }
            }

            // Cleared even when no page changed, such as next on the last page.
            busy = false;
        });
    }

    public void prevPage() {
        AppSettings.background.execute(() -> {
            synchronized (this) {
                if (busy) return;
                busy = true;
            }

            if (adHelper != null) {
                adHelper.refreshIfNeeded();
            }

            if (AppSettings.rateDialogPending || AppSettings.vipDialogPending) {
                uiHandler.post(() -> HewaNativeTool.getInstance().showVipDialog(this, false));
            }

            if (nobsId == 3) {
                showPage(currentPage);
            } else if (currentPage > 0) {
                // The boundary test uses the page being left. With pageSize 20 and reloadInterval
                // 100, leaving page 5 gives 5 * 20 = 100 and loads page 4; going from 4 to 3 gives
                // 80 and does not load.
                int previousPage = currentPage;
                currentPage--;
                if (shouldReload()) {
                    if (nobsId == 2) {
                        reloadCurrent();
                    } else {
                        resetToFirst();
                    }
                } else {
                    // Leaving the first page of a loaded block: load the block before it
                    if ((previousPage * AppSettings.pageSize) % AppSettings.reloadInterval == 0) {
                        loadPage(currentPage);
                    }
                    notifyPageChanged(currentPage);
                }
            }

            busy = false;
        });
    }

    public void resetToFirst() {
        AppSettings.background.execute(() -> {
            // Clears the reload flag and busy, then recounts and shows page 0.
            setReload(false);
            currentPage = 0;
            busy = false;
            refreshPageCount();
            loadPage(currentPage);
            notifyPageChanged(currentPage);
        });
    }

    /**
     * Like resetToFirst, but keeps the page unless a recount shrank past it: currentPage 4 with a
     * new pageCount of 3 falls back to 0.
     */
    public void reloadCurrent() {
        AppSettings.background.execute(() -> {
            setReload(false);
            busy = false;
            refreshPageCount();
            if (currentPage >= pageCount) {
                currentPage = 0;
            }
            loadPage(currentPage);
            notifyPageChanged(currentPage);
        });
    }

    public View.OnClickListener navClickListener = v -> {
        switch (v.getId()) {
            case R.id.subiButtonPrev:
                prevPage();
                break;

            case R.id.subiButtonNext:
                nextPage();
                break;
        }
    };

    /**
     * These drawer actions are called by the host activity on its Latest tab. They use
     * getActivity(), and only openMore checks it for null.
     */
    public void openMore() {
        FragmentActivity host = getActivity();
        if (host != null) {
            ContextCompat.startActivity(host, new Intent(host, DaduBalumMore.class), null);
        }
    }

    public void emailUs() {
        HewaNativeTool.getInstance().sendContactEmail(getActivity());
    }

    public void openSettings(Fragment owner) {
        HewaNativeTool.getInstance().showSettingsPopup(getActivity(), owner);
    }

    public void openFavorites() {
        HewaNativeTool.getInstance().openFavorites(getActivity(), viewModel);
    }

    /**
     * Default tabs never reload; Latest and Top override this pair with flags kept in AppSettings.
     */
    public boolean shouldReload() {
        return false;
    }

    public void setReload(boolean flag) {
    }

    /**
     * Must be called before onCreateView, which reads nobsId and pagingEnabled.
     */
    public void configure(int nobsId, String orderColumn, String sortOrder, boolean pagingEnabled) {
        this.nobsId = nobsId;
        this.orderColumn = orderColumn;
        this.sortOrder = sortOrder;
        this.pagingEnabled = pagingEnabled;
    }

    public void refreshPageCount() {
        // The item count comes first because pageCount is derived from it; subclasses with an
        // empty refreshItemCount keep their current itemCount.
        refreshItemCount();
        pageCount = viewModel.pageCount(itemCount);
    }

    public void refreshItemCount() {
        // Counts items in AppSettings.currentCategory only, whatever the nobsId.
        itemCount = viewModel.countSubis(AppSettings.currentCategory);
    }

    /**
     * Posts the replacement of the adapter items without notifying; callers follow with
     * notifyPageChanged, which is posted after it.
     */
    public void loadPage(int pageIndex) {
        // Queries on the calling thread; every caller in this class calls it from a background
        // task.
        List<TafiSubi> page = viewModel.loadSubiPage(AppSettings.currentCategory, nobsId, orderColumn, sortOrder, pageIndex);
        uiHandler.post(() -> gridAdapter.items = page);
    }

    /**
     * Sends the report in its own background task, with the same start index rule used in
     * onActivityCreated.
     */
    public void requestRatings(@NonNull Activity host) {
        AppSettings.background.execute(() -> {
            int startIndex = 0;
            if (currentPage != 0) {
                startIndex = (currentPage + 2) * AppSettings.pageSize;
            }
            viewModel.reportSubi(host, "ratings", startIndex, AppSettings.currentCategory);
        });
    }

    public void notifyPageChanged(int pageIndex) {
        // Posted on the same handler after loadPage's post, so the adapter already holds the new
        // items when it is notified.
        uiHandler.post(() -> gridAdapter.notifyPage(pageIndex));
    }

    public SubiClickListener itemClickListener = (subi, position) -> {
        Activity host = getActivity();
        if (host == null) {
            return;
        }

        // Example with showCountLimit 3: taps 1 to 3 raise showCount to 3, tap 4 sets cooldownDone
        // without an ad, and from tap 5 each tap shows one if the interstitial mode is 0 or more.
        // These counters are static, so all tabs share them.
        if (AppSettings.settings.isInterstitialEnabled()) {
            if (!InterstitialManager.cooldownDone) {
                if (InterstitialManager.showCount < InterstitialManager.showCountLimit) {
                    InterstitialManager.showCount++;
                } else {
                    InterstitialManager.cooldownDone = true;
                }
            } else if (AppSettings.settings.ahewaInterstitialMode >= 0) {
                InterstitialManager.getInstance(host).showNextAd();
            }
        }

        // The viewer receives the filename, the tapped position and this tab's nobsId.
        Intent intent = new Intent(host, DaduOureMix.class);
        intent.putExtra("filename", subi.subi_filename);
        intent.putExtra("position", position);
        intent.putExtra("aNobsID", nobsId);

        // Only nobsId 5 starts the viewer for a result, with request code 1.
        if (nobsId == 5) {
            ActivityCompat.startActivityForResult(host, intent, 1, null);
        } else {
            ContextCompat.startActivity(host, intent, null);
        }
    };

    public void showPage(int pageIndex) {
        // Combines loadPage and notifyPageChanged, querying on the calling thread; the favorites
        // tab calls it from onActivityResult.
        List<TafiSubi> page = viewModel.loadSubiPage(AppSettings.currentCategory, nobsId, orderColumn, sortOrder, pageIndex);
        uiHandler.post(() -> gridAdapter.items = page);
        uiHandler.post(() -> gridAdapter.notifyPage(pageIndex));
    }
}
