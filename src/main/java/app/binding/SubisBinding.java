/*
 * Abstract binding that exposes a content frame, a swipe-to-refresh layout, a RecyclerView grid, a
 * bottom progress bar and a go-to-top button as final fields. It binds no variables, and
 * SubisBindingImpl fills these fields from mapped views.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SubisBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar bottomProgressBar;
    @NonNull
    public final ImageView gotoTopButton;
    @NonNull
    public final RecyclerView grid;
    @NonNull
    public final FrameLayout subiContentLayout;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * SubisBindingImpl's super call matches this parameter order: content frame, swipe layout,
     * progress bar, button, grid.
     */
    public SubisBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout subiContentLayout, SwipeRefreshLayout swipeRefresh, ProgressBar bottomProgressBar, ImageView gotoTopButton, RecyclerView grid) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomProgressBar = bottomProgressBar;
        this.gotoTopButton = gotoTopButton;
        this.grid = grid;
        this.subiContentLayout = subiContentLayout;
        this.swipeRefresh = swipeRefresh;
    }
}
