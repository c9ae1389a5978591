/*
 * Binds a reminder-edit layout whose app bar includes a progress-indicator layout and whose body
 * holds a text field, an enable switch, seven toggle buttons and a view stub. The constructor maps
 * the views, links the included binding and the stub back to this binding, and calls
 * invalidateAll. executeBindings copies the name and enabled state of the view model's alarm
 * LiveData into searchInput and enableSwitch. It installs the two listeners only on a full
 * invalidate, then runs the included binding and, once the stub is inflated, the stub's binding.
 * Bit 0x1 marks an alarm change, 0x2 a change of the included content and 0x10 a full invalidate.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import adapters.ViewBindingAdapters;
import app.stats.AlarmEditViewModel;
import adapters.TextBindingAdapter;
import hu.selronia.tibowa.db.AlarmEntity;

public final class ReminderEditBinding extends SettingsBinding5  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(17);
    public static final SparseIntArray viewIdToIndex;
    static {
        // The included layout sits inside the view at slot 1 (the AppBarLayout), and its binding
        // lands in slot 4, which the constructor passes on as a LoadingStateBinding.
        sIncludes.setIncludes(1,
            new String[] {"incl_progress_indicator_layout"},
            new int[] {4},
            new int[] {2131558577});
        // Slots 5 to 16 come from view ids; slots 0 to 3 are found through the layout's binding
        // tags instead.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131363583, 5);
        viewIdToIndex.put(2131362024, 6);
        viewIdToIndex.put(2131363564, 7);
        viewIdToIndex.put(2131363560, 8);
        viewIdToIndex.put(2131363548, 9);
        viewIdToIndex.put(2131363549, 10);
        viewIdToIndex.put(2131363550, 11);
        viewIdToIndex.put(2131363551, 12);
        viewIdToIndex.put(2131363552, 13);
        viewIdToIndex.put(2131363553, 14);
        viewIdToIndex.put(2131363554, 15);
        viewIdToIndex.put(2131361963, 16);
    }

    // listeners
    public final ItemChangeListener toggleListener = new ItemChangeListener(this, 0);
    /**
     * Both listener objects are built once per binding and are installed on the text field and the
     * switch only when bit 0x10 is set.
     */
    public final ItemChangeListener switchListener = new ItemChangeListener(this, 1);

    /**
     * -1 marks every bit dirty until invalidateAll replaces it with 0x10.
     */
    public long dirtyFlags = -1L;

    public ReminderEditBinding(View _root) {
        this(null, _root, ViewDataBinding.mapBindings(_root, 17, sIncludes, viewIdToIndex));
    }
    private ReminderEditBinding(Object bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , new ViewStubProxy((ViewStub) bindings[16])
            , (TextInputEditText) bindings[2], (TextInputLayout) bindings[6]
            , (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0]
            , (LoadingStateBinding) bindings[4]
            , (ToggleButton) bindings[9]
            , (ToggleButton) bindings[10]
            , (ToggleButton) bindings[11]
            , (ToggleButton) bindings[12]
            , (ToggleButton) bindings[13]
            , (ToggleButton) bindings[14]
            , (ToggleButton) bindings[15]
            , (MaterialSwitch) bindings[3]
            , (TextInputEditText) bindings[8]
            , (MaterialToolbar) bindings[5]
            );
        // Makes this binding the containing binding of the stub proxy.
        this.header.mContainingBinding = this;
        this.searchInput.setTag(null);
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        // The included binding is checked for null before it is linked back to this binding.
        ViewDataBinding content = this.content;
        if (content != null) {
            content.mContainingBinding = this;
        }
        this.enableSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x10l;
        }
        // Invalidates the included binding too, so a full rebind also refreshes the
        // progress-indicator layout.
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work left in the included binding also counts as pending here.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so that the included binding can observe LiveData under the same
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Local field 0 is the alarm LiveData registered in executeBindings; local field 1 is the
        // included binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAlarm(fieldId);
            case 1 :
                return onChangeContent(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelAlarm(int fieldId) {
        // field id 0 stands for any property of the observed value
        if (fieldId == 0) {
            synchronized(this) {
                // Returning true asks the framework to rebind; on this bit alone, only the text
                // field and the switch are rewritten.
                dirtyFlags |= 0x1l;
                return true;
            }
        }
        return false;
    }
    private boolean onChangeContent(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x2 alone leaves this binding's own views untouched, because 0x2 & 0x19 and
                // 0x2 & 0x10 are both 0; executeBindings still runs the included binding.
                dirtyFlags |= 0x2l;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        String javaLangStringViewModelAlarmGetValue = null;
        boolean viewModelAlarmGetValueIsEnabled = false;

        synchronized(this) {
            // Takes a snapshot of the flags and clears them in one locked step, so a change
            // signalled while the views are being updated sets fresh bits for the next pass
            // instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AlarmEditViewModel viewModel = this.viewModel;
        // 0x19 joins 0x1 (alarm changed), 0x8 and 0x10 (full invalidate); for example, after
        // invalidateAll the flags are 0x10, and 0x10 & 0x19 = 0x10, so the alarm is read.
        if ((dirtyFlags & 0x19l) != 0) {
            androidx.lifecycle.MutableLiveData viewModelAlarm = null;
            AlarmEntity viewModelAlarmGetValue = null;

            if (viewModel != null) {
                // read ViewModel.alarm
                viewModelAlarm = viewModel.alarm;
            }
            // Registers the LiveData as local field 0 so that its changes come back through for_;
            // with a null view model, null is registered.
            updateLiveDataRegistration(0, viewModelAlarm);


            if (viewModelAlarm != null) {
                // read ViewModel.alarm.getValue()
                viewModelAlarmGetValue = (AlarmEntity) viewModelAlarm.getValue();
            }


            // With no alarm value, the text field gets null text and the switch is set to false.
            if (viewModelAlarmGetValue != null) {
                // read ViewModel.alarm.getValue().name
                javaLangStringViewModelAlarmGetValue = viewModelAlarmGetValue.getName();
                // read ViewModel.alarm.getValue().isEnabled()
                viewModelAlarmGetValueIsEnabled = viewModelAlarmGetValue.isEnabled();
            }
        }
        if ((dirtyFlags & 0x19l) != 0) {
            TextBindingAdapter.setText(this.searchInput, javaLangStringViewModelAlarmGetValue);
            ViewBindingAdapters.setChecked(this.enableSwitch, viewModelAlarmGetValueIsEnabled);
        }
        // Listeners are attached only on a full invalidate (0x10), so an alarm change (0x1)
        // refreshes the values without reinstalling them.
        if ((dirtyFlags & 0x10l) != 0) {
            TextBindingAdapter.setTextWatcher(this.searchInput, null, this.toggleListener);
            ViewBindingAdapters.setCheckedChangeListener(this.enableSwitch, null, this.switchListener);
        }
        // The included binding runs after this binding's own views on every pass, even when none
        // of its bits was set.
        executeBindingsOn(this.content);
        ViewDataBinding headerBinding = this.header.mViewDataBinding;
        // The stub's binding exists only after the stub has been inflated, so it is skipped before
        // then.
        if (headerBinding != null) {
            executeBindingsOn(headerBinding);
        }
    }

}
