/*
 * Binds a layout whose root is a ConstraintLayout holding a category grid and a progress bar,
 * exposing them through the RecyclerProgressPanelBinding fields. With no layout variables or
 * observable fields, binding is only a dirty-flag cycle: the constructor's invalidateAll sets the
 * flag and requests a rebind, and executeBindings clears it without changing any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import brarilio.best.wallpaper.hd.R;

public class TafiCategoryBinding extends RecyclerProgressPanelBinding {

    /**
     * Puts the grid id in slot 1 and the progress bar id in slot 2 of the mapped array; slot 0 is
     * the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tafiCategoryGrid, 1);
        sViewsWithIds.put(R.id.tafiCategoryProgressBar, 2);
    }

    /**
     * Starts at -1 so hasPendingBindings reports true even before the constructor's invalidateAll
     * sets it to 1.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    public TafiCategoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are requested, matching the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped once and handed on to the super constructor
    private TafiCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1],
                (ProgressBar) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with this binding under the data binding id so the library can find the
        // binding from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 1l;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No layout variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flag only ends the pending state.
            this.dirtyFlags = 0;
        }
    }
}
