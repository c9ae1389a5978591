/*
 * A colour bottom sheet binding that binds no data and only tracks pending work. static_ sets the
 * flag word to 0x1 and requests a rebind, and catch_ zeroes it, so hasPendingBindings reports true
 * only between those two calls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;

public final class BottomSheetColorBinding extends ColorPickerBindingBase  {

    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.previewLabel, 1);
        sViewIds.put(R.id.previewIcon, 2);
    }
    // dirty flag
    public long dirtyFlags;
    public BottomSheetColorBinding(Object component, View view, BottomSheetWatchFaceColorView view2,
                AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout) {
        super(component, view, view2, appCompatImageView, constraintLayout);
    }

    @Override
    public final void static_() {
        // The flag word is written and read under this object's monitor, the same lock that
        // hasPendingBindings and catch_ take.
        synchronized(this) {
                this.dirtyFlags = 0x1L;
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
        // Nothing is bound; the pending flags are only reset so hasPendingBindings reports no work.
        synchronized(this) {
            this.dirtyFlags = 0;
            return;
        }
    }
}
