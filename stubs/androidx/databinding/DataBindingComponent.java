// Stand-in for androidx.databinding's runtime (databinding-runtime is not served): DataBindingComponent.
package androidx.databinding;

/** Marker for the component handed to bindings; this app has no instance binding adapters. */
public interface DataBindingComponent {
}
