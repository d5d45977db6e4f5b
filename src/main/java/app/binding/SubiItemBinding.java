/*
 * Binds one item layout: a ConstraintLayout root with a thumbnail view and a progress bar, with a
 * TafiSubi as its only variable. setSubi stores the item and sets dirty bit 1, and invalidateAll
 * sets bit 2. On the next executeBindings, either bit starts a thumbnail load through
 * HewaNativeTool, using the item's filename under a thumb/ prefix.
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

import com.facebook.drawee.view.SimpleDraweeView;

import app.AppSettings;
import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiSubi;

public class SubiItemBinding extends SubiItemBindingBase {

    /**
     * Only the progress bar is found by ID, into slot 2; the root and thumbnail in slots 0 and 1
     * are located by tags, which the constructor clears.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.subiProgressBar, 2);
    }

    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public SubiItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private SubiItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ProgressBar) bindings[2],
                (SimpleDraweeView) bindings[1]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        thumbImage.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Listeners are told about property id 6 and a rebind is scheduled; the new item is only read
     * when executeBindings runs.
     */
    @Override
    public void setSubi(@Nullable TafiSubi item) {
        this.subi = item;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Sets bit 2 only; it lies inside the 3L mask, so the thumbnail reloads even when no item
     * changed.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TafiSubi subi = this.subi;
        String hewaSubiUrl = null;

        // Reads the filename only when a bit is dirty and an item is present; otherwise the local
        // stays null.
        if ((dirtyFlags & 3L) != 0 && subi != null) {

            hewaSubiUrl = subi.subi_filename;
        }

        if ((dirtyFlags & 3L) != 0) {

            // A filename of abc gives the path thumb/abc.
            String fullThumbUrl = "thumb/" + hewaSubiUrl;
            // The load uses the thumbnail view's own context, with the request code of the config
            // source (AppSettings.appConfigId).
            HewaNativeTool.getInstance().alvaDownloadSubi(this.thumbImage.getContext(), this.thumbImage, fullThumbUrl, AppSettings.appConfigId);
        }
    }
}
