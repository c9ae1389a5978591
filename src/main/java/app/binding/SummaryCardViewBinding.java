/*
 * Finds the card, title, subtitle and position views in an inflated layout and shows a
 * ContactEntity's name and phone number in the title and subtitle. The constructor collects the
 * views, clears their tags, tags the root and calls static_, which sets bit 0x2 and requests a
 * rebind. catch_ later takes and clears the bits. When 0x1 or 0x2 was set, it reads the item and
 * writes both texts through TextBindingAdapter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ContactEntity;
import adapters.TextBindingAdapter;

/**
 * A concrete implementation of the {@link SummaryCardBinding}.
 */
public final class SummaryCardViewBinding extends SummaryCardBinding  {

    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.position, 3);
    }
    // dirty flag
    public long dirtyFlags = -1L;
    public SummaryCardViewBinding(View view) {
        // Four bound views are collected; sViewIds maps the position view to slot 3 in that array.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 4, null, sViewIds));
    }

    private SummaryCardViewBinding(View view, Object[] bindings) {
        // The casts show the slot order from mapBindings: 0 is the card, 1 the title, 2 the
        // subtitle and 3 the position layout.
        super(null, view, (MaterialTextView) bindings[1],
            (MaterialTextView) bindings[2],
            (MaterialCardView) bindings[0]);
        // The cast throws ClassCastException if slot 3 is not a LinearLayoutCompat. The result is
        // kept only in this local.
        LinearLayoutCompat positionLayout = (LinearLayoutCompat) bindings[3];
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.card.setTag(null);
        this.setRootTag(view);
        static_();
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ContactEntity item = this.item;

        String phoneNumber = null;
        String name = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves both strings null, and null is still passed to setText for both
            // views.
            if (item != null) {
                name = item.getName();
                phoneNumber = item.getPhoneNumber();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextBindingAdapter.setText(this.title, name);
            TextBindingAdapter.setText(this.subtitle, phoneNumber);
        }
    }
}
