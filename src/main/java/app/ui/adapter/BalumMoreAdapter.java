/*
 * Lists TafiBalumMore entries, each with a button whose label depends on whether the entry's
 * package is installed. Every bind asks the PackageManager about the package and stores the answer
 * in balumMoreExist on the item itself. It then sets the label to Download or Open. A tap on the
 * download area hands the item to the click listener.
 */
package app.ui.adapter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import app.binding.BalumMoreBinding;

import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiBalumMore;

import java.util.List;

public class BalumMoreAdapter extends RecyclerView.Adapter
{
	public List<TafiBalumMore> items;
	public Fragment fragment;
	public BalumMoreClickListener clickListener;
	
	public class BalumMoreViewHolder extends RecyclerView.ViewHolder
	{
		public BalumMoreBinding binding;
		
		public BalumMoreViewHolder(@NonNull BalumMoreBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
			
			binding.downloadLayout.setOnClickListener(v -> {
				// The item is looked up by the holder's adapter position when the tap happens, not
				// captured at bind time.
				TafiBalumMore balumMore = items.get(getAdapterPosition());
				clickListener.onBalumMoreClicked(balumMore);
			});
		}
	}
	
	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		BalumMoreViewHolder viewHolder = (BalumMoreViewHolder) holder;
		
		TafiBalumMore balumMore = items.get(position);
		
		// Needs the fragment to be attached; the lookup runs on every bind, including rebinding
		// while scrolling.
		PackageManager pm = fragment.getContext().getPackageManager();
		PackageInfo info = null;
		try {
			// Flags 0 asks for no extra package details; a missing package throws
			// NameNotFoundException and leaves info null.
			info = pm.getPackageInfo(balumMore.balumMorePkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// not installed
		}
		
		if (info == null) {
			// The flag is written onto the shared item before binding, so the layout sees the
			// current install state.
			balumMore.balumMoreExist = false;
			viewHolder.binding.downloadText.setText("Download");
		}
		else {
			balumMore.balumMoreExist = true;
			viewHolder.binding.downloadText.setText("Open");
		}
		
		viewHolder.binding.setBalumMore(balumMore);
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		
		BalumMoreBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.alva_adapter_balum_more, parent, false);
		
		return new BalumMoreViewHolder(binding);
	}
	
	public BalumMoreAdapter(@NonNull Fragment fragment, BalumMoreClickListener clickListener) {
		this.fragment = fragment;
		this.clickListener = clickListener;
	}
	
	public void setItems(List<TafiBalumMore> items) {
		// Only stores the list; the caller must call a notify method for the list to refresh.
		this.items = items;
	}
}
