/*
 * Abstract binding base with final RecyclerView and ProgressBar fields set once by the constructor
 * from views a subclass supplies, while the root view and local field count go to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerProgressBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    public RecyclerProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
    }
}
