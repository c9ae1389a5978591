/*
 * Binds a timer settings card with a mode toggle group, a slider whose range comes from an integer
 * array resource, and a text field showing a duration in minutes or hours. for_ turns changes in
 * three observed slots into dirty bits 1, 2 and 4, and static_ sets bit 0x20 for a full first
 * pass. catch_ snapshots and clears the bits, then computes and applies only what they cover,
 * setting bits 0x40 and 0x80 itself to choose hours or minutes text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.task2.TaskDispatcher;
import adapters.TextBindingAdapter;
import app.bindingadapters.ViewBindingAdapters;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class TimerSettingsBinding2 extends SliderBinding {

    // view ids mapped to their binding indexes
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Given to the toggle group as its checked-button listener during the first pass in catch_.
     */
    public final TaskDispatcher sliderListener = new TaskDispatcher(this, 10);

    public long dirtyFlags = -1L;

    static {
        // Slots 8 to 17 come from these ids and slots 0 to 7 are tagged views; the 18 passed to
        // mapBindings must stay above the highest slot.
        sViewsWithIds.put(2131362130, 8);
        sViewsWithIds.put(2131362118, 9);
        sViewsWithIds.put(2131363322, 10);
        sViewsWithIds.put(2131363303, 11);
        sViewsWithIds.put(2131363301, 12);
        sViewsWithIds.put(2131363304, 13);
        sViewsWithIds.put(2131363320, 14);
        sViewsWithIds.put(2131363317, 15);
        sViewsWithIds.put(2131362116, 16);
        sViewsWithIds.put(2131362117, 17);
    }
    // This binding's names for its base's views: its setTag(null) list runs in the base constructor's parameter order
    // (skipping the views found by id only), so each name is the base's view at that place.
    public final MaterialButtonToggleGroup modeToggleGroup;
    public final MaterialTextView sliderTitle;
    public final TextInputEditText timerMode;
    public final TextInputLayout timerValue;
    public final AppCompatImageView cardIcon;
    public final TextInputLayout sliderLabel;


    public TimerSettingsBinding2(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 18, null, sViewsWithIds));
    }

    private TimerSettingsBinding2(View root, Object[] bindings) {
        // Slot 8 is the first view argument and slots 1 to 7 follow; slots 9 to 17 are mapped but
        // not passed on.
        super(null, root, (View) bindings[8], (MaterialButtonToggleGroup) bindings[1], (Slider) bindings[7],
                (MaterialTextView) bindings[5], (TextInputEditText) bindings[6], (TextInputLayout) bindings[4],
                (AppCompatImageView) bindings[3], (TextInputLayout) bindings[2]);
        this.modeToggleGroup = super.toggleGroup;
        this.sliderTitle = super.valueText;
        this.timerMode = super.valueInput;
        this.timerValue = super.valueLayout;
        this.cardIcon = super.iconView;
        this.sliderLabel = super.nameLayout;
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        this.modeToggleGroup.setTag(null);
        this.slider.setTag(null);
        this.sliderTitle.setTag(null);
        this.timerMode.setTag(null);
        this.timerValue.setTag(null);
        this.cardIcon.setTag(null);
        this.sliderLabel.setTag(null);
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
            // 32 is bit 0x20, which falls inside every mask catch_ tests, so the first pass sets
            // the listener and slider range and applies every value.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Slot 0 maps to bit 1, slot 1 to bit 2 and slot 2 to bit 4; only fieldId 0 marks a slot
        // dirty, and any other id or slot returns false.
        switch (localFieldId) {
            case 0:
                return onProgressChanged(fieldId);
            case 1:
                return onMinutesChanged(fieldId);
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onProgressChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onMinutesChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change arriving while this pass
            // runs sets bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String minutesText = null;
        int progress;
        int minutes;
        boolean underAnHour;
        boolean timed;
        boolean notOff;

        // 0x37 is the union of the three masks 0x31, 0x32 and 0x34 tested below; when none of them
        // is hit, every value keeps its zero or false default.
        if ((0x37L & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x31L) != 0L) {
                // Registering null on slot 0 leaves no LiveData observed there, and safeUnbox
                // turns the null Integer into 0.
                updateLiveDataRegistration(0, null);
                progress = androidx.databinding.ViewDataBinding.safeUnbox((Integer) null);
            } else {
                progress = 0;
            }
            long minutesDirty = dirtyFlags & 0x32L;
            if (minutesDirty != 0L) {
                updateLiveDataRegistration(1, null);
                minutes = androidx.databinding.ViewDataBinding.safeUnbox((Integer) null);
                // The minutes value picks bit 0x80 below 60 and 0x40 otherwise; for example 45
                // sets 0x80 and 60 sets 0x40.
                underAnHour = minutes < 60;
                if (minutesDirty != 0L) {
                    if (underAnHour) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            } else {
                minutes = 0;
                underAnHour = false;
            }
            if ((dirtyFlags & 0x34L) != 0L) {
                updateLiveDataRegistration(2, null);
                timed = "TIMED".equals(null);
                notOff = !"OFF".equals(null);
            } else {
                notOff = false;
                timed = false;
            }
        } else {
            notOff = false;
            progress = 0;
            timed = false;
            minutes = 0;
            underAnHour = false;
        }

        // Under an hour the text is in minutes.
        if ((0x80L & dirtyFlags) != 0L) {
            // The quantity string is chosen by the count and formatted with it, so 45 minutes
            // selects the form for 45 and inserts 45.
            minutesText = this.timerMode.getResources().getQuantityString(2131886084, minutes, Integer.valueOf(minutes));
        }
        String hoursText;
        if ((0x40L & dirtyFlags) != 0L) {
            // Integer division truncates, so 150 minutes gives 2 and 119 gives 1.
            int hours = minutes / 60;
            this.timerMode.getResources().getQuantityString(2131886083, hours, Integer.valueOf(hours));
            hoursText = this.timerMode.getResources().getQuantityString(2131886083, hours, Integer.valueOf(hours));
        } else {
            hoursText = null;
        }
        long minutesDirty = dirtyFlags & 0x32L;
        // From 60 minutes up the hours text replaces the minutes text; either is applied at the
        // end only when bits in 0x32 are dirty.
        if (minutesDirty != 0L && !underAnHour) {
            minutesText = hoursText;
        }

        if ((dirtyFlags & 0x31L) != 0L) {
            ViewBindingAdapters.setCheckedButton(this.modeToggleGroup, progress);
        }
        if ((0x20L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setOnButtonCheckedListener(this.modeToggleGroup, this.sliderListener);
            Slider slider = this.slider;
            // valueTo is the array length minus one, so an array of 5 entries gives a top value of
            // 4.
            slider.setValueTo(slider.getResources().getIntArray(2130903043).length - 1);
        }
        if ((dirtyFlags & 0x34L) != 0L) {
            this.slider.setEnabled(notOff);
            this.sliderTitle.setEnabled(notOff);
            this.timerMode.setEnabled(notOff);
            this.timerValue.setEnabled(timed);
            this.cardIcon.setEnabled(timed);
            this.sliderLabel.setEnabled(timed);
        }
        if (minutesDirty != 0L) {
            // minutesDirty being set means 0x80 or 0x40 was set above, so the text here is always
            // one of the two formats.
            TextBindingAdapter.setText(this.timerMode, minutesText);
        }
    }

}
