/*
 * Declares every view of the banner layout as a final field and receives them all through one long
 * constructor; the concrete binding calls it with views it has already found. Nothing here loads
 * or shows an ad. Each ad network has its own frame. The house banner has an icon, a title, a
 * message and an install button inside its own layout. A Group and a background frame sit around
 * them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Base binding for the banner layout (ahewa_banner): one frame per ad source, the house "balum" banner
 * views, the group and the background. BannerController finds the same views by id.
 */
public abstract class AhewaBannerBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout ahewaBannerAmazonLayout;
    @NonNull
    public final FrameLayout ahewaBannerAmbLayout;
    @NonNull
    public final FrameLayout ahewaBannerBackground;
    /**
     * A Fresco view, so Fresco must be initialised before this layout is inflated, as
     * HewaApplication.onCreate does.
     */
    @NonNull
    public final SimpleDraweeView ahewaBannerBalumIcon;
    @NonNull
    public final TextView ahewaBannerBalumInstallButton;
    @NonNull
    public final LinearLayout ahewaBannerBalumLayout;
    @NonNull
    public final TextView ahewaBannerBalumMessage;
    @NonNull
    public final TextView ahewaBannerBalumTitle;
    @NonNull
    public final FrameLayout ahewaBannerFbLayout;
    /**
     * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
     * references at once.
     */
    @NonNull
    public final Group ahewaBannerGroup;
    @NonNull
    public final FrameLayout ahewaBannerISLayout;
    @NonNull
    public final FrameLayout ahewaBannerNotify;
    @NonNull
    public final ConstraintLayout bannerRootLayout;
    @NonNull
    public final FrameLayout ahewaBannerVGLayout;

    /**
     * The arguments come in the same order as the fields; since many of them are FrameLayouts, two
     * swapped frames would still compile but land in the wrong fields.
     */
    public AhewaBannerBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout ahewaBannerAmazonLayout, FrameLayout ahewaBannerAmbLayout, FrameLayout ahewaBannerBackground, SimpleDraweeView ahewaBannerBalumIcon,
            TextView ahewaBannerBalumInstallButton, LinearLayout ahewaBannerBalumLayout, TextView ahewaBannerBalumMessage, TextView ahewaBannerBalumTitle, FrameLayout ahewaBannerFbLayout,
            Group ahewaBannerGroup, FrameLayout ahewaBannerISLayout, FrameLayout ahewaBannerNotify, ConstraintLayout bannerRootLayout, FrameLayout ahewaBannerVGLayout) {
        // _localFieldCount tells ViewDataBinding how many observable fields it must track for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.ahewaBannerAmazonLayout = ahewaBannerAmazonLayout;
        this.ahewaBannerAmbLayout = ahewaBannerAmbLayout;
        this.ahewaBannerBackground = ahewaBannerBackground;
        this.ahewaBannerBalumIcon = ahewaBannerBalumIcon;
        this.ahewaBannerBalumInstallButton = ahewaBannerBalumInstallButton;
        this.ahewaBannerBalumLayout = ahewaBannerBalumLayout;
        this.ahewaBannerBalumMessage = ahewaBannerBalumMessage;
        this.ahewaBannerBalumTitle = ahewaBannerBalumTitle;
        this.ahewaBannerFbLayout = ahewaBannerFbLayout;
        this.ahewaBannerGroup = ahewaBannerGroup;
        this.ahewaBannerISLayout = ahewaBannerISLayout;
        this.ahewaBannerNotify = ahewaBannerNotify;
        this.bannerRootLayout = bannerRootLayout;
        this.ahewaBannerVGLayout = ahewaBannerVGLayout;
    }
}
