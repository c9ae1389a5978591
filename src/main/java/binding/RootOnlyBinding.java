package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of a layout whose only bound view is its root and that binds no expression: the mapper builds it from
 * the inflated root; no caller reads a view or sets a variable of it yet.
 */
public abstract class RootOnlyBinding extends ViewDataBinding {
    public long mDirtyFlags;

    protected RootOnlyBinding(View view) {
        this(view, ViewDataBinding.if__2(view, 1, null, null));
    }

    private RootOnlyBinding(View view, Object[] bindings) {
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
