/*
 * Shows TafiSubi thumbnails in a grid and reports taps with the item and its position. Each bind
 * gives the thumbnail a new Fresco hierarchy, whose progress drawable hides the holder's progress
 * bar once loading completes, and then binds the item. Cell size is fixed from AppSettings when a
 * holder is created. View types mark positions that a span lookup can widen.
 */
package app.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import app.binding.SubiItemBindingBase;

import app.AppSettings;

import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;

import java.util.List;

public class SubiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	public List<TafiSubi> items;
	/**
	 * Set to an empty list by DaduSubiSearchHump when a new search starts.
	 */
	public List<TafiSubi> newItems;
	public Fragment fragment;
	public SubiClickListener listener;
	
	
	
	/**
	 * Image progress arrives as the drawable level; at 10000, the top of Android's level range,
	 * the load is complete and the bar is hidden.
	 */
	public static class ProgressDrawable extends AnimationDrawable
	{
		public ProgressBar progressBar;
		
		public ProgressDrawable(@NonNull ProgressBar progressBar) {
			this.progressBar = progressBar;
		}
    
		@Override
		public boolean onLevelChange(int level) {
			if (level >= 10000) {
				progressBar.setVisibility(View.GONE);
			}
			return super.onLevelChange(level);
		}
	}
	
	public class SubiViewHolder extends RecyclerView.ViewHolder
	{
		public SubiItemBindingBase binding;
		
		public SubiViewHolder(@NonNull SubiItemBindingBase binding) {
			super(binding.getRoot());
			this.binding = binding;
			
			binding.thumbImage.setOnClickListener(v -> {
				int position = getAdapterPosition();
				// The bounds check skips taps on a holder with no position (-1) or one whose list
				// has since shrunk.
				if (position >= 0 && position < SubiAdapter.this.items.size()) {
					TafiSubi subi = SubiAdapter.this.items.get(position);
					if (subi != null) {
						listener.onSubiClicked(subi, position);
					}
				}
			});
		}
	}
	
	public SubiAdapter(Fragment fragment, SubiClickListener clickListener, boolean wantsPager) {
		this.fragment = fragment;
		
		this.listener = clickListener;
	}
	
	/**
	 * One cell per item: every position is bound from items, so there is none beyond the list.
	 */
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 is always a normal cell.
		if (position == 0)
			return 1;
		
		// Type 0 occurs only where the remainder equals 24, which needs subiPerRow of at least 24.
		// With subiPerRow 24 the divisor is 25, so positions 24, 49 and 74 get type 0.
		// onCreateViewHolder builds the same holder for both types.
		if (position % (AppSettings.subiPerRow + 1) == 24)
			return 0;
		
		return 1;
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof SubiViewHolder) {
			SubiViewHolder viewHolder = (SubiViewHolder) holder;
			
			// Shown again on every bind because a recycled holder may have hidden it for its
			// previous image.
			viewHolder.binding.progressBar.setVisibility(View.VISIBLE);
			ProgressDrawable progressDrawable = new ProgressDrawable(viewHolder.binding.progressBar);
			
			// A new hierarchy per bind ties the progress drawable to this holder's own bar.
			GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(fragment.getResources())
					.setProgressBarImage(progressDrawable).build();
			viewHolder.binding.thumbImage.setHierarchy(hierarchy);
			
			// Bound after the hierarchy is set, so the new image load reports progress to the
			// fresh drawable.
			TafiSubi subi = items.get(position);
			viewHolder.binding.setSubi(subi);
			viewHolder.binding.executePendingBindings();
		}
	}
	
	/**
	 * The hump grid shows one page at a time: the caller has put that page in items, so the whole
	 * grid is redrawn.
	 */
	public void notifyPage(int page) {
		notifyDataSetChanged();
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		
		SubiItemBindingBase binding = DataBindingUtil.inflate(layoutInflater, R.layout.alva_adapter_subi_grid, parent, false);
		
		// Thumbnail size is read from AppSettings.itemWidth and itemHeight when the
		// holder is created.
		ViewGroup.LayoutParams params = binding.thumbImage.getLayoutParams();
		// Later changes to these settings reach only holders created afterwards.
		params.width = AppSettings.itemWidth;
		params.height = AppSettings.itemHeight;
		binding.thumbImage.setLayoutParams(params);
		
		return new SubiViewHolder(binding);
	}
}
