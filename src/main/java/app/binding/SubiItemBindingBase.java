/*
 * Holds the item layout's progress bar, its thumbnail view and the current TafiSubi, and declares
 * setSubi for the subclass to store the item and request a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import brarilio.best.wallpaper.hd.tafi.TafiSubi;

public abstract class SubiItemBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final SimpleDraweeView thumbImage;

    /**
     * setSubi writes this and executeBindings reads it; it may be null.
     */
    public TafiSubi subi;

    public SubiItemBindingBase(Object bindingComponent, View root, int localFieldCount,
                               ProgressBar subiProgressBar,
                               SimpleDraweeView thumb) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = subiProgressBar;
        this.thumbImage = thumb;
    }

    public abstract void setSubi(@Nullable TafiSubi item);
}
