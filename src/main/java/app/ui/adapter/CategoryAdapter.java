/*
 * Shows TafiCategory items through data binding and forwards a tapped category to the listener.
 * setItems swaps the list and redraws every row. A list that has not been set yet counts as empty.
 * Each holder's icon is sized from AppSettings when the holder is created.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.generic.RoundingParams;

import app.binding.CategoryItemBinding;

import app.AppSettings;

import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiCategory;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Set up with a corner radius of 30 in the constructor.
     */
    public RoundingParams roundingParams;
    public List<TafiCategory> items;
    public CategoryClickListener listener;
    
    public class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        public CategoryItemBinding binding;

        public CategoryViewHolder(@NonNull CategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // getAdapterPosition returns -1 for a holder being removed or rebound.
            binding.itemLayout.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position < 0) return;
                TafiCategory category = items.get(position);
                listener.onCategoryClicked(category);
            });
        }
    }
    
    @Override
    public int getItemCount() {
        // A null list, before setItems, shows no rows.
        return items == null ? 0 : items.size();
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        
        TafiCategory category = items.get(position);
        viewHolder.binding.setCategory(category);
        // Applies the binding immediately, so a recycled row does not show its previous category
        // until the next frame.
        viewHolder.binding.executePendingBindings();
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        
        CategoryItemBinding binding =
                DataBindingUtil.inflate(layoutInflater, R.layout.alva_adapter_category_list, parent, false);
        
        // Icon size is read from AppSettings.gridBase and gridWidth when a
        // holder is created. Later changes to those values reach only newly created holders.
        ViewGroup.LayoutParams params = binding.icon.getLayoutParams();
        params.width = AppSettings.gridBase;
        params.height = AppSettings.gridWidth;
        binding.icon.setLayoutParams(params);
        
        return new CategoryViewHolder(binding);
    }
    
    public CategoryAdapter(CategoryClickListener listener) {
        this.roundingParams = new RoundingParams();
        
        this.listener = listener;
        
        // RoundingParams takes the radius in pixels, so the rounding looks smaller on denser
        // screens.
        roundingParams.setCornersRadius(30.0f);
    }
    
    public void setItems(List<TafiCategory> items) {
        this.items = items;
        
        // Redraws all rows without per-item change detection, so even an identical list is fully
        // rebound.
        notifyDataSetChanged();
    }
}
