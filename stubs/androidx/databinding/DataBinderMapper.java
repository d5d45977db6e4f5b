// Stand-in for androidx.databinding's runtime (databinding-runtime is not served): DataBinderMapper.
package androidx.databinding;

import android.view.View;

/** Maps a layout id to a new binding of its root view; null when the layout is not this mapper's. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
