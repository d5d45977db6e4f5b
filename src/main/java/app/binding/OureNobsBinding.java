/*
 * Binds a layout whose CoordinatorLayout root holds a single frame container, found by ID into
 * slot 1 of a two-slot array. No variables are bound, so invalidateAll only marks the binding
 * dirty and executeBindings only clears that mark. hasPendingBindings returns true between those
 * two calls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import brarilio.best.wallpaper.hd.R;

public class OureNobsBinding extends OureNobsBindingBase {

    /**
     * Only the container is found by ID; the root in slot 0 is located by its tag, which the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.oureNobs, 1);
    }

    /**
     * The constructor overwrites this all-ones starting value with 1 through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final CoordinatorLayout rootLayout;

    public OureNobsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewsWithIds));
    }

    private OureNobsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[1]);

        rootLayout = (CoordinatorLayout) bindings[0];
        rootLayout.setTag(null);

        // Registers this binding on the root view's data-binding tag before the first rebind is
        // requested.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
