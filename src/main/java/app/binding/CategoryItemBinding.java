/*
 * Abstract binding for a category tile made of an icon, a name label and the item layout, with the
 * current TafiCategory held in mCategory. A subclass implements setCategory to store the category
 * and refresh these views from it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import brarilio.best.wallpaper.hd.tafi.TafiCategory;

public abstract class CategoryItemBinding extends ViewDataBinding {
    @NonNull
    public final SimpleDraweeView icon;
    @NonNull
    public final ConstraintLayout itemLayout;
    @NonNull
    public final TextView nameText;
    /**
     * The last category passed to setCategory; null until one is set.
     */
    public TafiCategory mCategory;
    public CategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView icon, ConstraintLayout itemLayout, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.itemLayout = itemLayout;
        this.nameText = nameText;
    }
    public abstract void setCategory(@Nullable TafiCategory category);
}
