/*
 * Binds a scrollable list layout that includes a banner layout inside one of its frames. The
 * static includes table places the banner's binding in slot 2, and the constructor registers that
 * child binding as contained. Invalidating this binding also invalidates the banner, pending
 * banner bindings count as pending here, and executing bindings here also executes the banner's.
 * The remaining views go to ScrollableListBinding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import brarilio.best.wallpaper.hd.R;

public class SubiModeBinding extends ScrollableListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Nine slots match the array size passed to mapBindings; the include sits inside the view
        // in slot 1, and its binding lands in slot 2.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(1, new String[]
                {"ahewa_banner"}, new int[]
                {2}, new int[]
                {R.layout.ahewa_banner});

        // Slots 3 to 8 are found by ID; slots 0 and 1 are located by tag, which the constructor
        // clears.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.subiBottomBar, 3);
        viewsWithIds.put(R.id.subiButtonPrev, 4);
        viewsWithIds.put(R.id.subiButtonNext, 5);
        viewsWithIds.put(R.id.subiScrollView, 6);
        viewsWithIds.put(R.id.subiGrid, 7);
        viewsWithIds.put(R.id.subiModeFragmentProgressBar, 8);
    }

    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final AhewaBannerBinding bannerBinding;

    public SubiModeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    private SubiModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[1],
                (FrameLayout) bindings[3],
                (ImageView) bindings[5],
                (ImageView) bindings[4],
                (RecyclerView) bindings[7],
                (ProgressBar) bindings[8],
                (ScrollView) bindings[6]);

        topLayout.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // Slot 2 holds the included banner's own binding object, not a view; setContainedBinding
        // makes it a child of this binding.
        bannerBinding = (AhewaBannerBinding) bindings[2];
        if (bannerBinding != null)
            setContainedBinding(bannerBinding);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * The banner is invalidated together with this binding, so its views are rebound along with
     * this layout's.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        bannerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        // A pending change in the banner alone still makes this binding report pending work.
        if (bannerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the banner's pending bindings as part of this binding's pass.
        executeBindingsOn(bannerBinding);
    }
}
