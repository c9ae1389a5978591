// Stands in for androidx.databinding.DataBindingComponent of the data-binding runtime (databinding-runtime
// is not served): the component handed to bindings that need binding-adapter instances; the app's has none.
package androidx.databinding;

public interface DataBindingComponent {
}
