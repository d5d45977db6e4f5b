/*
 * Turns an inflated layout's root view into the binding object for that layout. getDataBinder
 * compares the layout id with each known layout in turn. Before the binding is built, checkTag
 * makes sure the root carries the tag that data binding gives that layout, so a root without it is
 * refused. The bindings that are built then map their own child views.
 */
package brarilio.best.wallpaper.hd;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AhewaBannerBindingImpl;
import app.binding.DaduBalumMoreBinding;
import app.binding.NobsBalumMoreBinding;
import app.binding.BalumMoreBindingImpl;
import app.binding.CategoryItemBindingImpl;
import app.binding.FavoritesBinding;
import app.binding.HewaInitialBinding;
import app.binding.MainDrawerBinding;
import app.binding.OureLayoutBindingImpl;
import app.binding.OureNobsBinding;
import app.binding.SearchBinding;
import app.binding.SubiItemBinding;
import app.binding.SubiModeBinding;
import app.binding.SubisBindingImpl;
import app.binding.TabbedBinding;
import app.binding.TafiCategoryBinding;

/** This module's layout table: each binding layout (root tag "layout/NAME_0") and its binding class. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The first id that matches wins, and each branch builds a fresh binding around the given
        // root.
        if (layoutId == R.layout.dadu_tabs) return new MainDrawerBinding(component, checkTag(view, "dadu_tabs"));
        if (layoutId == R.layout.dadu_category_tabs) return new TabbedBinding(component, checkTag(view, "dadu_category_tabs"));
        if (layoutId == R.layout.dadu_balum_more) return new DaduBalumMoreBinding(component, checkTag(view, "dadu_balum_more"));
        if (layoutId == R.layout.dadu_subi_favorites) return new FavoritesBinding(component, checkTag(view, "dadu_subi_favorites"));
        if (layoutId == R.layout.dadu_subi_search) return new SearchBinding(component, checkTag(view, "dadu_subi_search"));
        if (layoutId == R.layout.dadu_oure) return new OureNobsBinding(component, checkTag(view, "dadu_oure"));
        if (layoutId == R.layout.nobs_balum_more) return new NobsBalumMoreBinding(component, checkTag(view, "nobs_balum_more"));
        if (layoutId == R.layout.nobs_subi) return new SubisBindingImpl(component, checkTag(view, "nobs_subi"));
        if (layoutId == R.layout.nobs_subi_hump) return new SubiModeBinding(component, checkTag(view, "nobs_subi_hump"));
        if (layoutId == R.layout.nobs_oure) return new OureLayoutBindingImpl(component, checkTag(view, "nobs_oure"));
        if (layoutId == R.layout.nobs_category) return new TafiCategoryBinding(component, checkTag(view, "nobs_category"));
        if (layoutId == R.layout.nobs_initial) return new HewaInitialBinding(component, checkTag(view, "nobs_initial"));
        if (layoutId == R.layout.alva_adapter_balum_more) return new BalumMoreBindingImpl(component, checkTag(view, "alva_adapter_balum_more"));
        // Rows of alva_adapter_category_list get CategoryItemBindingImpl, which expects its views
        // in slots 0 to 2.
        if (layoutId == R.layout.alva_adapter_category_list) return new CategoryItemBindingImpl(component, checkTag(view, "alva_adapter_category_list"));
        if (layoutId == R.layout.alva_adapter_subi_grid) return new SubiItemBinding(component, checkTag(view, "alva_adapter_subi_grid"));
        if (layoutId == R.layout.ahewa_banner) return new AhewaBannerBindingImpl(component, checkTag(view, "ahewa_banner"));
        // A layout id that is not in the table returns null instead of throwing.
        return null;
    }

    /**
     * Calling equals on the built string means a null tag is handled without a
     * NullPointerException.
     */
    private static View checkTag(View view, String layout) {
        // For dadu_tabs the root must be tagged exactly "layout/dadu_tabs_0"; a null or any other
        // tag throws, and the message shows what was found.
        if (!("layout/" + layout + "_0").equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + view.getTag());
        }
        return view;
    }
}
