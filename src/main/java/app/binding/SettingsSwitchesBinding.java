/*
 * Keeps a settings screen in step with a DeviceConnection and a SettingsViewModel: six fetch-type
 * switches, their dividers, a sync-interval slider and its text field. setPresenter, the two
 * observed LiveData slots and static_ each set a bit in dirtyFlags and request a rebind. catch_
 * snapshots those bits and touches only the views whose inputs changed. The presenter decides
 * which rows show, the viewModel's EnumSet of FetchType decides which switches are checked, and
 * its syncInterval float feeds both the slider and the formatted text.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import alerts.DeviceConnection;
import alerts.FetchType;
import app.devices.SettingsViewModel;
import app.task2.TaskDispatcher;
import adapters.TextBindingAdapter;
import timeutil.DurationFormatter;
import hu.selronia.tibowa.R;
import adapters.ViewBindingAdapters;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

import java.util.EnumSet;

public final class SettingsSwitchesBinding extends SettingsSwitchBinding {

    /**
     * Maps seven layout ids to slots 11 through 17 of the 18-slot array that mapBindings fills;
     * slots 0 through 10 come from tagged views.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Created once per binding and attached to the slider only on a full rebind.
     */
    public final TaskDispatcher callback;

    /**
     * A shared switch listener, created lazily on the first pass that has a viewModel and reused
     * afterwards.
     */
    public ToggleCheckListener statsSource;

    /**
     * Bits: 0x1 means syncInterval changed, 0x2 means the fetch-type set changed, 0x4 means a new
     * presenter and 0x10 means a full rebind; 0x8 joins 0x10 in every mask that reads the
     * viewModel.
     */
    public long dirtyFlags;

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceConnection presenter = this.presenter;
        SettingsViewModel viewModel = this.viewModel;
        boolean showStats = false;
        // Mask 0x14 is the presenter bit or a full rebind; a null presenter leaves all three
        // support flags false, so those rows end up hidden.
        long hasActivities = (dirtyFlags & 0x14L);
        boolean hasBloodOxygen = false;
        boolean UiccCardApplication = false;
        boolean hasPulse = false;
        boolean androidId = false;
        boolean bloodOxygenEnabled = false;
        boolean bloodPressureEnabled = false;
        boolean sleepEnabled = false;
        boolean workoutEnabled = false;
        int tIcon = 0;
        int iblSourceUrl = 0;
        int pressureVisibility = 0;
        float sliderValue = 0.0f;
        if (hasActivities != 0L) {
            if (presenter != null) {
                hasBloodOxygen = presenter.supportsBloodOxygen();
                UiccCardApplication = presenter.supportsWorkout();
                androidId = presenter.supportsBloodPressure();
            }
            if (hasActivities != 0L) {
                if (hasBloodOxygen) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0L) {
                if (UiccCardApplication) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x14L) != 0L) {
                if (androidId) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE; for example, a presenter that supports workout
            // but neither blood oxygen nor blood pressure gives tIcon 8, iblSourceUrl 0 and
            // pressureVisibility 8.
            if (!hasBloodOxygen) {
                tIcon = 8;
            }
            if (UiccCardApplication) {
                iblSourceUrl = 0;
            } else {
                iblSourceUrl = 8;
            }
            if (!androidId) {
                pressureVisibility = 8;
            }
        }
        EnumSet equals = null;
        ToggleCheckListener statsSource;
        // Mask 0x18 is the viewModel bit or a full rebind; without a viewModel the listener
        // resolves to null, and that null is then set on all six switches.
        if ((dirtyFlags & 0x18L) != 0L) {
            if (viewModel != null) {
                statsSource = this.statsSource;
                if (statsSource == null) {
                    statsSource = new ToggleCheckListener(2);
                    this.statsSource = statsSource;
                }
                // On each pass the reused listener is pointed at the current viewModel.
                statsSource.viewModel = viewModel;
            } else {
                statsSource = null;
            }
        } else {
            statsSource = null;
        }
        String androidSyncInterval = null;
        // 0x19 covers the sync interval. updateLiveDataRegistration registers slot 0 so later changes call for_ with
        // localFieldId 0.
        if ((dirtyFlags & 0x19L) != 0L) {
            MutableLiveData rawAppPath;
            if (viewModel != null) {
                rawAppPath = viewModel.syncInterval;
            } else {
                rawAppPath = null;
            }
            // When there is no viewModel, null is passed here, which drops any earlier observation
            // held in slot 0.
            updateLiveDataRegistration(0, rawAppPath);
            Float boxedValue = null;
            if (rawAppPath != null) {
                boxedValue = (Float) rawAppPath.getValue();
            }
            // An unset or absent value counts as 0 seconds.
            if (boxedValue == null) {
                sliderValue = 0.0f;
            } else {
                sliderValue = boxedValue.floatValue();
            }
            // The cast truncates toward zero, so 90.9 becomes 90 seconds before
            // DurationFormatter.format turns it into text.
            long seconds = (long) sliderValue;
            androidSyncInterval = DurationFormatter.format(mRoot.getContext(), seconds);
        }
        // Mask 0x1a is a fetch-type change, the viewModel bit or a full rebind; slot 1 is observed
        // the same way as slot 0.
        if ((dirtyFlags & 0x1aL) != 0L) {
            MutableLiveData fetchTypes = null;
            if (viewModel != null) {
                fetchTypes = viewModel.constantValue;
            }
            updateLiveDataRegistration(1, fetchTypes);
            if (fetchTypes != null) {
                equals = (EnumSet) fetchTypes.getValue();
            }
            // A null set leaves every flag false, so all six switches end up unchecked.
            if (equals != null) {
                showStats = equals.contains(FetchType.ACTIVITY);
                bloodPressureEnabled = equals.contains(FetchType.BLOOD_PRESSURE);
                workoutEnabled = equals.contains(FetchType.WORKOUT);
                sleepEnabled = equals.contains(FetchType.SLEEP);
                bloodOxygenEnabled = equals.contains(FetchType.BLOOD_OXYGEN);
                hasPulse = equals.contains(FetchType.PULSE);
            }
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            // Each switch reflects one FetchType: notificationSwitch ACTIVITY, vibrationSwitch
            // BLOOD_OXYGEN, nightModeSwitch BLOOD_PRESSURE, soundSwitch PULSE, vibrateSwitch SLEEP
            // and ledSwitch WORKOUT.
            ViewBindingAdapters.setChecked(this.notificationSwitch, showStats);
            ViewBindingAdapters.setChecked(this.vibrationSwitch, bloodOxygenEnabled);
            ViewBindingAdapters.setChecked(this.nightModeSwitch, bloodPressureEnabled);
            ViewBindingAdapters.setChecked(this.soundSwitch, hasPulse);
            ViewBindingAdapters.setChecked(this.vibrateSwitch, sleepEnabled);
            ViewBindingAdapters.setChecked(this.ledSwitch, workoutEnabled);
        }
        // Only the full-rebind bit reaches this block, so the FetchType tags on the switches and
        // the slider callback are set once per static_.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.notificationSwitch.setTag(FetchType.ACTIVITY);
            this.vibrationSwitch.setTag(FetchType.BLOOD_OXYGEN);
            this.nightModeSwitch.setTag(FetchType.BLOOD_PRESSURE);
            this.soundSwitch.setTag(FetchType.PULSE);
            this.vibrateSwitch.setTag(FetchType.SLEEP);
            this.ledSwitch.setTag(FetchType.WORKOUT);
            app.bindingadapters.ViewBindingAdapters.setOnChangeListener(this.volumeSlider, callback);
        }
        if ((dirtyFlags & 0x18L) != 0L) {
            ViewBindingAdapters.setListeners(this.notificationSwitch, statsSource, null);
            ViewBindingAdapters.setListeners(this.vibrationSwitch, statsSource, null);
            ViewBindingAdapters.setListeners(this.nightModeSwitch, statsSource, null);
            ViewBindingAdapters.setListeners(this.soundSwitch, statsSource, null);
            ViewBindingAdapters.setListeners(this.vibrateSwitch, statsSource, null);
            ViewBindingAdapters.setListeners(this.ledSwitch, statsSource, null);
        }
        // Each divider shares visibility with one switch: topDivider follows blood oxygen support
        // and bottomDivider follows blood pressure support.
        if ((dirtyFlags & 0x14L) != 0L) {
            this.vibrationSwitch.setVisibility(tIcon);
            this.topDivider.setVisibility(tIcon);
            this.nightModeSwitch.setVisibility(pressureVisibility);
            this.bottomDivider.setVisibility(pressureVisibility);
            this.ledSwitch.setVisibility(iblSourceUrl);
        }
        // The slider and the text field are written together from the same sliderValue.
        if ((dirtyFlags & 0x19L) != 0L) {
            app.bindingadapters.ViewBindingAdapters.setValue(this.volumeSlider, sliderValue);
            TextBindingAdapter.setText(this.nameInput, androidSyncInterval);
        }
    }

    public final boolean onChangeSyncInterval(int fieldId) {
        // Only fieldId 0 marks the interval dirty; any other id leaves the flags alone and reports
        // the change as unhandled.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // localFieldId matches the slot given to updateLiveDataRegistration, 0 for syncInterval
        // and 1 for the fetch-type set; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSyncInterval(fieldId);
            case 1 :
                if (fieldId == 0) {
                    synchronized (this) {
                        dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // The flags are replaced by the full-rebind bit alone, which every mask tested in
            // catch_ includes.
            this.dirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    @Override
    public final void setPresenter(DeviceConnection deviceConnection) {
        // The presenter is stored before the bit is set, so the rebind reads it.
        this.presenter = deviceConnection;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        this.requestRebind();
    }

    private SettingsSwitchesBinding(View root, Object[] viewBinds) {
        // The viewBinds slots are cast in a fixed order, with 3, 6, 7, 8, 9, 5, 4, 10, 2 and 1
        // feeding the superclass parameters; slot 0 is the NestedScrollView.
        super(null, root, (MaterialSwitch) viewBinds[3], (MaterialSwitch) viewBinds[6], (MaterialDivider) viewBinds[7],
                (MaterialSwitch) viewBinds[8], (MaterialDivider) viewBinds[9], (MaterialSwitch) viewBinds[5],
                (MaterialSwitch) viewBinds[4], (MaterialSwitch) viewBinds[10], (Slider) viewBinds[2],
                (TextInputEditText) viewBinds[1]);
        callback = new TaskDispatcher(this, 15);
        // This value is replaced by static_ below, which leaves only the full-rebind bit.
        dirtyFlags = -1L;
        // Clears the tags that mapBindings used to locate these views, which frees the switch tags
        // for the FetchType values set on the first pass.
        notificationSwitch.setTag(null);
        vibrationSwitch.setTag(null);
        topDivider.setTag(null);
        nightModeSwitch.setTag(null);
        bottomDivider.setTag(null);
        soundSwitch.setTag(null);
        vibrateSwitch.setTag(null);
        ledSwitch.setTag(null);
        volumeSlider.setTag(null);
        nameInput.setTag(null);
        ((NestedScrollView) viewBinds[0]).setTag(null);
        setRootTag(root);
        static_();
    }

    public SettingsSwitchesBinding(View root) {
        // mapBindings fills 18 slots, using viewIndexes for the ids that carry no tag.
        this(root, ViewDataBinding.mapBindings(root, 18, null, viewIndexes));
    }

    static {
        viewIndexes.put(R.id.title, 11);
        viewIndexes.put(R.id.cardView, 12);
        viewIndexes.put(R.id.divider4, 13);
        viewIndexes.put(R.id.divider5, 14);
        viewIndexes.put(R.id.divider3, 15);
        viewIndexes.put(R.id.label_night_mode, 16);
        viewIndexes.put(R.id.divider2, 17);
    }
}
