/*
 * Finds the filter page's thirteen views by layout id and passes them, in slot order 1 to 13, to
 * AbstractSettingsBinding's constructor, with the root in slot 0. No expression is bound:
 * invalidateAll sets a single dirty bit and requests a rebind, and executeBindings only clears
 * that bit. hasPendingBindings is therefore true only between those two calls.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import app.binding.AbstractSettingsBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.R;

/**
 * The binding of fragment_notification_edit_filter, the filter page of a notification group: it
 * finds the filter's switch, chips, inputs and buttons; the page fills them itself.
 */
public final class NotificationEditFilterBinding extends AbstractSettingsBinding {
    /**
     * Each slot number must match its index and cast in the private constructor. Adding a view
     * means adding an id here, adding a cast there and raising the slot count of 14.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long mDirtyFlags;

    static {
        VIEW_ID_MAP.put(R.id.switch_main, 1);
        VIEW_ID_MAP.put(R.id.button_contains_load, 2);
        VIEW_ID_MAP.put(R.id.button_contains_add, 3);
        VIEW_ID_MAP.put(R.id.chip_group_contains, 4);
        VIEW_ID_MAP.put(R.id.contains_input, 5);
        VIEW_ID_MAP.put(R.id.filterCheckFirst, 6);
        VIEW_ID_MAP.put(R.id.filterTextLabel, 7);
        VIEW_ID_MAP.put(R.id.button_not_contains_load, 8);
        VIEW_ID_MAP.put(R.id.button_not_contains_add, 9);
        VIEW_ID_MAP.put(R.id.chip_group_not_contains, 10);
        VIEW_ID_MAP.put(R.id.not_contains_input, 11);
        VIEW_ID_MAP.put(R.id.filterCheckSecond, 12);
        VIEW_ID_MAP.put(R.id.filterCheckThird, 13);
    }

    public NotificationEditFilterBinding(View view) {
        // 14 slots: the root at index 0 and the thirteen mapped views at indexes 1 to 13.
        this(view, mapBindings(view, 14, null, VIEW_ID_MAP));
    }

    private NotificationEditFilterBinding(View view, Object[] bindings) {
        super(null, view, (MaterialSwitch) bindings[1], (MaterialButton) bindings[2], (MaterialButton) bindings[3],
                (ChipGroup) bindings[4], (TextInputEditText) bindings[5], (MaterialCheckBox) bindings[6],
                (MaterialTextView) bindings[7], (MaterialButton) bindings[8], (MaterialButton) bindings[9],
                (ChipGroup) bindings[10], (TextInputEditText) bindings[11], (MaterialCheckBox) bindings[12],
                (MaterialCheckBox) bindings[13]);
        ((View) bindings[0]).setTag(null);
        // After the layout tag on the root has been cleared, the root is tagged with this binding
        // so that DataBindingUtil can find the binding from the view.
        setRootTag(view);
        invalidateAll();
    }

    /** The enabled flag; the layout binds no expression to it. */
    @Override
    public void setEnabledState(Boolean enabled) {
        // The value is only stored for readers of enabledFlag. No view changes and no rebind is
        // requested.
        this.enabledFlag = enabled;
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
