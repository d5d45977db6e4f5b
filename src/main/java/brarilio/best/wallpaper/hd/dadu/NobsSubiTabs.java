/*
 * A fragment that shows a three-column grid of items from SubiViewModel and loads it one page at a
 * time. On the first resume, reload runs on AppSettings.background: it counts the items in the
 * current category, works out the page count and loads the current page. When scrolling reaches
 * the end, the scroll listener advances currentPage and queues loadPage on the same executor, with
 * the loading flag guarding against double loads. loadPage runs its query on the calling thread
 * and posts the list change and redraw to the main-thread handler. A click on an item may first go
 * through interstitial counting, then starts DaduOureMix with the filename, position and nobsId.
 */
package brarilio.best.wallpaper.hd.dadu;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProvider;

import com.ironsource.mediationsdk.IronSource;

import app.AppSettings;
import app.ads.interstitial.BannerController;
import app.ads.interstitial.InterstitialManager;
import app.binding.SubisBinding;
import app.ui.adapter.NobsSpanSizeLookup;
import app.ui.adapter.SubiAdapter;
import app.ui.adapter.SubiClickListener;
import app.viewmodel.SubiViewModel;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;

import java.util.List;

public class NobsSubiTabs extends Fragment {
    /**
     * Selects behaviour: 2 reports ratings, 4 and 5 turn paging off in onCreateView, and 5 opens
     * items for a result. The value is also passed to loadSubiPage, the banner controller and the
     * opened activity.
     */
    public int nobsId;
    public String orderColumn;
    public String sortOrder = "DESC";
    /**
     * Passed to the SubiAdapter constructor in onCreateView, after nobsId 4 or 5 has forced it to
     * false.
     */
    public boolean pagingEnabled = true;
    /**
     * Stays false until reload has run once; onResume uses it to choose between a first load and
     * the needsRefresh path.
     */
    public boolean dataLoaded = false;
    public BannerController bannerController;
    public SubisBinding binding;
    public GridLayoutManager layoutManager;
    public SubiViewModel viewModel;
    /**
     * Set when a next page is queued, and cleared once onScrolled sees totalItemCount grow past
     * previousTotal; reload and resetAndLoad also clear it.
     */
    public boolean loading = false;
    public int previousTotal = 0;
    public int totalItemCount = 0;
    public int firstVisibleItem = 0;
    public int visibleItemCount = 0;
    public int itemCount = 0;
    /**
     * pageCount comes from viewModel.pageCount(itemCount), and currentPage is zero-based, so with
     * pageCount 3 only pages 0, 1 and 2 are requested.
     */
    public int pageCount = 0;
    public int currentPage = 0;
    public boolean bannerLoaded = false;
    /**
     * Set by the scroll listener; positions past 100 make the go-to-top button jump instead of
     * animate.
     */
    public boolean smoothScroll = true;
    /**
     * Bound to the main looper; background work posts every view and adapter change through it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public SubiAdapter adapter;
    public SubiClickListener clickListener = (subi, position) -> openItem(subi, position);

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // The go-to-top button is shown only when scrolling stops away from position 0, and it is
        // hidden while dragging or at the top. Stopping at position 150 sets smoothScroll false,
        // while stopping at 40 sets it true.
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int firstVisibleItemPosition = NobsSubiTabs.this.layoutManager.findFirstVisibleItemPosition();
            int visibility;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (firstVisibleItemPosition != 0) {
                    visibility = View.VISIBLE;
                    if (firstVisibleItemPosition > 100) {
                        NobsSubiTabs.this.smoothScroll = false;
                    } else {
                        NobsSubiTabs.this.smoothScroll = true;
                    }
                } else {
                    visibility = View.GONE;
                }
            } else if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
                // Settling leaves the button as it was.
                return;
            } else {
                visibility = View.GONE;
            }
            NobsSubiTabs.this.binding.gotoTopButton.setVisibility(visibility);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            NobsSubiTabs.this.totalItemCount = NobsSubiTabs.this.layoutManager.getItemCount();
            NobsSubiTabs.this.firstVisibleItem = NobsSubiTabs.this.layoutManager.findFirstVisibleItemPosition();
            NobsSubiTabs.this.visibleItemCount = recyclerView.getChildCount();
            // A larger item count means the page queued earlier has arrived, so loading is
            // released and the new total becomes the baseline for the next check.
            if (NobsSubiTabs.this.loading && NobsSubiTabs.this.totalItemCount > NobsSubiTabs.this.previousTotal) {
                NobsSubiTabs.this.loading = false;
                NobsSubiTabs.this.previousTotal = NobsSubiTabs.this.totalItemCount;
            }
            if (!NobsSubiTabs.this.loading) {
                // True when the visible window reaches the end: with 40 items, 12 children on
                // screen and first visible 28, the test is 40 - 12 = 28 <= 28.
                if (NobsSubiTabs.this.totalItemCount - NobsSubiTabs.this.visibleItemCount <= NobsSubiTabs.this.firstVisibleItem) {
                    // loading is checked again inside the lock before the page number is advanced.
                    synchronized (NobsSubiTabs.class) {
                        // Already on the last page, or pageCount is 0 or 1, so there is nothing
                        // more to request.
                        if (NobsSubiTabs.this.currentPage >= NobsSubiTabs.this.pageCount - 1) {
                            return;
                        }
                        if (!NobsSubiTabs.this.loading) {
                            NobsSubiTabs.this.loading = true;
                            NobsSubiTabs.this.currentPage++;
                            // For nobsId 2, ratings are reported when currentPage + 2 is a
                            // multiple of ratingsPageStep; loadRatings reads currentPage when the
                            // task runs.
                            if (NobsSubiTabs.this.nobsId == 2 && (NobsSubiTabs.this.currentPage + 2) % AppSettings.ratingsPageStep == 0) {
                                AppSettings.background.execute(() -> {
                                    FragmentActivity activity = NobsSubiTabs.this.getActivity();
                                    if (activity != null) {
                                        NobsSubiTabs.this.loadRatings(activity);
                                    }
                                });
                            }
                            // Runs off the main thread; the progress bar changes are posted to
                            // the handler, and loadPage posts the list change. loadPage reads
                            // currentPage when it runs, not when the task was queued.
                            Runnable loadNextPage = new Runnable() {
                                @Override
                                public void run() {
                                    NobsSubiTabs.this.handler.post(()
                                            -> NobsSubiTabs.this.binding.bottomProgressBar.setVisibility(View.VISIBLE));
                                    try {
                                        // Waits 700 ms between showing the progress bar and
                                        // running the query; an interruption is printed and the
                                        // load still goes ahead.
                                        Thread.sleep(700);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    NobsSubiTabs.this.loadPage(NobsSubiTabs.this.currentPage);
                                    NobsSubiTabs.this.handler.post(()
                                            -> NobsSubiTabs.this.binding.bottomProgressBar.setVisibility(View.GONE));
                                }
                            };
                            AppSettings.background.execute(loadNextPage);
                        }
                    }
                }
            }
        }
    };

    public void openBalumMore() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ContextCompat.startActivity(activity, new Intent(activity, DaduBalumMore.class), null);
        }
    }

    /**
     * The page argument is ignored and the whole adapter is redrawn; nothing happens while items
     * is null.
     */
    public void refreshAdapter(int page) {
        if (this.adapter.items != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Counts the items in AppSettings.currentCategory; pageCount is derived from this count, so
     * this call comes first.
     */
    public void updateTotalCount() {
        this.itemCount = this.viewModel.countSubis(AppSettings.currentCategory);
    }

    /**
     * Runs on the background executor from onResume. Both totals are reset to pageSize + 1, so
     * with a pageSize of 30 the next page counts as arrived once the layout reports more than 31
     * items.
     */
    public void reload() {
        updateTotalCount();
        this.pageCount = this.viewModel.pageCount(this.itemCount);
        loadPage(this.currentPage);
        this.dataLoaded = true;
        setProgress(false);
        int i = AppSettings.pageSize + 1;
        this.totalItemCount = i;
        this.previousTotal = i;
        this.loading = false;
    }

    /**
     * The view model is created here with the application-based factory, before onResume's reload
     * needs it. For nobsId 2, ratings are also reported at offset 0 in the background.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SubiViewModel.Factory factory = new SubiViewModel.Factory(activity.getApplication());
            this.viewModel = new ViewModelProvider(this, factory).get(SubiViewModel.class);
            if (this.nobsId == 2) {
                AppSettings.background.execute(() -> loadRatings(activity));
            }
        }
    }

    /**
     * Builds the grid with NobsSpanSizeLookup, the adapter, the scroll listener and the go-to-top
     * button; swipe-to-refresh only stops its spinner and does not reload.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // This must happen before the adapter is built, since pagingEnabled goes into its
        // constructor.
        if (this.nobsId == 5 || this.nobsId == 4) {
            this.pagingEnabled = false;
        }
        this.binding = DataBindingUtil.inflate(
                layoutInflater, R.layout.nobs_subi, viewGroup, false);

        this.layoutManager = new GridLayoutManager(getContext(), 3);

        this.binding.grid.setLayoutManager(this.layoutManager);
        this.layoutManager.setSpanSizeLookup(new NobsSpanSizeLookup(this));

        this.adapter = new SubiAdapter(this, this.clickListener, this.pagingEnabled);
        this.binding.grid.setAdapter(this.adapter);

        this.binding.grid.addOnScrollListener(this.scrollListener);

        // Near positions scroll smoothly; far ones jump to the top and hide the button directly.
        this.binding.gotoTopButton.setOnClickListener(view -> {
            if (this.smoothScroll) {
                this.binding.grid.smoothScrollToPosition(0);
            } else {
                this.binding.grid.scrollToPosition(0);
                this.binding.gotoTopButton.setVisibility(View.GONE);
            }
        });

        this.binding.swipeRefresh.setOnRefreshListener(() -> {
            stopRefresh();
        });

        return this.binding.getRoot();
    }

    /**
     * The first resume loads on the background executor, and later ones reload only when
     * needsRefresh is true. The banner is built once, after the binding exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this.getActivity());
        if (!this.dataLoaded) {
            AppSettings.background.execute(this::reload);
        } else if (needsRefresh()) {
            resetAndLoad();
        }
        HewaNativeTool.getInstance().showVipDialog(this, false);
        if (!this.bannerLoaded) {
            FragmentActivity activity = getActivity();
            if (activity != null && this.binding != null) {
                this.bannerController = new BannerController(activity, this.binding.getRoot(), this.nobsId);
                this.bannerController.loadBanners();
                this.bannerLoaded = true;
            }
        }
    }

    /**
     * Returns false here, so onResume does not call resetAndLoad unless this is overridden.
     */
    public boolean needsRefresh() {
        return false;
    }

    /**
     * Starts over from page 0; setting items to null makes the next loadPage install its result as
     * a new list. items must be non-null here because it is cleared without a check, and the query
     * runs on the calling thread.
     */
    public void resetAndLoad() {
        this.currentPage = 0;
        this.adapter.items.clear();
        this.adapter.items = null;
        updateTotalCount();
        this.pageCount = this.viewModel.pageCount(this.itemCount);
        loadPage(this.currentPage);
        setProgress(false);
        int i = AppSettings.pageSize + 1;
        this.totalItemCount = i;
        this.previousTotal = i;
        this.loading = false;
    }

    /**
     * The first page (items null) becomes the adapter list itself, and later pages are appended to
     * it. Both the list change and the redraw are posted to the main thread.
     */
    public void loadPage(final int page) {
        // Captures the adapter so the posted block updates the one that was current when the page
        // was requested.
        SubiAdapter nobsAdapter = this.adapter;
        // The query runs on the calling thread, which is the background executor for reload and
        // for scroll loads.
        List<TafiSubi> posters = this.viewModel.loadSubiPage(
                AppSettings.currentCategory, this.nobsId, this.orderColumn, this.sortOrder, page);

        this.handler.post(() -> {
            if (nobsAdapter.items == null) {
                nobsAdapter.items = posters;
            } else {
                nobsAdapter.items.addAll(posters);
            }
            refreshAdapter(page);
        });
    }

    /**
     * Call this before the view is created: pagingEnabled reaches the adapter in onCreateView,
     * where nobsId 4 or 5 still forces it to false.
     */
    public void setup(int nobsId, String orderColumn, String sortOrder, boolean pagingEnabled) {
        this.nobsId = nobsId;
        this.orderColumn = orderColumn;
        this.sortOrder = sortOrder;
        this.pagingEnabled = pagingEnabled;
    }

    /**
     * Does nothing; reload and resetAndLoad call it with false.
     */
    public void setProgress(boolean visible) {
    }

    /**
     * The offset is 0 on the first page, and after that it is (currentPage + 2) / ratingsPageStep
     * * 108 using integer division; a step of 4 at currentPage 6 gives 8 / 4 * 108 = 216.
     */
    public void loadRatings(@NonNull Activity activity) {
        int i = 0;
        if (this.currentPage > 0) {
            i = ((this.currentPage + 2) / AppSettings.ratingsPageStep) * 108;
        }
        this.viewModel.reportSubi(activity, "ratings", i, AppSettings.currentCategory);
    }

    public void openMore() {
        openBalumMore();
    }

    public void openSettings(Fragment fragment) {
        HewaNativeTool.getInstance().showSettingsPopup(this.getActivity(), fragment);
    }

    public void openFavorites() {
        HewaNativeTool.getInstance().openFavorites(this.getActivity(), this.viewModel);
    }

    /**
     * While cooldownDone is false, each open only raises showCount, and the open that finds
     * showCount at showCountLimit sets cooldownDone. After that, each open shows an ad when
     * ahewaInterstitialMode >= 0. With a limit of 3 and a count starting at 0, opens 1 to 3 only
     * count, open 4 ends the cooldown and open 5 shows an ad.
     */
    public void openItem(TafiSubi subi, int position) {
        FragmentActivity activity = getActivity();

        if (activity != null) {
            if (AppSettings.settings.isInterstitialEnabled()) {
                if (!InterstitialManager.cooldownDone) {
                    if (InterstitialManager.showCount < InterstitialManager.showCountLimit) {
                        InterstitialManager.showCount++;
                    } else {
                        InterstitialManager.cooldownDone = true;
                    }
                } else if (AppSettings.settings.ahewaInterstitialMode >= 0) {
                    InterstitialManager.getInstance(activity).showNextAd();
                }
            }

            Intent intent = new Intent(activity, DaduOureMix.class);
            intent.putExtra("filename", subi.subi_filename);
            intent.putExtra("position", position);
            intent.putExtra("aNobsID", this.nobsId);


            // nobsId 5 starts the screen for a result with request code 1, so the hosting
            // activity's onActivityResult receives it.
            if (this.nobsId == 5) {
                ActivityCompat.startActivityForResult(activity, intent, 1, null);
            } else {
                ContextCompat.startActivity(activity, intent, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(getActivity());
    }

    /**
     * Only hides the swipe spinner.
     */
    public void stopRefresh() {
        this.binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerController exists only after onResume has loaded a banner.
        if (this.bannerController != null) {
            this.bannerController.destroy();
        }
    }
}
