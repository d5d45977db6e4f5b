/*
 * Shows a vertical list of other apps and opens or offers each app when it is tapped. The list is
 * filled from MoreAppsViewModel off the main thread. onCreateView must run first, because it
 * builds the binding and the adapter that onActivityCreated later fills. Item taps go from the
 * adapter to moreAppClickListener.
 */
package brarilio.best.wallpaper.hd.dadu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.AppSettings;
import app.ui.adapter.BalumMoreAdapter;
import app.ui.adapter.BalumMoreClickListener;
import app.binding.RecyclerProgressBinding;
import app.viewmodel.MoreAppsViewModel;

import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiBalumMore;

import java.util.List;

public class NobsBalumMore extends Fragment {

    public RecyclerProgressBinding binding;

    public BalumMoreAdapter adapter;

    public MoreAppsViewModel viewModel;

    public Handler handler = new Handler(Looper.getMainLooper());
    public BalumMoreClickListener moreAppClickListener = more -> {
        if (more != null) {
            Context context = getContext();
            if (context != null) {
                PackageManager packageManager = context.getPackageManager();
                if (more.balumMoreExist) {
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(more.balumMorePkg);
                    if (launchIntent != null) {
                        context.startActivity(launchIntent);
                    }
                } else {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + more.balumMorePkg)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.nobs_balum_more, container, false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(mLayoutManager);
        adapter = new BalumMoreAdapter(this, moreAppClickListener);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The activity is captured as the context for the background load.
            Context context = activity;
            MoreAppsViewModel.Factory factory =
                    new MoreAppsViewModel.Factory(activity.getApplication());
            // The view model is scoped to this fragment and built by a factory that receives the
            // Application.
            viewModel = new ViewModelProvider(this, factory)
                    .get(MoreAppsViewModel.class);
            // The progress bar stays visible until the posted callback below has set the items.
            binding.progressBar.setVisibility(View.VISIBLE);
            // The app list loads off the main thread. Because adapter and view updates must run
            // on the main looper, they are posted through handler.
            AppSettings.background.execute(() -> {
                List<TafiBalumMore> moreApps = viewModel.loadMoreApps(context);
                handler.post(() -> {
                    adapter.setItems(moreApps);
                    adapter.notifyDataSetChanged();
                    binding.progressBar.setVisibility(View.GONE);
                });
            });
        }
    }

}
