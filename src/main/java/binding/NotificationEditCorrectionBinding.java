/*
 * Maps the correction page's views by id into slots 1 to 6 and passes them to SettingsBinding's
 * constructor. Slot 0 holds the root, whose tag is cleared. The dirty flag is only bookkeeping:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it without touching any
 * view.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.SettingsBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

/**
 * The binding of fragment_notification_edit_correction (the correction page of a notification group,
 * app.dispatch2.CorrectionListFragment): it finds the page's switch, check boxes, caption and list;
 * the page fills them itself, and the layout binds no expression.
 */
public final class NotificationEditCorrectionBinding extends SettingsBinding {
    /**
     * Maps each layout id to its binding slot. The slot numbers must match the indexes and casts
     * in the private constructor.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long mDirtyFlags;

    static {
        VIEW_ID_MAP.put(R.id.correction_switch, 1);
        VIEW_ID_MAP.put(R.id.correction_check_a, 2);
        VIEW_ID_MAP.put(R.id.correction_text, 3);
        VIEW_ID_MAP.put(R.id.recycler, 4);
        VIEW_ID_MAP.put(R.id.correction_check_b, 5);
        VIEW_ID_MAP.put(R.id.correction_check_c, 6);
    }

    public NotificationEditCorrectionBinding(View view) {
        // 7 is the slot count: the root at index 0 plus the six mapped views.
        this(view, mapBindings(view, 7, null, VIEW_ID_MAP));
    }

    private NotificationEditCorrectionBinding(View view, Object[] bindings) {
        super(null, view, (MaterialSwitch) bindings[1], (MaterialCheckBox) bindings[2], (MaterialTextView) bindings[3],
                (RecyclerView) bindings[4], (MaterialCheckBox) bindings[5], (MaterialCheckBox) bindings[6]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so that DataBindingUtil can later find the binding from
        // the view.
        setRootTag(view);
        invalidateAll();
    }

    /** The correction flag; the layout binds no expression to it. */
    @Override
    public void setEnabled(Boolean enabled) {
        // The value is only stored. executeBindings never reads it, so setting it changes no view
        // and requests no rebind.
        this.boxChecked = enabled;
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
