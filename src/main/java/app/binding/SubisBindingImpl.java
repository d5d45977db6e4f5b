/*
 * Concrete binding for the grid screen, which includes the banner layout. The screen binds no
 * variables of its own, so its work is forwarding to the nested AhewaBannerBinding. invalidateAll,
 * hasPendingBindings and executeBindings each update or check this binding's single flag and then
 * the banner's, so the library rebinds the banner through this parent.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import brarilio.best.wallpaper.hd.R;

public class SubisBindingImpl extends SubisBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots in all. The banner is included in slot 1, the content frame, and its binding
        // is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[]{"ahewa_banner"}, new int[]{2}, new int[]{R.layout.ahewa_banner});
        // Slots 3 to 6 are found by id. Slots 0 and 1 come from view tags, which the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hewaSubisSwipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.subisGrid, 4);
        sViewsWithIds.put(R.id.subisBottomProgressBar, 5);
        sViewsWithIds.put(R.id.subisButtonGotoTop, 6);
    }
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootFrameLayout;
    /**
     * Typed nullable, yet invalidateAll, hasPendingBindings and executeBindings use it without a
     * null check.
     */
    @Nullable
    public final AhewaBannerBinding mboundView1;
    public SubisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private SubisBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout) bindings[1], (SwipeRefreshLayout) bindings[3], (ProgressBar) bindings[5], (ImageView) bindings[6],
                (RecyclerView) bindings[4]);
        subiContentLayout.setTag(null);
        rootFrameLayout = (ConstraintLayout) bindings[0];
        rootFrameLayout.setTag(null);
        mboundView1 = (AhewaBannerBinding) bindings[2];
        if (mboundView1 != null) {
            // Links the included banner binding to this one
            setContainedBinding(mboundView1);
        }
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use, and it stands for invalidate-all.
                mDirtyFlags = 0x1L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending banner keeps this binding pending, so the next pass reaches the banner through
        // executeBindings.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // With nothing of its own to bind, the pass only runs the banner's bindings.
        executeBindingsOn(mboundView1);
    }
}
