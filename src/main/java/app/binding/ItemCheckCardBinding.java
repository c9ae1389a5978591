/*
 * Binds a check-card row: it hides the check box unless the box is checked and attaches a
 * TaskDispatcher to it as listener. static_ sets the dirty flags to 2 and requests a rebind.
 * catch_ takes and clears the flags under the lock, then picks the visibility from the box's
 * current checked state. When bit 2 is set, it also registers listeners through
 * ViewBindingAdapters. The three extra fields are the base fields under other names.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.task2.TaskDispatcher;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class ItemCheckCardBinding extends ItemCardBinding4
{
    /**
     * Filled at class load, it maps two integer keys to indexes 2 and 3.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags;
    /**
     * Handed to setListeners on each pass with bit 2 set, and null until a caller assigns it.
     */
    public TaskDispatcher chartConfig;
    // The band-file page's names for the row's views (WatchFaceCustomFragment): preview, favourite box, name.
    public final AppCompatImageView thumbnail;
    public final MaterialCheckBox favoriteCheck;
    public final MaterialTextView title;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(2131363801, 2);
        ItemCheckCardBinding.sViewsWithIds.put(2131363798, 3);
    }
    
    public ItemCheckCardBinding(final Object _bindingComponent, final View _root, final MaterialTextView materialTextView, final MaterialCardView materialCardView, final MaterialCheckBox materialCheckBox, final AppCompatImageView appCompatImageView) {
        super(_bindingComponent, _root, materialTextView, materialCardView, materialCheckBox, appCompatImageView);
        // These hold the same objects as the base image, checkBox and text fields, so both names
        // reach one view.
        this.thumbnail = appCompatImageView;
        this.favoriteCheck = materialCheckBox;
        this.title = materialTextView;
    }
    
    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final long n = 0x0L;
        int visibility = 0;
        // Visibility comes from the live widget, not from bound data, so it reflects whatever the
        // user last toggled.
        if ((dirtyFlags & 0x3L) != n) {
            final boolean checked = this.checkBox.isChecked();
            if ((dirtyFlags & 0x3L) != n) {
                if (checked) {
                    // Bits 8 and 4 record which branch was taken, but the rest of this method
                    // tests only the low two bits.
                    dirtyFlags = (dirtyFlags | 0x8L);
                }
                else {
                    dirtyFlags = (dirtyFlags | 0x4L);
                }
            }
            // The check box is only shown while it is checked
            visibility = (checked ? 0 : 4);
        }
        // Example: after static_ the flags are 2; an unchecked box adds bit 4, giving 6, and 6 & 3
        // = 2, so the box gets 4 (View.INVISIBLE), which keeps its layout space.
        if ((0x3L & dirtyFlags) != 0x0L) {
            this.checkBox.setVisibility(visibility);
        }
        // Listener setup runs only when bit 2 is set, which static_ always provides, and a null
        // chartConfig is passed as it stands.
        if ((dirtyFlags & 0x2L) != 0x0L) {
            adapters.ViewBindingAdapters.setListeners(this.checkBox, null, this.chartConfig);
        }
    }
    
    @Override
    public final boolean for_(final int n, final int n2, final Object o) {
        return false;
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void static_() {
        synchronized (this) {
            // Pending bits are replaced with 2, which drives both the visibility pass and the
            // listener pass.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
