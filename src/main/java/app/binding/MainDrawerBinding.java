/*
 * Binds the main drawer layout: a DrawerLayout root holding a ConstraintLayout, a toolbar, tabs
 * with a view pager, and drawer entries made of frames, icons, texts and groups. The constructor
 * maps the tree into 24 slots, hands 23 views to the base class and keeps the inner
 * ConstraintLayout itself. The click handler is the only bound variable. setClickHandler sets
 * dirty bit 1 and invalidateAll sets bit 2, and executeBindings attaches the handler to the five
 * frames and the inner layout when either bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import brarilio.best.wallpaper.hd.R;

public class MainDrawerBinding extends MainDrawerBindingBase {

    /**
     * ID-mapped views take slots 7 to 23. Slots 0 to 6 (the DrawerLayout, the inner layout and the
     * five frames) are not listed here; they are found by their tags, which the constructor
     * clears.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 7);
        viewsWithIds.put(R.id.hewaTabsLayout, 8);
        viewsWithIds.put(R.id.hewaTabsViewPager, 9);
        viewsWithIds.put(R.id.hewaAppLogo, 10);
        viewsWithIds.put(R.id.hewaDrawerFavoritesIcon, 11);
        viewsWithIds.put(R.id.hewaDrawerFavoritesText, 12);
        viewsWithIds.put(R.id.hewaDrawerBalumMoreIcon, 13);
        viewsWithIds.put(R.id.hewaDrawerBalumMoreText, 14);
        viewsWithIds.put(R.id.hewaDrawerReviewAppIcon, 15);
        viewsWithIds.put(R.id.hewaDrawerReviewAppText, 16);
        viewsWithIds.put(R.id.hewaDrawerReviewAppGroup, 17);
        viewsWithIds.put(R.id.hewaDrawerEmailUsIcon, 18);
        viewsWithIds.put(R.id.hewaDrawerEmailUsText, 19);
        viewsWithIds.put(R.id.hewaDrawerEmailUsGroup, 20);
        viewsWithIds.put(R.id.hewaDrawerSettingsIcon, 21);
        viewsWithIds.put(R.id.hewaDrawerSettingsText, 22);
        viewsWithIds.put(R.id.hewaDrawerSettingsGroup, 23);
    }

    /**
     * All bits stay set until the constructor's call to invalidateAll replaces the value with 2.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;

    public MainDrawerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, null, viewsWithIds));
    }

    private MainDrawerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Swapping two of
        // the same type would bind the wrong view, and a type mismatch throws ClassCastException.
        super(bindingComponent, root, 0,
                (ImageView) bindings[10],
                (ImageView) bindings[13],
                (FrameLayout) bindings[3],
                (TextView) bindings[14],
                (Group) bindings[20],
                (ImageView) bindings[18],
                (FrameLayout) bindings[5],
                (TextView) bindings[19],
                (ImageView) bindings[11],
                (FrameLayout) bindings[2],
                (TextView) bindings[12],
                (DrawerLayout) bindings[0],
                (Group) bindings[17],
                (ImageView) bindings[15],
                (FrameLayout) bindings[4],
                (TextView) bindings[16],
                (Group) bindings[23],
                (ImageView) bindings[21],
                (FrameLayout) bindings[6],
                (TextView) bindings[22],
                (TabLayout) bindings[8],
                (ViewPager) bindings[9],
                (Toolbar) bindings[7]);

        // Clears the tags that mapBindings used to locate these slots.
        drawerBalumMoreFrame.setTag(null);
        drawerEmailUsFrame.setTag(null);
        drawerFavoritesFrame.setTag(null);
        drawerLayout.setTag(null);
        drawerReviewAppFrame.setTag(null);
        drawerSettingsFrame.setTag(null);

        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);

        // Tags the root so the binding can be looked up from its view; invalidateAll then
        // schedules the first executeBindings.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Stores the handler, then marks bit 1 dirty so the next executeBindings reattaches it;
     * listeners are told about property id 2 and a rebind is scheduled.
     */
    @Override
    public void setClickHandler(@Nullable View.OnClickListener handler) {
        this.clickListener = handler;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Sets bit 2 alone and drops any other pending bits; bit 2 falls inside the 3L mask, so the
     * handler is still reapplied.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags under the lock, so changes made while the views are being
        // updated set fresh bits for the next pass.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        View.OnClickListener clickHandler = this.clickListener;
        // Mask 3 covers both bits: the flags hold 1 after setClickHandler and 2 after
        // invalidateAll, and both 1 & 3 and 2 & 3 are nonzero. A null handler removes the
        // listeners.
        if ((dirtyFlags & 3L) != 0) {
            this.drawerBalumMoreFrame.setOnClickListener(clickHandler);
            this.drawerEmailUsFrame.setOnClickListener(clickHandler);
            this.drawerFavoritesFrame.setOnClickListener(clickHandler);
            this.drawerReviewAppFrame.setOnClickListener(clickHandler);
            this.drawerSettingsFrame.setOnClickListener(clickHandler);
            this.rootLayout.setOnClickListener(clickHandler);
        }
    }
}
