/*
 * Holds the single frame container of the binding, set once from the view that OureNobsBinding
 * casts out of slot 1.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class OureNobsBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout frameContainer;

    /**
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    public OureNobsBindingBase(Object bindingComponent, View root, int localFieldCount,
                               FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = container;
    }
}
