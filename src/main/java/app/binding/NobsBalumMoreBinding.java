/*
 * Holds a screen's list and its loading progress bar under a constraint root, with no data
 * variables. mapBindings fills three slots, and the private constructor casts them and passes the
 * list and the bar to RecyclerProgressBinding. The root is then tagged with this binding.
 * setVariable and onFieldChange refuse everything, so only invalidateAll and executeBindings move
 * the single dirty flag.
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

public class NobsBalumMoreBinding extends RecyclerProgressBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Array index 1 is the progress bar and index 2 the list; the casts in the private
        // constructor rely on these numbers.
        sViewsWithIds.put(R.id.balumMoreLoadingProgressBar, 1);
        sViewsWithIds.put(R.id.balumMoreList, 2);
    }

    /**
     * Starts with every bit set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    public long dirtyFlags = -1;
    @NonNull
    public final ConstraintLayout rootLayout;

    public NobsBalumMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: index 0 is the root layout, and indexes 1 and 2 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // The views are mapped once and handed on to the super constructor
    private NobsBalumMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the list before the progress bar, so index 2 is passed first.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2],
                (ProgressBar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Storing this binding under the data-binding tag on the root lets the library find it
        // again from the view.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
    }

    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit is enough because the layout declares no variables;
                // executeBindings sets it back to zero.
                this.dirtyFlags = 1l;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (the count passed up is 0), so no observable change can
        // ask for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
