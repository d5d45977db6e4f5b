/*
 * Abstract binding for a list row with an icon, a title, detail text and a download area. It holds
 * these views as final fields and the current TafiBalumMore as mBalumMore. The concrete subclass
 * implements setBalumMore, which stores the item and schedules the views to be refreshed from it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import brarilio.best.wallpaper.hd.tafi.TafiBalumMore;

public abstract class BalumMoreBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout downloadLayout;
    @NonNull
    public final TextView downloadText;
    @NonNull
    public final SimpleDraweeView icon;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final LinearLayout textLayout;
    @NonNull
    public final TextView titleText;
    /**
     * Holds the last item passed to setBalumMore. It is null until the setter is called, and the
     * subclass's executeBindings reads it.
     */
    public TafiBalumMore mBalumMore;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks;
     * BalumMoreBindingImpl passes 0.
     */
    public BalumMoreBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout downloadLayout, TextView downloadText, SimpleDraweeView icon, TextView detailText, LinearLayout textLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadLayout = downloadLayout;
        this.downloadText = downloadText;
        this.icon = icon;
        this.detailText = detailText;
        this.textLayout = textLayout;
        this.titleText = titleText;
    }
    public abstract void setBalumMore(@Nullable TafiBalumMore balumMore);
}
