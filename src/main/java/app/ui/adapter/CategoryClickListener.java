package app.ui.adapter;

import brarilio.best.wallpaper.hd.tafi.TafiCategory;

/**
 * Receives the category whose row was tapped in CategoryAdapter.
 */
public interface CategoryClickListener {
    void onCategoryClicked(TafiCategory category);
}
