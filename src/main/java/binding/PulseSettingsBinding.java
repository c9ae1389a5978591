/*
 * Connects the pulse settings sheet to PulseSettingViewModel in both directions. executeBindings
 * pushes the model's mode and alert LiveData into the toggle group and the switch, and two inverse
 * listeners write the user's changes back. Dirty bits set by setModel, invalidateAll and LiveData
 * changes decide which parts run. With no model set, the group checks no button and the switch is
 * off.
 */
package binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;

import hu.selronia.tibowa.R;

import pulsesetting.PulseSettingViewModel;

/**
 * The binding of bottom_sheet_pulse_setting (the pulse settings sheet): the mapper builds it from the inflated root. The
 * views the sheet (BottomSheetPulseSettingDialogFragment) and its click listener (PulseSettingClickListener) use are found
 * by id: the four time inputs that open a time picker (fab1: measuring start, one: measuring end, fab4: heart-rate alert
 * start, fab5: heart-rate alert end, as the sheet's request codes 1-4 say), the heart-rate range slider and the banner
 * container. The layout's two expressions are two-way: the mode group's checked button is the model's pulseTypeLive
 * (OFF, ALL_DAY, TIMED) and the alert switch is its pulseEnabledLive. Flag bits: 0x1 mode, 0x2 alert, 0x4 model,
 * 0x8 invalidate.
 */
public final class PulseSettingsBinding extends ViewDataBinding {
    public final TextInputEditText fab1;

    public final TextInputEditText one;

    public final TextInputEditText fab4;

    public final TextInputEditText fab5;

    public final RangeSlider bpmRangeSlider;

    public final ViewGroup bannerContainer;

    public final MaterialButtonToggleGroup modeGroup;

    public final MaterialSwitch alertSwitch;

    // The sheet's two layout variables (setModel, setSettings); the settings (ServiceLocator.getSettingsProvider()'s) are
    // only held.
    public PulseSettingViewModel model;

    public Object settings;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x8 alone.
     */
    public long mDirtyFlags = -1L;

    /** A button the user checks writes its mode back into the model; the switch the user turns, its state. */
    public final InverseBindingListener modeListener;

    public final InverseBindingListener alertListener;

    public void setModel(PulseSettingViewModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x4 marks a replaced model. Both 0xD and 0xE include it, so the next pass
            // rereads the mode and the alert state from the new model.
            mDirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    public void setSettings(Object settings) {
        this.settings = settings;
    }

    public PulseSettingsBinding(View view) {
        // There is only one slot, the root at index 0. The other views are found by id in the
        // private constructor instead of through a map.
        this(view, ViewDataBinding.mapBindings(view, 1, null, null));
    }

    private PulseSettingsBinding(View view, Object[] bindings) {
        // 2 is the number of observed fields: local field 0 is the mode LiveData and local field 1
        // is the alert LiveData.
        super(null, view, 2);
        fab1 = view.findViewById(R.id.pulse_time_start);
        one = view.findViewById(R.id.pulse_time_end);
        fab4 = view.findViewById(R.id.pulse_heart_rate_time_start);
        fab5 = view.findViewById(R.id.pulse_heart_rate_time_end);
        bpmRangeSlider = view.findViewById(R.id.bpm_range_slider);
        bannerContainer = view.findViewById(R.id.banner_container);
        modeGroup = view.findViewById(R.id.pulse_mode_group);
        alertSwitch = view.findViewById(R.id.pulse_heart_rate_alert);
        // The listener reads model when it fires, not when it is created, so a later setModel
        // takes effect without new listeners.
        modeListener = () -> {
            MutableLiveData<String> mode = model != null ? model.pulseTypeLive : null;
            // For example, checking the timed button writes TIMED. Any other id, including
            // View.NO_ID when no button is checked, writes OFF unless it is the all-day button.
            if (mode != null) mode.setValue(modeOf(modeGroup.getCheckedButtonId()));
        };
        alertListener = () -> {
            MutableLiveData<Boolean> enabled = model != null ? model.pulseEnabledLive : null;
            if (enabled != null) enabled.setValue(alertSwitch.isChecked());
        };
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /** The mode's button; a mode the group has no button for (an interval) checks none. */
    public static int buttonOf(String mode) {
        if ("OFF".equals(mode)) return R.id.pulse_mode_off;
        if ("ALL_DAY".equals(mode)) return R.id.pulse_mode_all_day;
        if ("TIMED".equals(mode)) return R.id.pulse_mode_timed;
        return View.NO_ID;
    }

    public static String modeOf(int buttonId) {
        if (buttonId == R.id.pulse_mode_all_day) return "ALL_DAY";
        if (buttonId == R.id.pulse_mode_timed) return "TIMED";
        return "OFF";
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PulseSettingViewModel model = this.model;
        String mode = null;
        boolean enabled = false;
        // 0xD is mode 0x1, model 0x4 and invalidate 0x8 combined. The mode is reread when its
        // LiveData changed, when the model was replaced or after a full invalidate, but not when
        // only the alert changed.
        if ((dirtyFlags & 0xDL) != 0L) {
            MutableLiveData<String> modeLive = model != null ? model.pulseTypeLive : null;
            // Moves observation of local field 0 to the current LiveData and drops the old one if
            // the model was replaced, so that onFieldChange hears later mode changes.
            updateLiveDataRegistration(0, modeLive);
            mode = modeLive != null ? modeLive.getValue() : null;
        }
        if ((dirtyFlags & 0xEL) != 0L) {
            MutableLiveData<Boolean> enabledLive = model != null ? model.pulseEnabledLive : null;
            updateLiveDataRegistration(1, enabledLive);
            enabled = ViewDataBinding.safeUnbox(enabledLive != null ? enabledLive.getValue() : null);
        }
        if ((dirtyFlags & 0xDL) != 0L) {
            app.bindingadapters.ViewBindingAdapters.setCheckedButton(modeGroup, buttonOf(mode));
        }
        if ((dirtyFlags & 0xEL) != 0L) {
            adapters.ViewBindingAdapters.setChecked(alertSwitch, enabled);
        }
        // Listeners are attached only on a full invalidate, which the constructor requests.
        // Because the listeners read the model themselves, setModel does not need to attach them
        // again.
        if ((dirtyFlags & 0x8L) != 0L) {
            app.bindingadapters.ViewBindingAdapters.setOnButtonCheckedListener(modeGroup, modeListener);
            adapters.ViewBindingAdapters.setListeners(alertSwitch, null, alertListener);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) on the two registered LiveData count. For example,
        // a new alert value arrives as localFieldId 1, sets 0x2 and rebinds only the switch.
        if (fieldId != 0 || localFieldId > 1) return false;
        synchronized (this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than added to: 0x8 alone is enough because both masks
            // include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
