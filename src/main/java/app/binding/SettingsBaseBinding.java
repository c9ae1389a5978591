/*
 * Holds the views of a do-not-disturb settings screen for a data binding: a name input, four
 * switches, seven weekday toggles, two more text inputs with their layouts, a toolbar and two view
 * stubs. It also holds the DndEditViewModel whose dndLiveData a subclass such as SettingsBinding6
 * reads during its binding pass. The constructor only stores the views it is given; all binding
 * logic lives in the subclass.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.dnd.DndEditViewModel;

public abstract class SettingsBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;

    /**
     * This is the model read by the subclass's catch_. When it is null, the subclass binds empty
     * values.
     */
    public DndEditViewModel viewModel;

    public final ToggleButton sundayToggle;

    public final ToggleButton saturdayToggle;

    public final ToggleButton mondayToggle;

    public final TextInputEditText nameInput;

    public final MaterialSwitch bleSwitch;
    // SettingsSwitchListener3's names for the four switches, in the order SettingsBinding6 hands them its kinds 1-4.
    public final MaterialSwitch firstSwitch, secondSwitch, thirdSwitch, fourthSwitch;

    public final ToggleButton fridayToggle;

    public final MaterialSwitch callSwitch;

    public final CoordinatorLayout rootLayout;

    public final TextInputLayout notificationLayout;

    public final MaterialTextView alarmText;

    public final ToggleButton thursdayToggle;

    public final MaterialSwitch notificationSwitch;

    public final TextInputLayout nameLayout;

    public final MaterialDivider divider;

    public final ToggleButton tuesdayToggle;

    public final MaterialSwitch enabledSwitch;

    public final MaterialToolbar toolbar;

    public final TextInputEditText notificationInput;

    public final TextInputEditText alarmInput;

    public final androidx.databinding.ViewStubProxy viewStub;

    public final androidx.databinding.ViewStubProxy secondViewStub;

    public final ToggleButton wednesdayToggle;

    public final TextInputLayout alarmLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public SettingsBaseBinding(Object _bindingComponent, View _root, androidx.databinding.ViewStubProxy viewStub, TextInputEditText nameInput, TextInputLayout nameLayout, CoordinatorLayout rootLayout, MaterialDivider divider, MaterialSwitch bleSwitch, MaterialSwitch notificationSwitch, MaterialSwitch callSwitch, MaterialTextView alarmText, androidx.databinding.ViewStubProxy secondViewStub, ToggleButton mondayToggle, ToggleButton tuesdayToggle, ToggleButton wednesdayToggle, ToggleButton thursdayToggle, ToggleButton fridayToggle, ToggleButton saturdayToggle, ToggleButton sundayToggle, MaterialSwitch enabledSwitch, TextInputEditText notificationInput, TextInputLayout notificationLayout, TextInputEditText alarmInput, TextInputLayout alarmLayout, MaterialToolbar toolbar) {
        // The 1 matches the single observed slot, slot 0, that SettingsBinding6 registers for
        // dndLiveData.
        super(_root, 1, _bindingComponent);
        this.viewStub = viewStub;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.bleSwitch = bleSwitch;
        // bleSwitch, notificationSwitch, callSwitch and enabledSwitch are each stored a second
        // time under these ordinal names, so the same view can be reached through either field.
        this.firstSwitch = bleSwitch;
        this.secondSwitch = notificationSwitch;
        this.thirdSwitch = callSwitch;
        this.fourthSwitch = enabledSwitch;
        this.notificationSwitch = notificationSwitch;
        this.callSwitch = callSwitch;
        this.alarmText = alarmText;
        this.secondViewStub = secondViewStub;
        this.mondayToggle = mondayToggle;
        this.tuesdayToggle = tuesdayToggle;
        this.wednesdayToggle = wednesdayToggle;
        this.thursdayToggle = thursdayToggle;
        this.fridayToggle = fridayToggle;
        this.saturdayToggle = saturdayToggle;
        this.sundayToggle = sundayToggle;
        this.enabledSwitch = enabledSwitch;
        this.notificationInput = notificationInput;
        this.notificationLayout = notificationLayout;
        this.alarmInput = alarmInput;
        this.alarmLayout = alarmLayout;
        this.toolbar = toolbar;
    }
}
