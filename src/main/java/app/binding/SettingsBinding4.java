/*
 * Binds nineteen switches of the call settings page to nineteen LiveData fields of
 * CallSettingsViewModel by position: switch i, LiveData i and observed field id i share one index
 * and one dirty bit. When a LiveData changes, onFieldChange sets its bit. executeBindings then
 * copies only the flagged values into their switches. A full rebind also registers every LiveData
 * again and installs fresh listeners. The text inputs and other views are only found, not bound.
 */
package app.binding;

import adapters.ViewBindingAdapters;
import alerts.DeviceConnection;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import app.ui.action.CallSettingsViewModel;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewStubProxy;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import hu.selronia.tibowa.R;

/**
 * The binding of fragment_call, the call alert settings page: each app's switch shows and sets one
 * LiveData of the call settings view model (written back through CheckedChangeListener2) and its preference
 * (CallPrefChangeListener).
 */
public final class SettingsBinding4 extends SettingsBinding2 {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Bit 21 lies above the per-field bits 0 to 18, so a full rebind never shares a bit with a
     * field.
     */
    private static final long FULL_REBIND = 1L << 21;
    /**
     * Every method that reads or changes these bits holds the binding's lock while it does.
     */
    public long mDirtyFlags;

    static {
        // The slot numbers fix the cast order in the private constructor. Slot 0 is the root view.
        VIEW_ID_MAP.put(R.id.callDividerTop, 1);
        VIEW_ID_MAP.put(R.id.callDividerBottom, 2);
        VIEW_ID_MAP.put(R.id.callScrollView, 3);
        VIEW_ID_MAP.put(R.id.callIncludedLayout, 4);
        VIEW_ID_MAP.put(R.id.callEnableAlerts, 5);
        VIEW_ID_MAP.put(R.id.callStatusText, 6);
        VIEW_ID_MAP.put(R.id.callEnableVibration, 7);
        VIEW_ID_MAP.put(R.id.callValueInput, 8);
        VIEW_ID_MAP.put(R.id.callEnableSound, 9);
        VIEW_ID_MAP.put(R.id.callEnableLight, 10);
        VIEW_ID_MAP.put(R.id.callEnableBadge, 11);
        VIEW_ID_MAP.put(R.id.callEnableSync, 12);
        VIEW_ID_MAP.put(R.id.callEnableBackup, 13);
        VIEW_ID_MAP.put(R.id.callEnableSummary, 14);
        VIEW_ID_MAP.put(R.id.callEnableReminder, 15);
        VIEW_ID_MAP.put(R.id.callEnableDaily, 16);
        VIEW_ID_MAP.put(R.id.callEnableWeekly, 17);
        VIEW_ID_MAP.put(R.id.callEnableMonthly, 18);
        VIEW_ID_MAP.put(R.id.callEnableHaptics, 19);
        VIEW_ID_MAP.put(R.id.callEnableDarkMode, 20);
        VIEW_ID_MAP.put(R.id.callEnableAutoSave, 21);
        VIEW_ID_MAP.put(R.id.callEnableCompact, 22);
        VIEW_ID_MAP.put(R.id.callEnableGrid, 23);
        VIEW_ID_MAP.put(R.id.callEnableHints, 24);
        VIEW_ID_MAP.put(R.id.callAmountInput, 25);
        VIEW_ID_MAP.put(R.id.callAmountLayout, 26);
        VIEW_ID_MAP.put(R.id.callEnableAmount, 27);
        VIEW_ID_MAP.put(R.id.callValueLayout, 28);
        VIEW_ID_MAP.put(R.id.callNoteInput, 29);
    }

    public SettingsBinding4(View view) {
        // Thirty slots: the root plus the 29 ids mapped above.
        this(view, mapBindings(view, 30, null, VIEW_ID_MAP));
    }

    private SettingsBinding4(View view, Object[] bindings) {
        // Slot 4 is a ViewStub wrapped in a ViewStubProxy, so the included layout can be inflated
        // later. Every other slot is cast to its view type, and a mismatch throws
        // ClassCastException.
        super(null, view, (MaterialDivider) bindings[1], (MaterialDivider) bindings[2], (NestedScrollView) bindings[3],
                new ViewStubProxy((ViewStub) bindings[4]), (MaterialSwitch) bindings[5], (MaterialTextView) bindings[6],
                (MaterialSwitch) bindings[7], (TextInputEditText) bindings[8], (MaterialSwitch) bindings[9],
                (MaterialSwitch) bindings[10], (MaterialSwitch) bindings[11], (MaterialSwitch) bindings[12],
                (MaterialSwitch) bindings[13], (MaterialSwitch) bindings[14], (MaterialSwitch) bindings[15],
                (MaterialSwitch) bindings[16], (MaterialSwitch) bindings[17], (MaterialSwitch) bindings[18],
                (MaterialSwitch) bindings[19], (MaterialSwitch) bindings[20], (MaterialSwitch) bindings[21],
                (MaterialSwitch) bindings[22], (MaterialSwitch) bindings[23], (MaterialSwitch) bindings[24],
                (TextInputEditText) bindings[25], (TextInputLayout) bindings[26], (MaterialSwitch) bindings[27],
                (TextInputLayout) bindings[28], (TextInputEditText) bindings[29]);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Sets the full-rebind bit, so the first pass registers all nineteen LiveData and installs
        // every listener.
        invalidateAll();
    }

    /** The connection whose settings the page shows; the layout binds no expression to it. */
    @Override
    public void execute(DeviceConnection settings) {
        // Only stored: no bit is set and no rebind is asked for, since no expression reads this
        // variable.
        this.settings = settings;
    }

    /** The switches in the order of CheckedChangeListener2's kinds, each two-way bound to one LiveData. */
    private MaterialSwitch[] switches() {
        // The order here must match values() and CheckedChangeListener2's kinds. If it does not, a
        // switch shows and writes another field.
        return new MaterialSwitch[] {enableDaily, enableWeekly, enableMonthly, enableHaptics, enableDarkMode,
                enableAutoSave, enableCompact, enableGrid, enableHints, enableAmount, enableAlerts, enableVibration,
                enableSound, enableLight, enableBadge, enableSync, enableBackup, enableSummary, enableReminder};
    }

    private static MutableLiveData[] values(CallSettingsViewModel viewModel) {
        // Index i is the LiveData for switch i and its observed field id. For example, index 3 is
        // netTelegram, which is paired with enableHaptics and dirty bit 8.
        return new MutableLiveData[] {viewModel.netSkype, viewModel.netSlack, viewModel.netTeams, viewModel.netTelegram,
                viewModel.netText, viewModel.netViber, viewModel.netWhatsapp, viewModel.endNotification,
                viewModel.netNotificationEnd, viewModel.textEnabled, viewModel.callEnabled, viewModel.missedCall,
                viewModel.netDiscord, viewModel.netGoogleDuo, viewModel.netGoogleMail, viewModel.netKakaoTalk,
                viewModel.netLine, viewModel.netMessenger, viewModel.netSignal};
    }

    /** The switches' preference writer for the bound view model (CallPrefChangeListener type 0). */
    private CallPrefChangeListener prefChangeListener() {
        CallPrefChangeListener listener = new CallPrefChangeListener();
        // Each full rebind builds a new listener for every switch, each bound to the view model
        // current at that rebind.
        listener.target = viewModel;
        return listener;
    }

    /** Bits 0 to 18 mark a changed LiveData, bit 21 a full rebind (the view model too). */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock. A change that arrives during the pass
            // sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MaterialSwitch[] switches = switches();
        // Without a view model every value is null, so each registration is dropped and each
        // switch is set off.
        MutableLiveData[] values = viewModel != null ? values(viewModel) : null;
        for (int i = 0; i < switches.length; i++) {
            // Skips switch i unless its own bit or the full-rebind bit is set. For example,
            // onFieldChange(3) leaves 1L << 3 = 8, so only index 3 is refreshed.
            if ((dirtyFlags & ((1L << i) | FULL_REBIND)) == 0L) {
                continue;
            }
            MutableLiveData value = values != null ? values[i] : null;
            // Registering under id i ties later changes of this LiveData to bit i. A null value
            // removes the earlier registration.
            updateLiveDataRegistration(i, value);
            // safeUnbox turns a null or unset value into false, so a LiveData with no value shows
            // its switch off.
            ViewBindingAdapters.setChecked(switches[i], ViewDataBinding.safeUnbox(value != null ? (Boolean) value.getValue() : null));
            if ((dirtyFlags & FULL_REBIND) != 0L) {
                // The page's change listener (keyed by switch id) stores the preference before the two-way binding
                // updates the LiveData it compares with.
                ViewBindingAdapters.setListeners(switches[i], viewModel != null ? prefChangeListener() : null, new CheckedChangeListener2(this, i));
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The id is 0 to 18 for the registered LiveData, so the shift stays within the
            // per-field bits.
            mDirtyFlags |= 1L << localFieldId;
        }
        // Always true, so every reported change leads to a rebind of that field.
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
            // Replaces any pending field bits with the full-rebind bit, which covers all of them.
            mDirtyFlags = FULL_REBIND;
        }
        requestRebind();
    }
}
