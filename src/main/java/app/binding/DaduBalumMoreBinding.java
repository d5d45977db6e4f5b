/*
 * Holds the views of a screen made of a coordinator root, a toolbar and a container frame, and
 * carries no data. The id table lets mapBindings find the toolbar and the container, and the
 * constructor hands them to the base class. The dirty-flag methods only let the framework see a
 * pending pass until executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import brarilio.best.wallpaper.hd.R;

/**
 * Binding with no variables: the root is slot 0, the toolbar slot 1, and the container slot 2.
 */
public class DaduBalumMoreBinding extends BalumMoreBindingBase {

    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Both views are found by id. The root comes from its layout tag.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.balumMoreNobs, 2);
    }

    /**
     * All bits set, so the binding reads as dirty until the first rebind.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final CoordinatorLayout coordinatorRoot;

    public DaduBalumMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private DaduBalumMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the container before the toolbar, which is why slot 2 is
        // passed first here.
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (Toolbar) bindings[1]);

        coordinatorRoot = (CoordinatorLayout) bindings[0];
        // This clears the root's layout tag, which DataBinderMapperImpl.checkTag has already
        // accepted.
        coordinatorRoot.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one flag bit exists, because no variable can change.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, because the
            // constructor's invalidateAll sets the flag.
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // There is nothing to bind. Clearing the flags is all that ends the pending state.
            mDirtyFlags = 0L;
        }
    }
}
