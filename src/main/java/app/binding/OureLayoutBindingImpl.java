/*
 * Concrete binding for the image page, which includes the banner layout as a nested
 * AhewaBannerBinding. setImageName sets bit 0x1 and setClickListener sets bit 0x2, and each
 * requests a rebind. executeBindings takes a snapshot of the flags and clears them, attaches the
 * listener to four frames, starts the image download through HewaNativeTool, then runs the
 * banner's own bindings. invalidateAll and hasPendingBindings also forward to the banner, so the
 * two bindings stay in step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.AppSettings;

import brarilio.best.wallpaper.hd.HewaNativeTool;
import brarilio.best.wallpaper.hd.R;
import brarilio.best.wallpaper.hd.dadu.ourev.HewaPhotoDraweeView;

public class OureLayoutBindingImpl extends OureLayoutBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seventeen slots in all. The banner is included inside slot 1, componentsLayout; its
        // binding is inflated from R.layout.ahewa_banner and stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, new String[]{"ahewa_banner"}, new int[]{7}, new int[]{R.layout.ahewa_banner});
        // Slots 8 to 16 are views found by id. Slots 0 to 6 come from view tags, and the
        // constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.oureProgressBar, 8);
        sViewsWithIds.put(R.id.oureProgressTxt, 9);
        sViewsWithIds.put(R.id.oureTopBar, 10);
        sViewsWithIds.put(R.id.oureAddFavoriteButton, 11);
        sViewsWithIds.put(R.id.oureSetButton, 12);
        sViewsWithIds.put(R.id.oureSetProgress, 13);
        sViewsWithIds.put(R.id.oureBackButton, 14);
        sViewsWithIds.put(R.id.oureDownloadButton, 15);
        sViewsWithIds.put(R.id.oureDownloadProgress, 16);
    }
    // Dirty bits: 0x1 image name, 0x2 click listener, 0x4 invalidate all
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootFrameLayout;
    /**
     * Typed nullable because mapBindings may leave slot 7 empty, yet invalidateAll,
     * hasPendingBindings and executeBindings use it without a null check.
     */
    @Nullable
    public final AhewaBannerBinding mboundView1;
    public OureLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 17, sIncludes, sViewsWithIds));
    }
    private OureLayoutBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The order follows the base constructor. For example, slot 11 is addFavoriteButton, and
        // slot 2, the photo view, is the last argument.
        super(bindingComponent, view, 0, (FrameLayout) bindings[1], (FrameLayout) bindings[3], (ImageView) bindings[11], (ImageView) bindings[14],
                (FrameLayout) bindings[5], (ImageView) bindings[15], (FrameLayout) bindings[6], (ProgressBar) bindings[16], (ProgressBar) bindings[8],
                (TextView) bindings[9], (ImageView) bindings[12], (FrameLayout) bindings[4], (ProgressBar) bindings[13], (FrameLayout) bindings[10],
                (HewaPhotoDraweeView) bindings[2]);
        componentsLayout.setTag(null);
        rootFrameLayout = (ConstraintLayout) bindings[0];
        rootFrameLayout.setTag(null);
        mboundView1 = (AhewaBannerBinding) bindings[7];
        if (mboundView1 != null) {
            // Links the included banner binding to this one
            setContainedBinding(mboundView1);
        }
        favoriteFrame.setTag(null);
        backFrame.setTag(null);
        downloadFrame.setTag(null);
        setFrame.setTag(null);
        photoView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets 0x4 so the first pass binds both variables and the banner.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 4 is the invalidate-all bit. It is set before the banner is invalidated, so both
                // are dirty when the rebind runs.
                mDirtyFlags = 4L;
        }
        // The banner keeps its own flags, so it has to be invalidated separately.
        mboundView1.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the banner counts as pending here, so the library runs this
        // executeBindings, which then executes the banner.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners with property id 3 for the listener; setImageName uses id 4.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setImageName(@Nullable String ImageName) {
        this.mImageName = ImageName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String imageName = mImageName;
        View.OnClickListener clickListener = mClickListener;
        // 0x5 is the name bit plus the invalidate-all bit. For example, flags of 0x2 from
        // setClickListener alone give 0 here, so the image is not downloaded again.
        long imageNameDirty = dirtyFlags & 0x5L;
        // 0x6 is the listener bit plus the invalidate-all bit. A null listener is passed as it is
        // and replaces whatever listener the frames had.
        if ((dirtyFlags & 0x6L) != 0) {
            favoriteFrame.setOnClickListener(clickListener);
            backFrame.setOnClickListener(clickListener);
            downloadFrame.setOnClickListener(clickListener);
            setFrame.setOnClickListener(clickListener);
        }
        if (imageNameDirty != 0) {
            HewaPhotoDraweeView view = photoView;
            // The remote path is "big/" followed by the name; for example, "sea.jpg" gives
            // "big/sea.jpg".
            String imagePath = "big/" + imageName;
            // The download receives the photo view, its context, that path, and the app's config
            // id from AppSettings.
            HewaNativeTool.getInstance()
                    .alvaDownloadOure(view.getContext(), view, imagePath, AppSettings.appConfigId);
        }
        // Runs the banner's bindings last, inside this pass, so rebinding the page also clears the
        // banner's pending flag.
        executeBindingsOn(mboundView1);
    }
}
