package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_call_contacts (the call contacts page): the mapper builds it from the inflated root; no caller
 * reads a view or sets a variable of it yet, and the layout binds no expression.
 */
public final class CallContactsBinding extends ViewDataBinding {
    public long mDirtyFlags;

    public CallContactsBinding(View view) {
        this(view, ViewDataBinding.if__2(view, 1, null, null));
    }

    private CallContactsBinding(View view, Object[] bindings) {
        super(null, view, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
