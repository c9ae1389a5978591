/*
 * Applies a ReminderEntity state and an alpha to the toggle layout. The state's enabled flag
 * enables the two icons and the value text, its notification flag shows or hides the second icon,
 * and the seven toggles get the alpha, raised to 1 when the state is enabled. Setters set bits in
 * mDirtyFlags under the lock, 0x2 for alpha and 0x4 for a full rebind, and executeBindings
 * consumes them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.ReminderEntity;

public final class ToggleControlsBindingImpl extends ToggleControlsBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362166, 11);
        sViewsWithIds.put(2131362460, 12);
        sViewsWithIds.put(2131363557, 13);
    }

    public ToggleControlsBindingImpl(Object _bindingComponent, View _root,
            AppCompatImageView iconView, ToggleButton toggle1, ToggleButton toggle2,
            ToggleButton toggle3, ToggleButton toggle4, ToggleButton toggle5, ToggleButton toggle6,
            ToggleButton toggle7, AppCompatImageView secondIconView, MaterialTextView titleView,
            MaterialCardView cardView, MaterialTextView valueView) {
        super(_bindingComponent, _root, iconView, toggle1, toggle2, toggle3, toggle4, toggle5, toggle6,
                toggle7, secondIconView, titleView, cardView, valueView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 sits inside both the 0x5 and 0x7 masks, so the next pass rewrites every
                // bound property.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setAlpha(float Alpha) {
        this.mAlpha = Alpha;
        synchronized(this) {
            // Bit 0x2 falls only in the 0x7 mask, so an alpha change rewrites the toggles but not
            // the icons or the value text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // This binding observes nothing, so no field change is ever reported.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReminderEntity state = mState;
        float alpha = mAlpha;
        boolean stateIsEnabled = false;
        int stateIsNotificationViewVISIBLEViewGONE;

        if ((dirtyFlags & 0x7L) != 0) {
            long stateFlags = dirtyFlags & 0x5L;
            // 0x5 leaves out alpha (0x2), so the second icon's visibility is recomputed only for
            // state changes or full rebinds.
            if (stateFlags != 0) {
                boolean stateIsNotification;
                if (state != null) {
                    stateIsNotification = state.isNotification();
                } else {
                    stateIsNotification = false;
                }
                if (stateFlags != 0) {
                    dirtyFlags |= stateIsNotification ? 0x10L : 0x8L;
                }
                if (!stateIsNotification) {
                    stateIsNotificationViewVISIBLEViewGONE = View.GONE;
                } else {
                    stateIsNotificationViewVISIBLEViewGONE = View.VISIBLE;
                }
            } else {
                stateIsNotificationViewVISIBLEViewGONE = View.VISIBLE;
            }
            // The enabled flag is read outside the 0x5 branch because the toggle alpha also
            // depends on it when only alpha changed.
            if (state != null) {
                stateIsEnabled = state.isEnabled();
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= stateIsEnabled ? 0x40L : 0x20L;
            }
        } else {
            stateIsNotificationViewVISIBLEViewGONE = View.VISIBLE;
        }
        // An enabled state shows the toggles fully opaque, otherwise the bound alpha is used.
        long alphaFlags = dirtyFlags & 0x7L;
        if (alphaFlags != 0) {
            if (stateIsEnabled) {
                alpha = 1.0f;
            }
        } else {
            alpha = 0.0f;
        }

        // For example, setAlpha(0.4f) with a disabled state sets only 0x2. This block is then
        // skipped, the icons keep their enabled flags and the toggles get 0.4.
        if ((dirtyFlags & 0x5L) != 0) {
            this.iconView.setEnabled(stateIsEnabled);
            this.secondIconView.setEnabled(stateIsEnabled);
            this.secondIconView.setVisibility(stateIsNotificationViewVISIBLEViewGONE);
            this.valueView.setEnabled(stateIsEnabled);
        }
        // With an enabled state, the same call would set all seven toggles to 1.0 instead of 0.4.
        // The SDK check gates only this block.
        if (alphaFlags != 0 && ViewDataBinding.SDK_INT >= 11) {
            this.toggle1.setAlpha(alpha);
            this.toggle2.setAlpha(alpha);
            this.toggle3.setAlpha(alpha);
            this.toggle4.setAlpha(alpha);
            this.toggle5.setAlpha(alpha);
            this.toggle6.setAlpha(alpha);
            this.toggle7.setAlpha(alpha);
        }
    }
}
