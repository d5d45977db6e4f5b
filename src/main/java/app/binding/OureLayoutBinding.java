/*
 * Abstract binding for the full-screen image page: a photo view, a top bar with back, favorite,
 * set and download buttons each inside a FrameLayout, and several progress bars with a progress
 * label. Two variables drive it, the image name and one click listener. The concrete subclass
 * implements both setters, marks each one dirty, and applies them in its executeBindings.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import brarilio.best.wallpaper.hd.dadu.ourev.HewaPhotoDraweeView;

public abstract class OureLayoutBinding extends ViewDataBinding {
    /**
     * The image name last set; the subclass builds the download path from it.
     */
    public String mImageName;
    /**
     * A single listener shared by the favorite, back, download and set frames, so its handler has
     * to tell those clicks apart by the view it is given.
     */
    public View.OnClickListener mClickListener;
    @NonNull
    public final FrameLayout componentsLayout;
    @NonNull
    public final FrameLayout favoriteFrame;
    /**
     * The buttons sit inside frames, and the subclass attaches the click listener to the frames,
     * not to these image views.
     */
    @NonNull
    public final ImageView addFavoriteButton;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final FrameLayout backFrame;
    @NonNull
    public final ImageView downloadButton;
    @NonNull
    public final FrameLayout downloadFrame;
    @NonNull
    public final ProgressBar downloadProgress;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView progressText;
    @NonNull
    public final ImageView setButton;
    @NonNull
    public final FrameLayout setFrame;
    @NonNull
    public final ProgressBar setProgress;
    @NonNull
    public final FrameLayout topBar;
    @NonNull
    public final HewaPhotoDraweeView photoView;
    /**
     * The parameter order differs from the field order, and the subclass's super call must match
     * this order exactly.
     */
    public OureLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout componentsLayout, FrameLayout favoriteFrame, ImageView addFavoriteButton, ImageView backButton, FrameLayout backFrame, ImageView downloadButton, FrameLayout downloadFrame, ProgressBar downloadProgress, ProgressBar progressBar, TextView progressText, ImageView setButton, FrameLayout setFrame, ProgressBar setProgress, FrameLayout topBar, HewaPhotoDraweeView photoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.componentsLayout = componentsLayout;
        this.favoriteFrame = favoriteFrame;
        this.addFavoriteButton = addFavoriteButton;
        this.backButton = backButton;
        this.backFrame = backFrame;
        this.downloadButton = downloadButton;
        this.downloadFrame = downloadFrame;
        this.downloadProgress = downloadProgress;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.setButton = setButton;
        this.setFrame = setFrame;
        this.setProgress = setProgress;
        this.topBar = topBar;
        this.photoView = photoView;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
    public abstract void setImageName(@Nullable String imageName);
}
