/*
 * Holds the frame container and toolbar views of a data-binding layout, each set once by a
 * subclass constructor after ViewDataBinding itself is set up.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class BalumMoreBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Subclasses pass views already cast from their mapped binding array, and localFieldCount goes
     * unchanged to ViewDataBinding.
     */
    public BalumMoreBindingBase(Object bindingComponent, View root, int localFieldCount,
                                FrameLayout container,
                                Toolbar tool) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = container;
        this.toolbar = tool;
    }
}
