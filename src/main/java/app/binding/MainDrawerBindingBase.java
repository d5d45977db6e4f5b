/*
 * Declares the views of the main drawer layout and the click handler shared by its drawer entries.
 * Every view is final and set once in the constructor from arguments the subclass casts out of its
 * mapped binding array. clickListener is the only mutable state; the subclass's setClickHandler
 * writes it and executeBindings reads it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class MainDrawerBindingBase extends ViewDataBinding {

    // views
    @NonNull
    public final ImageView appLogo;
    @NonNull
    public final ImageView drawerBalumMoreIcon;
    /**
     * These frames are the click targets; the subclass attaches clickListener to all five of them.
     */
    @NonNull
    public final FrameLayout drawerBalumMoreFrame;
    @NonNull
    public final TextView drawerBalumMoreText;
    /**
     * A ConstraintLayout Group, which sets the visibility of the views it references all at once;
     * only the email, review and settings entries have one.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group drawerEmailUsGroup;
    @NonNull
    public final ImageView drawerEmailUsIcon;
    @NonNull
    public final FrameLayout drawerEmailUsFrame;
    @NonNull
    public final TextView drawerEmailUsText;
    @NonNull
    public final ImageView drawerFavoritesIcon;
    @NonNull
    public final FrameLayout drawerFavoritesFrame;
    @NonNull
    public final TextView drawerFavoritesText;
    /**
     * In MainDrawerBinding this is the root view, taken from slot 0.
     */
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final androidx.constraintlayout.widget.Group drawerReviewAppGroup;
    @NonNull
    public final ImageView drawerReviewAppIcon;
    @NonNull
    public final FrameLayout drawerReviewAppFrame;
    @NonNull
    public final TextView drawerReviewAppText;
    @NonNull
    public final androidx.constraintlayout.widget.Group drawerSettingsGroup;
    @NonNull
    public final ImageView drawerSettingsIcon;
    @NonNull
    public final FrameLayout drawerSettingsFrame;
    @NonNull
    public final TextView drawerSettingsText;
    /**
     * The tab layout and view pager are only exposed here for callers to connect; the bindings
     * shown never touch them.
     */
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Holds the last handler passed to setClickHandler and is null before that; executeBindings
     * reads it on each pass where a click bit is dirty.
     */
    public View.OnClickListener clickListener;

    /**
     * Parameters are grouped by drawer entry rather than by slot, so callers must match this order
     * exactly; many share a type and would still compile if swapped.
     */
    public MainDrawerBindingBase(Object bindingComponent, View root, int localFieldCount,
                                 ImageView logo,
                                 ImageView balumMoreIcon, FrameLayout balumMoreFrame, TextView balumMoreText,
                                 androidx.constraintlayout.widget.Group emailUsGroup, ImageView emailUsIcon, FrameLayout emailUsFrame, TextView emailUsText,
                                 ImageView hewaFavoritesIcon, FrameLayout hewaFavoritesFrame, TextView favoritesText,
                                 DrawerLayout drawer,
                                 androidx.constraintlayout.widget.Group reviewAppGroup, ImageView reviewAppIcon, FrameLayout reviewAppFrame, TextView reviewAppText,
                                 androidx.constraintlayout.widget.Group settingsGroup, ImageView settingsIcon, FrameLayout settingsFrame, TextView settingsText,
                                 TabLayout mainTabLayout, ViewPager mainTabViewPager,
                                 Toolbar hewaMainToolBar) {
        super(bindingComponent, root, localFieldCount);
        this.appLogo = logo;
        this.drawerBalumMoreIcon = balumMoreIcon;
        this.drawerBalumMoreFrame = balumMoreFrame;
        this.drawerBalumMoreText = balumMoreText;
        this.drawerEmailUsGroup = emailUsGroup;
        this.drawerEmailUsIcon = emailUsIcon;
        this.drawerEmailUsFrame = emailUsFrame;
        this.drawerEmailUsText = emailUsText;
        this.drawerFavoritesIcon = hewaFavoritesIcon;
        this.drawerFavoritesFrame = hewaFavoritesFrame;
        this.drawerFavoritesText = favoritesText;
        this.drawerLayout = drawer;
        this.drawerReviewAppGroup = reviewAppGroup;
        this.drawerReviewAppIcon = reviewAppIcon;
        this.drawerReviewAppFrame = reviewAppFrame;
        this.drawerReviewAppText = reviewAppText;
        this.drawerSettingsGroup = settingsGroup;
        this.drawerSettingsIcon = settingsIcon;
        this.drawerSettingsFrame = settingsFrame;
        this.drawerSettingsText = settingsText;
        this.tabLayout = mainTabLayout;
        this.viewPager = mainTabViewPager;
        this.toolbar = hewaMainToolBar;
    }

    /**
     * Implementations store the handler and schedule a rebind that attaches it to the drawer's
     * clickable views; null is accepted.
     */
    public abstract void setClickHandler(@Nullable View.OnClickListener handler);
}
