/*
 * Binds a device settings form to a DeviceViewModel. Five LiveData values (device count, enabled,
 * visible, percent level and checked state) are observed, and catch_ turns them into slider
 * values, text and checked states on the SettingsFormBinding4 views. Each LiveData has its own
 * dirty bit, which for_ sets when that value changes; setViewModel sets another bit, and static_
 * sets the full-rebind bit from the constructor. catch_ takes and clears the bits under the lock,
 * recomputes only the groups whose bits are set and applies them. It then runs the nested binding
 * of the stub's content if that content has been inflated.
 */
package app.binding;

import app.bindingadapters.ViewBindingAdapters;

import hu.selronia.tibowa.R;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.devices.DeviceViewModel;

public final class WatchFaceBinding3 extends SettingsFormBinding4 {

    /**
     * These ids are only located, into slots 9 to 17 of the 18-slot array; slots 0 to 8 are not
     * listed here.
     */
    public static final SparseIntArray VIEW_IDS;
    /**
     * Three inverse listeners with indexes 0 to 2, created before static_ so they exist when the
     * first full rebind installs them on enabledSwitch, vibrateSwitch and confirmCheckBox.
     */
    public final CheckedChangeListener firstCallback;
    public final CheckedChangeListener secondCallback;
    public final CheckedChangeListener thirdCallback;
    /**
     * Bit layout: 0x1 device count, 0x2 enabled state, 0x4 visible state, 0x8 percent level, 0x10
     * checked state, 0x40 view model, 0x80 full rebind; higher bits are set only inside catch_ to
     * select computed values. The field starts at -1, but static_ replaces that with 0x80.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.activation_note, 9);
        VIEW_IDS.put(R.id.mode_toggle, 10);
        VIEW_IDS.put(R.id.activation_card_title, 11);
        VIEW_IDS.put(R.id.cb_replay_gain_safe, 12);
        VIEW_IDS.put(R.id.btn_deselect, 13);
        VIEW_IDS.put(R.id.inner_clipping_correction_value_layout, 14);
        VIEW_IDS.put(R.id.base_phase_offset_input, 15);
        VIEW_IDS.put(R.id.vibration_intensity_value, 16);
        VIEW_IDS.put(R.id.sequence_amount_value, 17);
    }

    public WatchFaceBinding3(View root) {
        this(root, mapBindings(root, 18, null, VIEW_IDS));
    }

    private WatchFaceBinding3(View root, final Object[] bindings) {
        super(null,
                root,
                (View) bindings[9],
                (Slider) bindings[3],
                (TextInputEditText) bindings[2],
                (MaterialSwitch) bindings[8],
                (Slider) bindings[5],
                (TextInputEditText) bindings[4],
                (MaterialSwitch) bindings[6],
                (MaterialCheckBox) bindings[7],
                new androidx.databinding.ViewStubProxy((ViewStub) bindings[14]));
        this.firstCallback = new CheckedChangeListener(this, 0);
        this.secondCallback = new CheckedChangeListener(this, 1);
        this.thirdCallback = new CheckedChangeListener(this, 2);
        this.dirtyFlags = -1L;

        final MaterialButton rootCard = (MaterialButton) bindings[16];
        final MaterialButton btnCancel = (MaterialButton) bindings[17];
        final MaterialDivider rootListBase = (MaterialDivider) bindings[15];
        final MaterialDivider textExtractor = (MaterialDivider) bindings[13];
        final TextInputLayout tag = (TextInputLayout) bindings[11];
        final TextInputLayout index = (TextInputLayout) bindings[12];
        final MaterialTextView provider = (MaterialTextView) bindings[10];

        // Clearing each tag removes the marker the layout put on the view for binding lookup.
        volumeSlider.setTag(null);
        nameInput.setTag(null);
        enabledSwitch.setTag(null);
        brightnessSlider.setTag(null);
        noteInput.setTag(null);
        vibrateSwitch.setTag(null);
        confirmCheckBox.setTag(null);
        final NestedScrollView nestedScrollView = (NestedScrollView) bindings[0];
        nestedScrollView.setTag(null);
        final ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        constraintLayout.setTag(null);
        // Registers this binding as the stub's container, so the content inflated from the stub
        // can be reached through extraStub.mViewDataBinding in catch_.
        extraStub.mContainingBinding = this;
        setRootTag(root);
        // Sets only the full-rebind bit and requests the first pass.
        static_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Copy and clear under the lock: a LiveData change during the pass sets a fresh bit and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DeviceViewModel viewModel = this.viewModel;
        long deviceCount;
        boolean hasDevices;
        boolean confirmChecked;
        boolean controlsEnabled;
        Integer percentLevel;
        int percentValue;
        boolean hasPercent;
        boolean switchChecked;

        // 0xdf covers every input bit plus the view model and full-rebind bits; with none of them
        // set, every value keeps its default.
        if ((dirtyFlags & 0xdfL) != 0L) {
            long deviceCountDirty = dirtyFlags & 0xc1L;
            // 0xc1: the count is read when it changed, when the view model changed, or on a full
            // rebind.
            if (deviceCountDirty != 0L) {
                MutableLiveData deviceCountData;
                if (viewModel != null) {
                    deviceCountData = viewModel.deviceCount;
                } else {
                    deviceCountData = null;
                }
                // Registers this binding as observer of the LiveData under local id 0, replacing
                // any earlier registration, so later changes reach for_ with localFieldId 0;
                // passing null removes the registration.
                updateLiveDataRegistration(0, deviceCountData);
                Long deviceCountValue;
                if (deviceCountData != null) {
                    deviceCountValue = (Long) deviceCountData.getValue();
                } else {
                    deviceCountValue = null;
                }
                // A null value counts as 0 devices, which leads to the default branch below.
                if (deviceCountValue == null) {
                    deviceCount = 0L;
                } else {
                    deviceCount = deviceCountValue;
                }
                // Only a count above zero counts as having devices; 0 or a negative count selects
                // the defaults.
                hasDevices = deviceCount > 0L;
                if (deviceCountDirty != 0L) {
                    // 0x200 and 0x2000 select the count-based slider value and text, 0x100 and 0x1000 the defaults
                    dirtyFlags |= hasDevices ? 8704L : 4352L;
                }
            } else {
                deviceCount = 0L;
                hasDevices = false;
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                MutableLiveData enabledState;
                if (viewModel != null) {
                    enabledState = viewModel.enabledState;
                } else {
                    enabledState = null;
                }
                updateLiveDataRegistration(1, enabledState);
                // safeUnbox maps a null Boolean to false, so an unset LiveData leaves the checkbox
                // unchecked.
                confirmChecked = androidx.databinding.ViewDataBinding.safeUnbox(enabledState != null ? (Boolean) enabledState.getValue() : null);
            } else {
                confirmChecked = false;
            }
            if ((dirtyFlags & 0xc4L) != 0L) {
                MutableLiveData visibleState;
                if (viewModel != null) {
                    visibleState = viewModel.visibleState;
                } else {
                    visibleState = null;
                }
                updateLiveDataRegistration(2, visibleState);
                // visibleState feeds two outputs in the apply step: vibrateSwitch's checked state
                // and confirmCheckBox's enabled state.
                controlsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(visibleState != null ? (Boolean) visibleState.getValue() : null);
            } else {
                controlsEnabled = false;
            }
            long percentDirty = dirtyFlags & 0xc8L;
            if (percentDirty != 0L) {
                MutableLiveData percentLevelData;
                if (viewModel != null) {
                    percentLevelData = viewModel.percentLevel;
                } else {
                    percentLevelData = null;
                }
                updateLiveDataRegistration(3, percentLevelData);
                if (percentLevelData != null) {
                    percentLevel = (Integer) percentLevelData.getValue();
                } else {
                    percentLevel = null;
                }
                // A null level unboxes to 0; for example, null or 0 gives hasPercent false, which
                // leads to the default text and slider value.
                percentValue = androidx.databinding.ViewDataBinding.safeUnbox(percentLevel);
                hasPercent = percentValue > 0;
                if (percentDirty != 0L) {
                    // 0x800 and 0x8000 select the percent text and slider value, 0x400 and 0x4000 the defaults
                    dirtyFlags |= hasPercent ? 34816L : 17408L;
                }
            } else {
                percentLevel = null;
                percentValue = 0;
                hasPercent = false;
            }
            if ((dirtyFlags & 0xd0L) != 0L) {
                MutableLiveData checkedState;
                if (viewModel != null) {
                    checkedState = viewModel.checkedState;
                } else {
                    checkedState = null;
                }
                updateLiveDataRegistration(4, checkedState);
                // checkedState drives only enabledSwitch.
                switchChecked = androidx.databinding.ViewDataBinding.safeUnbox(checkedState != null ? (Boolean) checkedState.getValue() : null);
            } else {
                switchChecked = false;
            }
        } else {
            deviceCount = 0L;
            switchChecked = false;
            percentLevel = null;
            confirmChecked = false;
            percentValue = 0;
            hasPercent = false;
            controlsEnabled = false;
            hasDevices = false;
        }
        // Built only when the branch above chose the percent path; for example, a level of 40
        // gives "40%".
        String percentText = (dirtyFlags & 0x800L) != 0L ? percentLevel + "%" : null;
        float percentSliderValue = (dirtyFlags & 0x8000L) != 0L ? percentValue : 0.0F;
        // The long count becomes a float slider value; for example, 3 devices give 3.0.
        float countSliderValue = (dirtyFlags & 0x200L) != 0L ? deviceCount : 0.0F;
        String quantityText;
        if ((dirtyFlags & 0x2000L) != 0L) {
            // The int cast truncates a count above Integer.MAX_VALUE; the count both selects the
            // plural form and fills the format argument.
            int count = (int) deviceCount;
            noteInput.getResources().getQuantityString(2131886083, count, Integer.valueOf(count));
            quantityText = noteInput.getResources().getQuantityString(2131886083, count, Integer.valueOf(count));
        } else {
            quantityText = null;
        }
        // Slider value used when the percent is missing or not positive.
        float volumeValue = 1.0F;
        long deviceCountDirty = dirtyFlags & 0xc1L;
        // Without devices, the count slider falls back to 1.0 and the text to an empty string; for
        // example, count 0 gives 1.0 and "".
        if (deviceCountDirty != 0L) {
            if (!hasDevices) {
                countSliderValue = 1.0F;
            }
            if (!hasDevices) {
                quantityText = "";
            }
        } else {
            // Cleared when the count did not change; they are not applied in that case, because
            // the apply step checks the same mask.
            quantityText = null;
            countSliderValue = 0.0F;
        }
        long percentDirty = 0xc8L & dirtyFlags;
        // With a positive level such as 40, the volume slider gets 40.0 and the text "40%";
        // otherwise it gets 1.0 and an empty string.
        if (percentDirty != 0L) {
            if (!hasPercent) {
                percentText = "";
            }
            if (hasPercent) {
                volumeValue = percentSliderValue;
            }
        } else {
            volumeValue = 0.0F;
            percentText = null;
        }
        // Apply step: each view is written only when a bit of one of its inputs is set, so an
        // unrelated LiveData change leaves the other views untouched.
        if (percentDirty != 0L) {
            ViewBindingAdapters.setValue(this.volumeSlider, volumeValue);
            adapters.TextBindingAdapter.setText(this.nameInput, percentText);
        }
        if ((0xd0L & dirtyFlags) != 0L) {
            adapters.ViewBindingAdapters.setChecked(this.enabledSwitch, switchChecked);
        }
        // Listeners are attached only on a full rebind, so setViewModel or a LiveData change does
        // not reattach them.
        if ((0x80L & dirtyFlags) != 0L) {
            adapters.ViewBindingAdapters.setListeners(this.enabledSwitch, null, firstCallback);
            adapters.ViewBindingAdapters.setListeners(this.vibrateSwitch, null, secondCallback);
            adapters.ViewBindingAdapters.setListeners(this.confirmCheckBox, null, thirdCallback);
        }
        if (deviceCountDirty != 0L) {
            ViewBindingAdapters.setValue(this.brightnessSlider, countSliderValue);
            adapters.TextBindingAdapter.setText(this.noteInput, quantityText);
        }
        if ((0xc4L & dirtyFlags) != 0L) {
            adapters.ViewBindingAdapters.setChecked(this.vibrateSwitch, controlsEnabled);
            this.confirmCheckBox.setEnabled(controlsEnabled);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            adapters.ViewBindingAdapters.setChecked(this.confirmCheckBox, confirmChecked);
        }
        // The nested stub binding runs after this binding's own views are set, and only once the
        // stub has been inflated.
        androidx.databinding.ViewDataBinding extra = this.extraStub.mViewDataBinding;
        if (extra != null) {
            executeBindingsOn(extra);
        }
    }

    /**
     * Only field id 0, the whole value, marks the count dirty and asks for a rebind; any other id
     * returns false.
     */
    public final boolean onChangeField0(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the visible state, with bit 0x4.
     */
    public final boolean onChangeField2(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule for the enabled state, with bit 0x2.
     */
    public final boolean onChangeField1(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object object) {
        // localFieldId is the id given to updateLiveDataRegistration in catch_; ids outside 0 to 4
        // are ignored.
        switch (localFieldId) {
            case 0: {
                MutableLiveData deviceCount = (MutableLiveData) object;
                return onChangeField0(fieldId);
            }
            case 1: {
                MutableLiveData enabledState = (MutableLiveData) object;
                return onChangeField1(fieldId);
            }
            case 2: {
                MutableLiveData visibleState = (MutableLiveData) object;
                return onChangeField2(fieldId);
            }
            case 3: {
                MutableLiveData percentLevel = (MutableLiveData) object;
                return onChangeField3(fieldId);
            }
            case 4: {
                MutableLiveData checkedState = (MutableLiveData) object;
                // checkedState is handled inline under the same field id 0 rule and sets bit 0x10.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Pending means any dirty bit is set; the nested stub binding is not consulted.
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Assignment, not OR: any pending bits are replaced by the full-rebind bit, which
            // every mask in catch_ includes.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Same rule for the percent level, with bit 0x8.
     */
    public final boolean onChangeField3(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    // The view model's own dirty bit (0x40: catch_ reads the view model's fields under it; 0x80 is the full rebind).
    @Override
    public final void setViewModel(DeviceViewModel viewModel) {
        // The model is stored before the bit is set, so the next catch_ reads every LiveData from
        // the new model and re-registers the observers.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        requestRebind();
    }
}
