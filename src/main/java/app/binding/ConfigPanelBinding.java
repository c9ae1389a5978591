/*
 * Drives a settings panel from a PulseViewModel and a DeviceConnection. Five LiveData values
 * (alphaCheckedButtonId, modeCheckedButtonId, mode, range and enabled) are registered in slots 0
 * to 4 during catch_, and for_ turns a change in slot n into dirty bit 1<<n. setMainViewModel sets
 * 0x20, and static_ sets 0x80, which every mask includes. catch_ snapshots and clears the bits,
 * derives visibility, enabled states, checked buttons and a range label, then writes only the
 * views whose bits are set. It finishes by running the bindings of the channel stub once that stub
 * has been inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import alerts.DeviceConnection;
import app.pulse.PulseViewModel;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import adapters.TextBindingAdapter;
import toggleadapter.ToggleGroupBindingAdapter;

public final class ConfigPanelBinding extends ContentBinding {

    /**
     * Built with id 0 and this binding as owner; attached to modeToggle on a full pass.
     */
    public final ButtonGroupListener callback1;
    /**
     * Built with id 1; attached to alphaToggle on a full pass.
     */
    public final ButtonGroupListener callback2;

    /**
     * Bit map: 0x1 to 0x10 are slots 0 to 4, 0x20 is the device connection and 0x80 is a full
     * rebind. catch_ adds 0x100 or 0x200 (not connected or connected) and 0x400 or 0x800 (enabled
     * false or true) to its local copy.
     */
    public long dirtyFlags;

    /**
     * Lists the views found by id rather than by tag. Each number is the slot read back in the
     * private constructor; for example, config_section_channel_stub at 23 becomes the ViewStub
     * proxy.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        final SparseIntArray sparseArray = new SparseIntArray();
        (sViewsWithIds = sparseArray).put(R.id.config_panel, 15);
        sparseArray.put(R.id.config_panel_background, 16);
        sparseArray.put(R.id.config_section_alpha, 17);
        sparseArray.put(R.id.config_section_alpha_input, 18);
        sparseArray.put(R.id.config_section_alpha_input_layout, 19);
        sparseArray.put(R.id.config_section_alpha_swatch, 20);
        sparseArray.put(R.id.config_section_alpha_title_layout, 21);
        sparseArray.put(R.id.config_section_alpha_title_text, 22);
        sparseArray.put(R.id.config_section_channel_stub, 23);
        sparseArray.put(R.id.config_section_red_input, 24);
        sparseArray.put(R.id.config_section_red_input_layout, 25);
        sparseArray.put(R.id.config_section_range, 26);
        sparseArray.put(R.id.config_section_range_slider, 27);
    }

    public ConfigPanelBinding(final View view) {
        // 28 is the size of the view array: slots 0 to 14 are the tagged views and slots 15 to 27
        // come from sViewsWithIds.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 28, null, sViewsWithIds));
    }

    private ConfigPanelBinding(final View view, final Object[] array) {
        // The cast order fixes which slot feeds which ContentBinding field. A view of the wrong
        // type fails here with a ClassCastException when the layout is bound.
        super(null, view, (View) array[15], new androidx.databinding.ViewStubProxy((ViewStub) array[23]), (MaterialButtonToggleGroup) array[1], (TextInputEditText) array[25], (TextInputLayout) array[14], (AppCompatImageView) array[13], (TextInputEditText) array[24], (TextInputLayout) array[12], (MaterialButtonToggleGroup) array[6], (MaterialButton) array[7], (MaterialButton) array[8], (MaterialTextView) array[5], (RangeSlider) array[11], (MaterialTextView) array[9], (TextInputEditText) array[10], (TextInputEditText) array[22], (TextInputLayout) array[4], (AppCompatImageView) array[3], (TextInputEditText) array[21], (TextInputLayout) array[2]);
        // Views without a field are still checked for their expected types.
        MaterialButton rangeButton = (MaterialButton) array[26];
        MaterialButton rangeSliderButton = (MaterialButton) array[27];
        ConstraintLayout panelBackground = (ConstraintLayout) array[16];
        MaterialButton alphaInputLayoutButton = (MaterialButton) array[19];
        MaterialButton alphaInputButton = (MaterialButton) array[18];
        MaterialButton alphaSwatchButton = (MaterialButton) array[20];
        MaterialTextView alphaSectionTitle = (MaterialTextView) array[17];
        // All bits stay set until static_ below replaces them with 0x80.
        this.dirtyFlags = -1L;
        ((LinearLayoutCompat) array[0]).setTag((Object) null);
        // Links the stub proxy to this binding, so the proxy knows its containing binding when the
        // stub is inflated.
        this.channelStub.mContainingBinding = this;
        // The tags on the bound views are cleared once mapping is done; the root receives this
        // binding through setRootTag instead.
        this.modeToggle.setTag((Object) null);
        this.hexInputLayout.setTag((Object) null);
        this.swatchView.setTag((Object) null);
        this.redInputLayout.setTag((Object) null);
        this.alphaToggle.setTag((Object) null);
        this.applyButton.setTag((Object) null);
        this.resetButton.setTag((Object) null);
        this.titleView.setTag((Object) null);
        this.opacitySlider.setTag((Object) null);
        this.valueView.setTag((Object) null);
        this.greenInputEditText.setTag((Object) null);
        this.greenInputLayout.setTag((Object) null);
        this.swatchPreview.setTag((Object) null);
        this.alphaInputLayout.setTag((Object) null);
        setRootTag(view);
        // The listeners are created before static_ so they are in place when the full pass (bit
        // 0x80) attaches them.
        this.callback1 = new ButtonGroupListener(this, 0);
        this.callback2 = new ButtonGroupListener(this, 1);
        this.static_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Takes a snapshot and clears the flags under the lock, so bits that for_ sets during this
        // pass survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DeviceConnection mMainModel = this.mMainModel;
        final PulseViewModel mViewModel = this.mViewModel;
        // 0xA0 is 0x80|0x20, so visibility depends only on the connection and on a full rebind.
        final long connectionFlags = dirtyFlags & 0xA0L;
        int connectedVisibility;
        if (connectionFlags != 0x0L) {
            boolean connected;
            // A missing DeviceConnection counts as not connected, so the connection-gated views
            // are hidden.
            if (mMainModel != null) {
                connected = mMainModel.isConnected();
            }
            else {
                connected = false;
            }
            if (connectionFlags != 0L) {
                if (connected) {
                    dirtyFlags |= 512L;
                }
                else {
                    dirtyFlags |= 256L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE.
            if (!connected) {
                connectedVisibility = 8;
            }
            else {
                connectedVisibility = 0;
            }
        }
        else {
            connectedVisibility = 0;
        }
        androidx.lifecycle.MutableLiveData modeLiveData = null;
        int alphaCheckedId;
        int modeCheckedId;
        String mode;
        boolean timed;
        boolean notOff;
        String rangeText;
        boolean enabled;
        // 0xDF is the union of every view-model mask: 0xC1, 0xC2, 0xC4, 0xC8 and 0xD4.
        if ((dirtyFlags & 0xDFL) != 0x0L) {
            if ((dirtyFlags & 0xC1L) != 0x0L) {
                androidx.lifecycle.MutableLiveData alphaCheckedIdLiveData;
                if (mViewModel != null) {
                    alphaCheckedIdLiveData = mViewModel.alphaCheckedButtonId;
                }
                else {
                    alphaCheckedIdLiveData = null;
                }
                updateLiveDataRegistration(0, alphaCheckedIdLiveData);
                // Unboxes the live value; a null LiveData or a null value goes through safeUnbox
                // rather than being unboxed directly.
                alphaCheckedId = androidx.databinding.ViewDataBinding.safeUnbox(alphaCheckedIdLiveData != null ? (Integer) alphaCheckedIdLiveData.getValue() : null);
            }
            else {
                alphaCheckedId = 0;
            }
            if ((dirtyFlags & 0xC2L) != 0x0L) {
                androidx.lifecycle.MutableLiveData modeCheckedIdLiveData;
                if (mViewModel != null) {
                    modeCheckedIdLiveData = mViewModel.modeCheckedButtonId;
                }
                else {
                    modeCheckedIdLiveData = null;
                }
                updateLiveDataRegistration(1, modeCheckedIdLiveData);
                // As with the alpha id, a missing value reads as 0.
                modeCheckedId = androidx.databinding.ViewDataBinding.safeUnbox(modeCheckedIdLiveData != null ? (Integer) modeCheckedIdLiveData.getValue() : null);
            }
            else {
                modeCheckedId = 0;
            }
            if ((dirtyFlags & 0xC4L) != 0x0L) {
                if (mViewModel != null) {
                    modeLiveData = mViewModel.mode;
                }
                else {
                    modeLiveData = null;
                }
                updateLiveDataRegistration(2, modeLiveData);
                if (modeLiveData != null) {
                    mode = (String) modeLiveData.getValue();
                }
                else {
                    mode = null;
                }
                // Each test calls equals on the constant, so a null mode gives timed false and
                // notOff true.
                timed = "TIMED".equals(mode);
                notOff = !"OFF".equals(mode);
            }
            else {
                modeLiveData = null;
                mode = null;
                timed = false;
                notOff = false;
            }
            if ((dirtyFlags & 0xC8L) != 0x0L) {
                androidx.lifecycle.MutableLiveData rangeLiveData;
                if (mViewModel != null) {
                    rangeLiveData = mViewModel.range;
                }
                else {
                    rangeLiveData = null;
                }
                // Slot 3 pairs with bit 0x8.
                updateLiveDataRegistration(3, rangeLiveData);
                int[] range;
                if (rangeLiveData != null) {
                    range = (int[]) rangeLiveData.getValue();
                }
                else {
                    range = null;
                }
                int upper;
                int lower;
                if (range != null) {
                    // getFromArray returns 0 for an index outside the array, so a one-element
                    // range gives upper 0.
                    upper = androidx.databinding.ViewDataBinding.getFromArray(range, 1);
                    lower = androidx.databinding.ViewDataBinding.getFromArray(range, 0);
                }
                else {
                    lower = 0;
                    upper = 0;
                }
                String upperText = String.valueOf(upper);
                // Builds the lower and upper numbers separated by a comma, each followed by a thin
                // space (U+2009) and the same string resource. For example, range {40, 90} gives
                // 40, thin space, the string, a comma, 90, thin space and the string again. A null
                // range gives 0 for both numbers.
                rangeText = String.valueOf(lower) + "\u2009" + this.greenInputEditText.getResources().getString(2132017497) + ", " + upperText + "\u2009" + this.greenInputEditText.getResources().getString(2132017497);
            }
            else {
                rangeText = null;
            }
            // 0xD4 is 0x80|0x40|0x10|0x4, so input enabling depends on both enabled and mode.
            long enabledDirty = dirtyFlags & 0xD4L;
            if (enabledDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData enabledLiveData;
                if (mViewModel != null) {
                    enabledLiveData = mViewModel.enabled;
                }
                else {
                    enabledLiveData = null;
                }
                updateLiveDataRegistration(4, enabledLiveData);
                // A null value reads as false, which disables the inputs.
                enabled = androidx.databinding.ViewDataBinding.safeUnbox(enabledLiveData != null ? (Boolean) enabledLiveData.getValue() : null);
                if (enabledDirty != 0x0L) {
                    if (enabled) {
                        dirtyFlags |= 0x800L;
                    }
                    else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
            else {
                enabled = false;
            }
        }
        else {
            rangeText = null;
            mode = null;
            timed = false;
            alphaCheckedId = 0;
            modeCheckedId = 0;
            enabled = false;
            notOff = false;
        }
        // Bit 0x800 means enabled is true. If only enabled changed (dirty 0x10), the mode block
        // above was skipped and left notOff false, so mode is read again here. For example, mode
        // "TIMED" gives notOff true, and the inputs become enabled instead of staying disabled.
        if ((dirtyFlags & 0x800L) != 0x0L) {
            if (mViewModel != null) {
                modeLiveData = mViewModel.mode;
            }
            // If mViewModel is null, modeLiveData keeps the value from the mode block, or null,
            // and the previously read mode is used.
            updateLiveDataRegistration(2, modeLiveData);
            notOff = !"OFF".equals(modeLiveData != null ? (String) modeLiveData.getValue() : mode);
        }
        final long enabledFlags = dirtyFlags & 0xD4L;
        boolean inputsEnabled;
        // Inputs are enabled only when enabled is true and mode is not "OFF".
        if (enabledFlags != 0x0L && enabled) {
            inputsEnabled = notOff;
        }
        else {
            inputsEnabled = false;
        }
        if ((dirtyFlags & 0xC2L) != 0x0L) {
            ToggleGroupBindingAdapter.setCheckedButton(this.modeToggle, modeCheckedId);
        }
        // The listeners are attached only on a full pass (0x80), never on ordinary updates.
        if ((dirtyFlags & 0x80L) != 0x0L) {
            ToggleGroupBindingAdapter.setCheckedButtonListener(this.modeToggle, callback1);
            ToggleGroupBindingAdapter.setCheckedButtonListener(this.alphaToggle, callback2);
        }
        // Enabled state goes to six views under mask 0xD4, and visibility goes to eight views
        // under 0xA0. A connection change alone (0x20) therefore leaves enabled state untouched.
        if (enabledFlags != 0x0L) {
            this.hexInputLayout.setEnabled(inputsEnabled);
            this.swatchView.setEnabled(inputsEnabled);
            this.redInputLayout.setEnabled(inputsEnabled);
            this.opacitySlider.setEnabled(inputsEnabled);
            this.valueView.setEnabled(inputsEnabled);
            this.greenInputEditText.setEnabled(inputsEnabled);
        }
        if ((dirtyFlags & 0xA0L) != 0x0L) {
            this.hexInputLayout.setVisibility(connectedVisibility);
            this.swatchView.setVisibility(connectedVisibility);
            this.redInputLayout.setVisibility(connectedVisibility);
            this.alphaToggle.setVisibility(connectedVisibility);
            this.titleView.setVisibility(connectedVisibility);
            this.opacitySlider.setVisibility(connectedVisibility);
            this.valueView.setVisibility(connectedVisibility);
            this.greenInputEditText.setVisibility(connectedVisibility);
        }
        if ((dirtyFlags & 0xC1L) != 0x0L) {
            ToggleGroupBindingAdapter.setCheckedButton(this.alphaToggle, alphaCheckedId);
        }
        // Apply and reset follow notOff; the three timed fields are enabled only in "TIMED" mode.
        if ((dirtyFlags & 0xC4L) != 0x0L) {
            this.applyButton.setEnabled(notOff);
            this.resetButton.setEnabled(notOff);
            this.greenInputLayout.setEnabled(timed);
            this.swatchPreview.setEnabled(timed);
            this.alphaInputLayout.setEnabled(timed);
        }
        if ((dirtyFlags & 0xC8L) != 0x0L) {
            TextBindingAdapter.setText(this.greenInputEditText, rangeText);
        }
        // Runs the stub's own bindings only after it has been inflated; before that
        // mViewDataBinding is null.
        final androidx.databinding.ViewDataBinding stubBinding = this.channelStub.mViewDataBinding;
        if (stubBinding != null) {
            executeBindingsOn(stubBinding);
        }
    }

    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object object) {
        // Maps each registration slot to its dirty bit: slot n sets 1<<n, through the helper
        // methods for slots 0 to 3.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 4: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        // Slot 4 is enabled; bit 0x10 reruns the enabled and input-enabling
                        // branches.
                        this.dirtyFlags |= 0x10L;
                        return true;
                    }
                }
                return false;
            }
            case 3: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return this.onChangeInputLayout(fieldId);
            }
            case 2: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return this.onChangeSliderValue(fieldId);
            }
            case 1: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return this.onChangeSliderRange(fieldId);
            }
            case 0: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return this.onChangeEnabled(fieldId);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Replaces all flags with 0x80, which every mask contains. The next pass then rewrites
            // every view and attaches the listeners.
            this.dirtyFlags = 128L;
        }
        this.requestRebind();
    }

    /**
     * Sets bit 0x8, which catch_ uses (mask 0xC8) to re-read range and rebuild the label.
     */
    public final boolean onChangeInputLayout(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x4, the mode bit, which is read through mask 0xC4 and is also part of 0xD4.
     */
    public final boolean onChangeSliderValue(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x2, which gates modeCheckedButtonId through mask 0xC2.
     */
    public final boolean onChangeSliderRange(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x1, which gates alphaCheckedButtonId through mask 0xC1.
     */
    public final boolean onChangeEnabled(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * The field is assigned before the bit is set, so the pass started by requestRebind reads the
     * new connection; only the 0xA0 views change.
     */
    @Override
    public final void setMainViewModel(final DeviceConnection mMainModel) {
        this.mMainModel = mMainModel;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }
}
