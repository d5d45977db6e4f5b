/*
 * Abstract binding that exposes the views of a list screen as final fields: a RecyclerView, a
 * ScrollView, a progress bar, and top and bottom buttons, each button in its own FrameLayout. It
 * binds no variables.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollableListBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout bottomLayout;
    @NonNull
    public final ImageView bottomButton;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final FrameLayout topLayout;
    @NonNull
    public final ImageView topButton;
    /**
     * The constructor order differs from the field order: the two layouts come first, then the two
     * buttons, then the list, progress bar and scroll view. A subclass's super call has to follow
     * this order.
     */
    public ScrollableListBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout bottomLayout, FrameLayout topLayout, ImageView bottomButton, ImageView topButton, RecyclerView list, ProgressBar progressBar, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        this.bottomButton = bottomButton;
        this.list = list;
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.topLayout = topLayout;
        this.topButton = topButton;
    }
}
