/*
 * Binds a tabbed layout: a CoordinatorLayout root with a toolbar, a tab layout and a view pager,
 * mapped into four slots. No variable is bound. invalidateAll sets the dirty flags to 2, which
 * only matters to hasPendingBindings, and executeBindings clears them without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import brarilio.best.wallpaper.hd.R;

public class TabbedBinding extends TabbedBindingBase {

    /**
     * The toolbar, tabs and pager take slots 1 to 3 by ID; the root in slot 0 is located by its
     * tag.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.tafiCategoryTabsLayout, 2);
        viewsWithIds.put(R.id.tafiCategoryViewPager, 3);
    }

    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final CoordinatorLayout rootLayout;

    public TabbedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private TabbedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base order of tabs, pager and toolbar, so slots 2, 3 and 1 are
        // passed in that sequence.
        super(bindingComponent, root, 0,
                (TabLayout) bindings[2],
                (ViewPager) bindings[3],
                (Toolbar) bindings[1]);

        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that invalidateAll and executeBindings use, and
        // returns true until executeBindings has run.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
