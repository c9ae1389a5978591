/*
 * Binds the card detail layout. mapBindings collects eleven views from the root, five of them go
 * to CardItemBinding2, and the scroll view and linear layout in slots 0 and 1 have their binding
 * tags cleared. No variables are bound, so executeBindings only clears mDirtyFlags, and
 * invalidateAll just schedules a pass that writes nothing to the views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class CardDetailBinding extends CardItemBinding2 {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    // View Binding constructor
    public CardDetailBinding(View root) {
        // Slots 0 and 1 are absent from sViewsWithIds, so mapBindings fills them from the layout's
        // binding tags; slots 2 to 10 come from the id table.
        this(root, mapBindings(root, 11, null, sViewsWithIds));
    }

    // Private constructor with binding configuration
    private CardDetailBinding(View root, Object[] bindings) {
        super(null, root, (MaterialCardView) bindings[2],
                (MaterialTextView) bindings[4],
                (AppCompatImageButton) bindings[10],
                (MaterialCardView) bindings[5],
                (MaterialTextView) bindings[7]);

        // Every bit is set so the binding counts as pending from the start; invalidateAll at the
        // end of the constructor narrows this to 4.
        this.mDirtyFlags = -1L;

        // Set tags for views - empty values
        ((NestedScrollView) bindings[0]).setTag(null);
        ((LinearLayoutCompat) bindings[1]).setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // View ID mapping
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363787, 2);
        sViewsWithIds.put(2131363789, 3);
        sViewsWithIds.put(2131363788, 4);
        sViewsWithIds.put(2131363793, 5);
        sViewsWithIds.put(2131363795, 6);
        sViewsWithIds.put(2131363794, 7);
        sViewsWithIds.put(2131363792, 8);
        sViewsWithIds.put(2131363791, 9);
        sViewsWithIds.put(2131363790, 10);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(int i, int j, Object obj) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
