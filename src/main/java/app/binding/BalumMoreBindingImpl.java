/*
 * Concrete binding for the row layout. It maps views into slots, keeps mDirtyFlags, and in
 * executeBindings copies the item's title and detail into the text views and asks HewaNativeTool
 * to load the icon. setBalumMore sets bit 0x1 and requests a rebind. executeBindings then takes a
 * snapshot of the flags, clears them under the lock, and binds when bit 0x1 or the invalidate-all
 * bit 0x4 is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import app.AppSettings;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.tafi.TafiBalumMore;

public class BalumMoreBindingImpl extends BalumMoreBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Only views found by id are listed here. Slots 0 to 3 (root, icon, title and detail) are
        // filled from view tags, which is why the constructor clears their tags; that makes seven
        // slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.balumMoreTextLayout, 4);
        sViewsWithIds.put(R.id.balumMoreDownloadLayout, 5);
        sViewsWithIds.put(R.id.balumMoreDownloadText, 6);
    }
    // Dirty bits: 0x1 balumMore, 0x4 invalidate all
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootFrameLayout;
    public BalumMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, sViewsWithIds));
    }
    private BalumMoreBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order follows the base constructor: slot 5 downloadLayout, 6 downloadText, 1 icon, 3
        // detailText, 4 textLayout, 2 titleText.
        super(bindingComponent, view, 0, (LinearLayout) bindings[5], (TextView) bindings[6], (SimpleDraweeView) bindings[1], (TextView) bindings[3],
                (LinearLayout) bindings[4], (TextView) bindings[2]);
        icon.setTag(null);
        detailText.setTag(null);
        titleText.setTag(null);
        // The root is kept in this class because the base constructor has no parameter for it.
        rootFrameLayout = (ConstraintLayout) bindings[0];
        rootFrameLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the invalidate-all bit so the first executeBindings binds the current mBalumMore,
        // even while it is still null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public void setBalumMore(@Nullable TafiBalumMore BalumMore) {
        this.mBalumMore = BalumMore;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners with id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A setter that runs during binding
        // therefore sets a fresh bit and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        brarilio.best.wallpaper.hd.tafi.TafiBalumMore balumMore = mBalumMore;
        java.lang.String balumMoreTitle = null;
        java.lang.String balumMoreDetail = null;
        java.lang.String balumMorePkg = null;

        // 0x5 covers the item bit 0x1 and the invalidate-all bit 0x4. For example, after the
        // constructor the flags are 0x4, and 0x4 & 0x5 is nonzero, so the fields are read.
        if ((dirtyFlags & 0x5L) != 0) {
                // With a null item the three strings stay null, and the text views are then set to
                // null.
                if (balumMore != null) {
                    // read balumMore.balumMoreTitle
                    balumMoreTitle = balumMore.balumMoreTitle;
                    // read balumMore.balumMoreDetail
                    balumMoreDetail = balumMore.balumMoreDetail;
                    // read balumMore.balumMorePkg
                    balumMorePkg = balumMore.balumMorePkg;
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // The icon load receives the view, its context, the configured server, and a path
                // made of the configured folder followed by the item's package string.
                HewaNativeTool.getInstance()
                        .alvaDownloadBalumMoreIcon(icon.getContext(),
                                icon, AppSettings.settings.alvaMoreServer,
                                AppSettings.settings.alvaMoreFolder + balumMorePkg);
            this.detailText.setText(balumMoreDetail);
            this.titleText.setText(balumMoreTitle);
        }
    }
}
