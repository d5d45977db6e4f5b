/*
 * Abstract binding base that stores, as final fields, the image view and progress bar a subclass
 * passes in, after handing the root and local field count to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageProgressBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    public ImageProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
    }
}
