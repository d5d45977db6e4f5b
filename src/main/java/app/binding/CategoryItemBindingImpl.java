/*
 * Keeps a category row's views in step with one TafiCategory. setCategory stores the category and
 * marks a dirty bit. Later the data-binding framework calls executeBindings, which takes and
 * clears the dirty bits under the lock and then writes the icon URI and the title. invalidateAll,
 * run once by the constructor, forces the first full pass.
 */
package app.binding;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import app.AppSettings;
import brarilio.best.wallpaper.hd.tafi.TafiCategory;

/**
 * Binds one TafiCategory into an icon view and a title text.
 */
public class CategoryItemBindingImpl extends CategoryItemBinding {

    /**
     * All bits set, so the binding reads as dirty until the first rebind.
     */
    public long mDirtyFlags = -1L;

    public CategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots with no includes and no id table: the views are found through their binding
        // tags, with the root at index 0, the icon at 1 and the title at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private CategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (SimpleDraweeView) bindings[1],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[2]);

        icon.setTag(null);
        // The root's tag is the layout tag that DataBinderMapperImpl.checkTag has already checked;
        // clearing it leaves the view holding only this binding, under its own key below.
        itemLayout.setTag(null);
        nameText.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setCategory(@Nullable TafiCategory category) {
        this.mCategory = category;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Observers get property id 5 before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means "everything" and bit 1 means "category changed". The mask 3 in
            // executeBindings accepts either.
            mDirtyFlags = 2L;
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
        long dirtyFlags;
        synchronized (this) {
            // Taking the flags and zeroing them in one locked step means that a setCategory
            // arriving during the writes below sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TafiCategory category = this.mCategory;

        int hewaCategoryIcon = 0;
        int hewaCategoryTitle = 0;

        // With a null category, both resource ids stay 0.
        if ((dirtyFlags & 3L) != 0 && category != null) {

            hewaCategoryIcon = category.hewaCategoryIcon;
            hewaCategoryTitle = category.hewaCategoryTitle;
        }

        if ((dirtyFlags & 3L) != 0) {

            this.icon.setImageURI(Uri.parse("res://" + AppSettings.appPackage + "/" + hewaCategoryIcon));
            // The int overload treats the value as a string resource id, not as text.
            this.nameText.setText(hewaCategoryTitle);
        }
    }
}
