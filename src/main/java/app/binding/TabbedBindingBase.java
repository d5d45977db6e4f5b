package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds a toolbar with a tab strip and a ViewPager. Pairing the tabs with the pager is left to the
 * caller.
 */
public abstract class TabbedBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final Toolbar toolbar;

    public TabbedBindingBase(Object bindingComponent, View root, int localFieldCount,
                             TabLayout hewaMoreTabsLayout, ViewPager hewaMoreTabsViewPager,
                             Toolbar hewaMoreToolBar) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = hewaMoreTabsLayout;
        this.viewPager = hewaMoreTabsViewPager;
        this.toolbar = hewaMoreToolBar;
    }
}
