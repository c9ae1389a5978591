/*
 * Binds a relative-layout screen with one text input to a LiveData in local field 0. for_ marks
 * bit 1 when that field changes, and invalidateAll sets bit 4. executeBindings reacts to bits 1, 2
 * or 4 by clearing the LiveData registration and the text. On bit 4 it also attaches
 * pendingCallback as the text change listener.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

import adapters.TextBindingAdapter;
import app.task2.TaskDispatcher;

public final class MainActivityBinding2 extends RelativeInputBinding {
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public final TaskDispatcher pendingCallback = new TaskDispatcher(this, 8);
    public long dirtyFlags = -1L;

    static {
        viewIndexById.put(2131362205, 2);
        viewIndexById.put(2131362043, 3);
        viewIndexById.put(2131363583, 4);
        viewIndexById.put(2131363065, 5);
        viewIndexById.put(2131362918, 6);
        viewIndexById.put(2131362131, 7);
    }

    public MainActivityBinding2(View view) {
        // There are eight slots: 0 is the root RelativeLayout, 1 is the tagged input, and 2 to 7
        // come from viewIndexById.
        this(view, ViewDataBinding.mapBindings(view, 8, null, viewIndexById));
    }

    private MainActivityBinding2(View view, Object[] bindings) {
        super(null, view, (RelativeLayout) bindings[0], (TextInputEditText) bindings[1]);
        this.container.setTag(null);
        this.input.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // 7 is bits 1, 2 and 4, so a field change and a full invalidation both land here.
        long changed = 7L & dirtyFlags;
        if (changed != 0L) {
            // Registering null drops any LiveData previously watched in slot 0.
            updateLiveDataRegistration(0, null);
        }
        if (changed != 0L) {
            TextBindingAdapter.setText(this.input, null);
        }
        // Bit 4 is only set on a full invalidation
        if ((dirtyFlags & 4L) != 0L) {
            TextBindingAdapter.setTextWithListener(this.input, null, this.pendingCallback);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only local field 0 is observed, and any other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        // Field id 0 means the whole object changed; other field ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }
}
