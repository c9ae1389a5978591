/*
 * Binds an inflated blood-pressure details layout. The constructor maps its views into a 28-slot
 * array, hands fourteen of them to the superclass, clears the root's tag, registers the root and
 * marks everything dirty. The class binds no expressions, so dirtyFlags only records whether a
 * rebind was requested: invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

public final class BloodPressureBinding2 extends BloodPressureDetailsBinding  {

    /**
     * Tells mapBindings which array slot each view id goes to; these keys fill slots 1 to 27, and
     * slot 0, the root CoordinatorLayout, is found through the layout's binding tag instead.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    static {
        viewIdToIndex.put(2131362043, 1);
        viewIdToIndex.put(2131363583, 2);
        viewIdToIndex.put(2131363299, 3);
        viewIdToIndex.put(2131363286, 4);
        viewIdToIndex.put(2131363259, 5);
        viewIdToIndex.put(2131363262, 6);
        viewIdToIndex.put(2131363282, 7);
        viewIdToIndex.put(2131363279, 8);
        viewIdToIndex.put(2131363256, 9);
        viewIdToIndex.put(2131363275, 10);
        viewIdToIndex.put(2131363276, 11);
        viewIdToIndex.put(2131363252, 12);
        viewIdToIndex.put(2131363253, 13);
        viewIdToIndex.put(2131363277, 14);
        viewIdToIndex.put(2131363278, 15);
        viewIdToIndex.put(2131363254, 16);
        viewIdToIndex.put(2131363255, 17);
        viewIdToIndex.put(2131363273, 18);
        viewIdToIndex.put(2131363274, 19);
        viewIdToIndex.put(2131363250, 20);
        viewIdToIndex.put(2131363251, 21);
        viewIdToIndex.put(2131363265, 22);
        viewIdToIndex.put(2131362179, 23);
        viewIdToIndex.put(2131363283, 24);
        viewIdToIndex.put(2131362178, 25);
        viewIdToIndex.put(2131363263, 26);
        viewIdToIndex.put(2131363288, 27);
    }

    /**
     * Starts with every bit set, so a binding counts as pending from construction on;
     * invalidateAll then narrows it to 0x1.
     */
    public long dirtyFlags = -1L;

    public BloodPressureBinding2(View _root) {
        this(null, _root, androidx.databinding.ViewDataBinding.mapBindings(_root, 28, null, viewIdToIndex));
    }
    private BloodPressureBinding2(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (BloodPressureDailyAndDetailsChartsView) bindings[25]
            , (BloodPressureDailyAndDetailsChartsView) bindings[23]
            , (CoordinatorLayout) bindings[0], (MaterialTextView) bindings[21]
            , (MaterialTextView) bindings[13], (MaterialTextView) bindings[17]
            , (LinearLayoutCompat) bindings[5], (MaterialButton) bindings[22]
            , (MaterialTextView) bindings[19], (MaterialTextView) bindings[11]
            , (MaterialTextView) bindings[15], (MaterialTextView) bindings[7]
            , (HorizontalScrollView) bindings[24], (RecyclerView) bindings[27]);
        // Clears the binding tag that mapBindings read to find this view, once the view has been
        // mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Requests the first rebind, so the binding runs once even before anything changes.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1l;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, whether the -1 start or 0x1 from invalidateAll, counts as
            // pending.
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Returning false for every field tells the framework that no observed change needs a
        // rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flags under the same lock the writers take; for example, after
            // invalidateAll sets 0x1 this drops it to 0, and hasPendingBindings then returns
            // false.
            this.dirtyFlags = 0;
        }
    }

}
