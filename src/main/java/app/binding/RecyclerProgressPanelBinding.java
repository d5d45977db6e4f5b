/*
 * Abstract binding base for a list plus progress bar; TafiCategoryBinding extends it, passing its
 * mapped grid and progress bar, which are kept as final fields after ViewDataBinding receives the
 * root and count.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerProgressPanelBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    public RecyclerProgressPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
}
