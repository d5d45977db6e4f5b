/*
 * Binds a layout whose root is a ConstraintLayout holding a logo image and a progress bar,
 * exposing them through the ImageProgressBinding fields. The layout has no variables, so binding
 * is only a dirty-flag cycle: the constructor's invalidateAll sets the flag and requests a rebind,
 * and executeBindings clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import brarilio.best.wallpaper.hd.R;

public class HewaInitialBinding extends ImageProgressBinding {

    /**
     * Puts the two child ids in slots 1 and 2 of the array that mapBindings fills; slot 0 is the
     * root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hewaInitialLogo, 1);
        sViewsWithIds.put(R.id.hewaInitialProgress, 2);
    }

    /**
     * Starts at -1 so hasPendingBindings already reports true before the constructor's
     * invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    public HewaInitialBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are requested: the root at 0, the logo at 1 and the progress bar at 2,
        // matching sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped once and handed on to the super constructor
    private HewaInitialBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1],
                (ProgressBar) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The root is tagged with this binding under the data binding id so the library can find
        // the binding from the view.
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
            // There is nothing to apply, so clearing the flag only ends the pending state.
            this.dirtyFlags = 0;
        }
    }
}
