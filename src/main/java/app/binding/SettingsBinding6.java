/*
 * Binds the DndEntity held in DndEditViewModel.dndLiveData to the settings views of
 * SettingsBaseBinding and installs change listeners on the name input and the four switches. The
 * constructor looks up the views, creates five SettingsSwitchListener3 instances numbered 0 to 4,
 * and calls static_ so that the first catch_ both fills the views and attaches the listeners.
 * Later LiveData changes reach for_, which marks only the data bit, so the following passes
 * refresh values without re-adding listeners. Each pass also runs the bindings of whichever view
 * stubs have been inflated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import adapters.ViewBindingAdapters;
import app.dnd.DndEditViewModel;
import hu.selronia.tibowa.db.DndEntity;
import adapters.TextBindingAdapter;

public final class SettingsBinding6 extends SettingsBaseBinding {

    /**
     * Pairs each key with a slot from 7 to 25 of the 26-element array that mapBindings fills in
     * the constructor.
     */
    public static final SparseIntArray viewIdIndex;
    /**
     * Kind 0 becomes the name input's text watcher, and kinds 1 to 4 go to the switches in the
     * order given by SettingsBaseBinding.
     */
    public final SettingsSwitchListener3 firstToggleListener;
    public final SettingsSwitchListener3 secondToggleListener;
    public final SettingsSwitchListener3 thirdToggleListener;
    public final SettingsSwitchListener3 fourthToggleListener;
    public final SettingsSwitchListener3 fifthToggleListener;
    public long mDirtyFlags;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(2131362043, 7);
        viewIdIndex.put(2131363583, 8);
        viewIdIndex.put(2131362024, 9);
        viewIdIndex.put(2131363566, 10);
        viewIdIndex.put(2131363565, 11);
        viewIdIndex.put(2131363563, 12);
        viewIdIndex.put(2131363562, 13);
        viewIdIndex.put(2131363561, 14);
        viewIdIndex.put(2131363141, 15);
        viewIdIndex.put(2131363548, 16);
        viewIdIndex.put(2131363549, 17);
        viewIdIndex.put(2131363550, 18);
        viewIdIndex.put(2131363551, 19);
        viewIdIndex.put(2131363552, 20);
        viewIdIndex.put(2131363553, 21);
        viewIdIndex.put(2131363554, 22);
        viewIdIndex.put(2131362309, 23);
        viewIdIndex.put(2131362310, 24);
        viewIdIndex.put(2131361963, 25);
    }

    /**
     * mapBindings builds the 26-slot view array before the private constructor runs, because the
     * views have to be available as arguments to super.
     */
    public SettingsBinding6(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 26, null, viewIdIndex));
    }

    // The views are looked up first so that they can be handed to the base constructor.
    private SettingsBinding6(View root, Object[] bindings) {
        super(null, root, new androidx.databinding.ViewStubProxy((ViewStub) bindings[25]), (TextInputEditText) bindings[1],
                (TextInputLayout) bindings[9], (CoordinatorLayout) bindings[0], (MaterialDivider) bindings[23],
                (MaterialSwitch) bindings[3], (MaterialSwitch) bindings[5], (MaterialSwitch) bindings[6],
                (MaterialTextView) bindings[4], new androidx.databinding.ViewStubProxy((ViewStub) bindings[15]),
                (ToggleButton) bindings[16], (ToggleButton) bindings[17], (ToggleButton) bindings[18],
                (ToggleButton) bindings[19], (ToggleButton) bindings[20], (ToggleButton) bindings[21],
                (ToggleButton) bindings[22], (MaterialSwitch) bindings[2], (TextInputEditText) bindings[14],
                (TextInputLayout) bindings[13], (TextInputEditText) bindings[11], (TextInputLayout) bindings[10],
                (MaterialToolbar) bindings[8]);
        firstToggleListener = new SettingsSwitchListener3(this, 0);
        secondToggleListener = new SettingsSwitchListener3(this, 1);
        thirdToggleListener = new SettingsSwitchListener3(this, 2);
        fourthToggleListener = new SettingsSwitchListener3(this, 3);
        fifthToggleListener = new SettingsSwitchListener3(this, 4);
        // This -1 is overwritten by static_ at the end of the constructor, which leaves only 0x10
        // set.
        mDirtyFlags = -1L;
        // Linking both stubs to this binding lets a binding inflated from a stub be tied to this
        // one; catch_ then executes such bindings at the end of each pass.
        viewStub.mContainingBinding = this;
        // The tags on the bound views are cleared once the views have been found, and setRootTag
        // then ties the root view to this binding.
        nameInput.setTag(null);
        rootLayout.setTag(null);
        bleSwitch.setTag(null);
        notificationSwitch.setTag(null);
        callSwitch.setTag(null);
        alarmText.setTag(null);
        secondViewStub.mContainingBinding = this;
        enabledSwitch.setTag(null);
        setRootTag(root);
        static_();
    }

    /**
     * Bit 0x1 comes from for_ when dndLiveData changes, and 0x10 comes from static_. The mask 21
     * (0x15) refreshes the values on either bit, while the mask 16 attaches the listeners only on
     * the full pass from static_.
     */
    @Override
    public final void catch_() {
        long dirtyFlags;
        String name;
        boolean enableNotification;
        boolean enableCall;
        boolean enabled;
        boolean othersEnabled;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DndEditViewModel model = viewModel;
        // enableBluetooth is not reassigned when the entity is null, so with no entity it stays
        // false and othersEnabled becomes true.
        boolean enableBluetooth = false;
        if ((dirtyFlags & 21L) != 0) {
            androidx.lifecycle.MutableLiveData liveData;
            if (model != null) {
                liveData = model.dndLiveData;
            } else {
                liveData = null;
            }
            updateLiveDataRegistration(0, liveData);
            DndEntity dnd;
            if (liveData != null) {
                dnd = (DndEntity) liveData.getValue();
            } else {
                dnd = null;
            }
            if (dnd != null) {
                enableCall = dnd.isEnableCall();
                enableNotification = dnd.isEnableNotification();
                name = dnd.getName();
                enableBluetooth = dnd.isEnableBluetooth();
                enabled = dnd.isEnabled();
            } else {
                name = null;
                enableCall = false;
                enableNotification = false;
                enabled = false;
            }
            // When Bluetooth is on, the notification switch, the call switch and the alarm text
            // are disabled. With an entity whose isEnableBluetooth() is true, othersEnabled is
            // false and all three are greyed out.
            othersEnabled = !enableBluetooth;
        } else {
            name = null;
            enableCall = false;
            enableNotification = false;
            enabled = false;
            othersEnabled = false;
        }
        if ((dirtyFlags & 21L) != 0) {
            TextBindingAdapter.setText(nameInput, name);
            ViewBindingAdapters.setChecked(bleSwitch, enableBluetooth);
            ViewBindingAdapters.setChecked(notificationSwitch, enableCall);
            notificationSwitch.setEnabled(othersEnabled);
            ViewBindingAdapters.setChecked(callSwitch, enableNotification);
            callSwitch.setEnabled(othersEnabled);
            alarmText.setEnabled(othersEnabled);
            ViewBindingAdapters.setChecked(enabledSwitch, enabled);
        }
        // The listeners are attached only when 0x10 is set, so a data-only change (0x1) does not
        // install them again.
        if ((16L & dirtyFlags) != 0) {
            TextBindingAdapter.setTextWatcher(nameInput, null, firstToggleListener);
            ViewBindingAdapters.setListeners(bleSwitch, null, secondToggleListener);
            ViewBindingAdapters.setListeners(notificationSwitch, null, thirdToggleListener);
            ViewBindingAdapters.setListeners(callSwitch, null, fourthToggleListener);
            ViewBindingAdapters.setListeners(enabledSwitch, null, fifthToggleListener);
        }
        // A stub's binding exists only after the stub has been inflated; until then it is null and
        // is skipped.
        if (viewStub.mViewDataBinding != null) {
            executeBindingsOn(viewStub.mViewDataBinding);
        }
        if (secondViewStub.mViewDataBinding != null) {
            executeBindingsOn(secondViewStub.mViewDataBinding);
        }
    }

    /**
     * Only slot 0, the dndLiveData registration, is observed. A whole-value change (fieldId 0)
     * marks 0x1 and returns true, and every other case returns false.
     */
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object variableSet) {
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the flags with 0x10, which matches both masks in catch_, so the requested rebind
     * refreshes the values and attaches the listeners.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            this.mDirtyFlags = 0x10L;
        }
        super.requestRebind();
    }
}
