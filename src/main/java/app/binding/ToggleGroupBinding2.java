/*
 * Binds a layout that holds a MaterialButtonToggleGroup to the orderLabelRes LiveData of a
 * ContactOrderViewModel. The constructor maps nine view slots, clears the tags, registers the root
 * and calls invalidateAll, which sets bit 0x4. executeBindings registers the LiveData as local
 * field 0, checks the button whose id equals its value, and attaches pendingCallback as the
 * checked listener only when bit 0x4 is set. A later LiveData change sets bit 0x1 through for_ and
 * refreshes only the checked button.
 */
package app.binding;

import app.bindingadapters.ViewBindingAdapters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.task2.TaskDispatcher;
import app.ui.action.ContactOrderViewModel;

public final class ToggleGroupBinding2 extends ToggleGroupBinding  {

    /**
     * Slots 2 to 8 come from view ids; slots 0 and 1, the root ConstraintLayout and the toggle
     * group, come from binding tags.
     */
    public static final SparseIntArray toggleViewIds = new SparseIntArray();
    static {
        toggleViewIds.put(2131362130, 2);
        toggleViewIds.put(2131362156, 3);
        toggleViewIds.put(2131362152, 4);
        toggleViewIds.put(2131362153, 5);
        toggleViewIds.put(2131362155, 6);
        toggleViewIds.put(2131362116, 7);
        toggleViewIds.put(2131362117, 8);
    }

    // listeners
    public final TaskDispatcher pendingCallback = new TaskDispatcher(this, 11);

    /**
     * -1 keeps every bit set until invalidateAll narrows it to 0x4.
     */
    public long dirtyFlags = -1L;

    public ToggleGroupBinding2(View _root) {
        this(null, _root, androidx.databinding.ViewDataBinding.mapBindings(_root, 9, null, toggleViewIds));
    }
    private ToggleGroupBinding2(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (View) bindings[2], (MaterialButtonToggleGroup) bindings[1]
            );
        this.layoutRoot.setTag(null);
        this.toggleGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-invalidate bit, the only one that makes executeBindings attach
                // the listener.
                dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Local field 0 is orderLabelRes, registered in executeBindings; any other id never
        // triggers a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContactOrderOrderLabelRes(fieldId);
        }
        return false;
    }
    private boolean onChangeContactOrderOrderLabelRes(int fieldId) {
        // field id 0 stands for any property of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactOrderViewModel contactOrder = this.viewModel;
        int checkedButtonId = 0;

        // 0x7 joins 0x1 (LiveData changed), 0x2 and 0x4 (full invalidate); for example, flags of
        // 0x1 give 0x1 & 0x7 = 0x1, so the value is reread, while 0x1 & 0x4 = 0 leaves the
        // listener alone.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.MutableLiveData contactOrderOrderLabelRes = null;
            Integer contactOrderOrderLabelResGetValue = null;

            if (contactOrder != null) {
                // read ContactOrder.orderLabelRes
                contactOrderOrderLabelRes = contactOrder.orderLabelRes;
            }
            // A null view model registers null, so no LiveData is observed until a view model is
            // present.
            updateLiveDataRegistration(0, contactOrderOrderLabelRes);


            if (contactOrderOrderLabelRes != null) {
                // read ContactOrder.orderLabelRes.getValue()
                contactOrderOrderLabelResGetValue = (Integer) contactOrderOrderLabelRes.getValue();
            }
            // safeUnbox turns a missing or null value into 0, so in that case the group is asked
            // to check button id 0.
            checkedButtonId = androidx.databinding.ViewDataBinding.safeUnbox(contactOrderOrderLabelResGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setCheckedButton(this.toggleGroup, checkedButtonId);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            ViewBindingAdapters.setOnButtonCheckedListener(this.toggleGroup, this.pendingCallback);
        }
    }

}
