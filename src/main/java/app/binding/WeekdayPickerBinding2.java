/*
 * Dims the seven weekday toggles of an alarm card and enables or disables its icon and subtitle,
 * according to whether the bound AlarmEntity is enabled. setProgress stores a float and marks bit
 * 0x1, and static_ marks 0x4; each of these requests a rebind that catch_ carries out. While the
 * alarm is disabled, the toggles take the stored progress as their alpha; while it is enabled,
 * they are fully opaque.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.db.AlarmEntity;

public final class WeekdayPickerBinding2 extends WeekdayBinding {

    public static final SparseIntArray viewIdIndex;

    public long mDirtyFlags;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(2131362166, 10);
        viewIdIndex.put(2131362460, 11);
        viewIdIndex.put(2131363557, 12);
    }

    public WeekdayPickerBinding2(Object _bindingComponent, View _root, AppCompatImageView icon, ToggleButton mondayToggle, ToggleButton tuesdayToggle, ToggleButton wednesdayToggle, ToggleButton thursdayToggle, ToggleButton fridayToggle, ToggleButton saturdayToggle, ToggleButton sundayToggle, MaterialTextView title, MaterialCardView card, MaterialTextView subtitle) {
        super(_bindingComponent, _root, icon, mondayToggle, tuesdayToggle, wednesdayToggle, thursdayToggle, fridayToggle, saturdayToggle, sundayToggle, title, card, subtitle);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0x0L;
        }
        float progress = this.progress;
        AlarmEntity alarm = this.viewModel;
        boolean enabled = false;
        // The mask 0x7 covers progress (0x1), the full refresh from static_ (0x4) and 0x2. A null
        // alarm counts as disabled.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            if (alarm != null) {
                enabled = alarm.isEnabled();
            }
            if ((dirtyFlags & 0x7L) != 0x0L) {
                if (enabled) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // A disabled alarm shows its days with the current progress as alpha.
        float alpha = (dirtyFlags & 0x7L) != 0x0L ? (enabled ? 1.0f : progress) : 0.0f;

        // The icon and subtitle react only to bits 0x2 and 0x4, so a progress-only change does not
        // touch them. For example, after setProgress(0.4f) on a disabled alarm, only the seven
        // toggles change, to an alpha of 0.4.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.icon.setEnabled(enabled);
            subtitle.setEnabled(enabled);
        }
        // View.setAlpha is only available from API level 11, so older platforms skip the dimming.
        if ((dirtyFlags & 0x7L) != 0 && androidx.databinding.ViewDataBinding.SDK_INT >= 11) {
            this.mondayToggle.setAlpha(alpha);
            this.tuesdayToggle.setAlpha(alpha);
            this.wednesdayToggle.setAlpha(alpha);
            this.thursdayToggle.setAlpha(alpha);
            this.fridayToggle.setAlpha(alpha);
            this.saturdayToggle.setAlpha(alpha);
            this.sundayToggle.setAlpha(alpha);
        }
    }

    /**
     * This binding registers no observable fields, so no field change can trigger a rebind.
     */
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags with 0x4, which is inside both masks of catch_, so the next pass sets
     * both the enabled states and the alpha.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        super.requestRebind();
    }

    /**
     * The value is stored before the flag is marked, so the rebind that follows reads the new
     * progress. notifyPropertyChanged(6) also lets observers of property 6 know about the change.
     */
    @Override
    public final void setProgress(float argValue) {
        this.progress = argValue;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
}
