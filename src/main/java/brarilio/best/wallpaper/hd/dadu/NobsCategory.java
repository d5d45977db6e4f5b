/*
 * Shows the categories in a one-column grid and starts a category screen when one is tapped.
 * viewModel is created in onActivityCreated, which comes before onResume, so the loads triggered
 * from onResume can use it. Inside DaduTabs only the current page is resumed, so these loads and
 * the VIP dialog request happen when the Category tab becomes current.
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
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.AppSettings;
import app.ui.adapter.CategoryAdapter;
import app.ui.adapter.CategoryClickListener;
import app.binding.RecyclerProgressPanelBinding;
import app.viewmodel.CategoryViewModel;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.dadu.hump.DaduCategoryTabsHump;


public class NobsCategory extends Fragment {

    public RecyclerProgressPanelBinding binding;

    public CategoryViewModel viewModel;

    public CategoryAdapter adapter;

    /**
     * Set right after the first load is scheduled, not when it finishes.
     */
    public boolean categoriesLoaded = false;
    public Handler handler = new Handler(Looper.getMainLooper());

    public CategoryClickListener categoryClickListener =
            category -> {
                // Taps while the fragment has no context are ignored.
                if (getContext() != null) {
                    Intent intent;
                    // A non-zero category style opens the hump variant. Both variants receive the
                    // title through the static AppSettings.currentCategory and the id through an
                    // extra.
                    if (AppSettings.settings.getCategoryStyle() != 0) {
                        AppSettings.currentCategory = category.hewaCategoryName;
                        intent = new Intent(getContext(), DaduCategoryTabsHump.class);
                    } else {
                        AppSettings.currentCategory = category.hewaCategoryName;
                        intent = new Intent(getContext(), DaduCategoryTabs.class);
                    }
                    intent.putExtra("tafiCategoryTitleID", category.hewaCategoryTitle);
                    ContextCompat.startActivity(getContext(), intent, null);
                }
            };

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.nobs_category,
                container, false);

        adapter = new CategoryAdapter(categoryClickListener);
        // A span count of 1 makes the grid lay out one category per row.
        GridLayoutManager manager =
                new GridLayoutManager(getContext(),
                        1);
        binding.recyclerView.setLayoutManager(manager);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            CategoryViewModel.Factory factory =
                    new CategoryViewModel.Factory(activity.getApplication());
            // If there is no activity, viewModel stays null.
            viewModel = new ViewModelProvider(this, factory)
                    .get(CategoryViewModel.class);
        }
    }

    public void loadCategories() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // The executor task only posts back to the main looper, so viewModel.loadCategories()
        // itself runs on the main thread together with the view updates.
        AppSettings.background.execute(() -> handler.post(() -> {
            adapter.setItems(viewModel.loadCategories());
            binding.progressBar.setVisibility(View.GONE);
            // Clearing the flag after a load stops later resumes from reloading until something
            // sets it again.
            AppSettings.reloadCategories = false;
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume always loads. Later resumes reload only when AppSettings.reloadCategories is
        // set.
        if (!categoriesLoaded) {
            loadCategories();
            categoriesLoaded = true;
        } else {
            if (AppSettings.reloadCategories) {
                loadCategories();
            }
        }

        // Requested on every resume, after any load has been scheduled.
        HewaNativeTool.getInstance().showVipDialog(this, false);

    }

}
