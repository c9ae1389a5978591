// Stands in for androidx.databinding.OnRebindCallback of the data-binding runtime (not served): told
// before and after a binding rebinds; onPreBind returning false cancels that rebind.
package androidx.databinding;

public abstract class OnRebindCallback<T extends ViewDataBinding> {
    public boolean onPreBind(T binding) {
        return true;
    }

    public void onCanceled(T binding) {
    }

    public void onBound(T binding) {
    }
}
