/*
 * Binds a TaskDispatcher item to a checkable card. static_ marks bit 0x2 and requests a rebind.
 * catch_ then takes and clears the pending bits, sets the check box's visibility from its checked
 * state, and for bit 0x2 passes the check box and item to ViewBindingAdapters.setCheckedListeners.
 * Assigning item marks nothing dirty, so a new item is wired only after static_ triggers a pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import adapters.ViewBindingAdapters;
import app.task2.TaskDispatcher;
import hu.selronia.tibowa.R;

/**
 * A concrete implementation of the {@link CheckableCardBinding}.
 */
public final class CheckableItemBinding extends CheckableCardBinding  {
    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.label, 2);
        sViewIds.put(R.id.icon_view, 3);
    }
    /**
     * This field is read once per catch_ pass, and nothing in this class marks the binding dirty
     * when it is assigned.
     */
    public TaskDispatcher item;
    // dirty flag
    public long dirtyFlags;
    public CheckableItemBinding(Object component, View view, MaterialTextView textView,
                MaterialCardView cardView, MaterialCheckBox checkBox, AppCompatImageView appCompatImageView) {
        super(component, view, textView, cardView, checkBox, appCompatImageView);
    }

    @Override
    public final void static_() {
        synchronized(this) {
                this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a static_ call during this pass sets
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TaskDispatcher item = this.item;
        int num = 0;
        // Mask 0x3 covers 0x1 and the 0x2 set by static_. Checked gives 0 (View.VISIBLE) and
        // unchecked gives 4 (View.INVISIBLE), which keeps the box's space. The 8 and 4 bits added
        // to the local copy lie outside both masks tested below.
        if ((dirtyFlags & 0x3L) != 0) {
            // the check box is only visible while checked
            if (checkBox.isChecked()) {
                dirtyFlags |= 8;
                num = 0;
            }
            else {
                dirtyFlags |= 4;
                num = 4;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.checkBox.setVisibility(num);
        }
        // Only bit 0x2 re-registers listeners, using the item held at this pass. A null item is
        // passed on unchanged.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setCheckedListeners(checkBox, null, item);
        }
    }
}
