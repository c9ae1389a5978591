/*
 * Binds the blood-oxygen screen's layout: mapBindings fills a 20-slot array from the root using
 * the id map below, and the private constructor hands eleven of those slots, cast to their widget
 * types, to the BloodOxygenBinding base. No values are observed, so for_ always returns false and
 * catch_ only clears the dirty flags, while static_ marks the binding dirty and requests a rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDailyAndDetailsChartsView;

public final class BloodOxygenBinding2 extends BloodOxygenBinding {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set, so the binding counts as pending from creation; static_ then sets
     * it to 1 and catch_ to 0.
     */
    public long dirtyFlags = -1L;

    static {
        // Slots run from 1 to 19 because slot 0 holds the tagged root; a new id needs a free slot
        // below the 20 passed to mapBindings, or that count must be raised.
        sViewsWithIds.put(2131362043, 1);
        sViewsWithIds.put(2131363583, 2);
        sViewsWithIds.put(2131363299, 3);
        sViewsWithIds.put(2131363286, 4);
        sViewsWithIds.put(2131363259, 5);
        sViewsWithIds.put(2131363262, 6);
        sViewsWithIds.put(2131363282, 7);
        sViewsWithIds.put(2131363266, 8);
        sViewsWithIds.put(2131363267, 9);
        sViewsWithIds.put(2131363269, 10);
        sViewsWithIds.put(2131363270, 11);
        sViewsWithIds.put(2131363245, 12);
        sViewsWithIds.put(2131363246, 13);
        sViewsWithIds.put(2131363265, 14);
        sViewsWithIds.put(2131362179, 15);
        sViewsWithIds.put(2131363283, 16);
        sViewsWithIds.put(2131362178, 17);
        sViewsWithIds.put(2131363263, 18);
        sViewsWithIds.put(2131363288, 19);
    }

    public BloodOxygenBinding2(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 20, null, sViewsWithIds));
    }

    private BloodOxygenBinding2(View root, Object[] bindings) {
        // Slots 1 to 4, 6, 8, 10, 12 and 18 are found by id but not passed on; the base receives
        // only the views it declares.
        super(null, root,
            (BloodOxygenDailyAndDetailsChartsView) bindings[17],
            (BloodOxygenDailyAndDetailsChartsView) bindings[15],
            (CoordinatorLayout) bindings[0],
            (MaterialTextView) bindings[13],
            (LinearLayoutCompat) bindings[5],
            (MaterialButton) bindings[14],
            (MaterialTextView) bindings[9],
            (MaterialTextView) bindings[11],
            (MaterialTextView) bindings[7],
            (HorizontalScrollView) bindings[16],
            (RecyclerView) bindings[19]
        );
        // Clears the layout tag that mapping read from the root view, before setRootTag records
        // this binding on the root.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        static_();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void catch_() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

}
