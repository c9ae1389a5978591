/*
 * Gives layouts without binding expressions a minimal ViewDataBinding: one dirty-flag word that
 * invalidateAll sets to 1, executeBindings resets to 0 and hasPendingBindings tests for non-zero.
 * The view-only constructor maps the root, re-tags it and schedules a first rebind. The component
 * constructor only calls super, so its flags stay 0 and nothing is pending.
 */
package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of a layout that binds no expression, so a rebind only clears the dirty flags. Most such layouts only bind
 * their root: the mapper builds them from the inflated root and a subclass finds by id the views its callers read. A
 * binding the mapper builds from views it mapped itself (item_main_workout) uses the other constructor.
 */
public abstract class RootOnlyBinding extends ViewDataBinding {
    public long mDirtyFlags;

    protected RootOnlyBinding(View view) {
        this(view, ViewDataBinding.mapBindings(view, 1, null, null));
    }

    protected RootOnlyBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    private RootOnlyBinding(View view, Object[] bindings) {
        super(null, view, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Setting the flag to 1 makes the next frame run executeBindings, which only resets it
        // again.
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
