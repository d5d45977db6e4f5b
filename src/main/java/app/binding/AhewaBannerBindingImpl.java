/*
 * Binding class for the banner layout; it maps the inflated view tree into an array of views and
 * passes them to the AhewaBannerBinding base constructor as typed fields. The layout binds no
 * variables, so its only state is mDirtyFlags: invalidateAll sets it, hasPendingBindings reports
 * it, and executeBindings clears it without touching any view. The page bindings that include this
 * banner call invalidateAll and executeBindings on it as part of their own binding pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import brarilio.best.wallpaper.hd.R;

public class AhewaBannerBindingImpl extends AhewaBannerBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // which is cast to ConstraintLayout below, and the highest slot is 13, so 14 slots are
        // requested.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ahewaBannerNotify, 1);
        sViewsWithIds.put(R.id.ahewaBannerAmazonLayout, 2);
        sViewsWithIds.put(R.id.ahewaBannerAmbLayout, 3);
        sViewsWithIds.put(R.id.ahewaBannerFbLayout, 4);
        sViewsWithIds.put(R.id.ahewaBannerVGLayout, 5);
        sViewsWithIds.put(R.id.ahewaBannerISLayout, 6);
        sViewsWithIds.put(R.id.ahewaBannerBalumLayout, 7);
        sViewsWithIds.put(R.id.ahewaBannerBalumIcon, 8);
        sViewsWithIds.put(R.id.ahewaBannerBalumTitle, 9);
        sViewsWithIds.put(R.id.ahewaBannerBalumMessage, 10);
        sViewsWithIds.put(R.id.ahewaBannerBalumInstallButton, 11);
        sViewsWithIds.put(R.id.ahewaBannerGroup, 12);
        sViewsWithIds.put(R.id.ahewaBannerBackground, 13);
    }
    /**
     * Starts at -1 so every bit reads as dirty until the constructor calls invalidateAll, which
     * narrows it to the single bit 0x1.
     */
    public long mDirtyFlags = -1L;
    public AhewaBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once and fills a 14-entry array using sViewsWithIds. No
        // include table is passed because the banner embeds no other layout.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 14, null, sViewsWithIds));
    }
    private AhewaBannerBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, slot 2 is the first FrameLayout passed, and slot 0, the root ConstraintLayout,
        // comes near the end.
        super(bindingComponent, view, 0, (FrameLayout) bindings[2], (FrameLayout) bindings[3], (FrameLayout) bindings[13], (SimpleDraweeView) bindings[8],
                (TextView) bindings[11], (LinearLayout) bindings[7], (TextView) bindings[10], (TextView) bindings[9], (FrameLayout) bindings[4],
                (Group) bindings[12], (FrameLayout) bindings[6], (FrameLayout) bindings[1], (ConstraintLayout) bindings[0], (FrameLayout) bindings[5]);
        // Clears the root's tag once mapBindings has used it to place the view in its slot.
        bannerRootLayout.setTag(null);
        // Stores this binding on the root view under the library's dataBinding key so the binding
        // can be looked up from the view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Marks the binding dirty and schedules a pass, so the first frame goes through
        // executeBindings.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it here.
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
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so the pass only clears the flag. After that,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
