package binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of bottom_sheet_pulse_setting (the pulse settings sheet): the mapper builds it from the inflated root; no caller
 * reads a view or sets a variable of it yet, and the layout binds no expression.
 */
public final class PulseSettingsBinding extends ViewDataBinding {
    public long mDirtyFlags;

    public PulseSettingsBinding(View view) {
        this(view, ViewDataBinding.if__2(view, 1, null, null));
    }

    private PulseSettingsBinding(View view, Object[] bindings) {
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
