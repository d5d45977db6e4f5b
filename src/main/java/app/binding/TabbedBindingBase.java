/*
 * Holds the tab layout, view pager and toolbar of the tabbed binding; all three are final and set
 * once by TabbedBinding from its mapped slots.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabbedBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The parameter names match the fields, so the assignments need the this. qualifier to reach
     * the fields.
     */
    public TabbedBindingBase(Object bindingComponent, View root, int localFieldCount,
                             TabLayout tabLayout, ViewPager viewPager,
                             Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }
}
