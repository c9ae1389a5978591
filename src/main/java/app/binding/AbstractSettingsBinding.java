/*
 * Holds typed references to a settings form's switch, buttons, chip groups, text inputs,
 * checkboxes and label, plus three mutable binding variables; subclasses implement the binding
 * logic, including setEnabledState.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.dispatch2.NotificationEditViewModel;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
    
    public static final int DEFAULT_SETTINGS_INDEX = 0;
    
    public final MaterialCheckBox checkFirst;
    public final MaterialCheckBox checkSecond;
    public final MaterialCheckBox checkThird;
    public final ChipGroup chipGroupFirst;
    public final ChipGroup chipGroupSecond;
    public final MaterialButton buttonOne;
    public final MaterialButton buttonTwo;
    public final MaterialButton buttonThree;
    public final MaterialButton buttonFour;
    public final MaterialSwitch switchMain;
    public final MaterialTextView textLabel;
    public final TextInputEditText inputFirst;
    public final TextInputEditText inputSecond;
    /**
     * Boxed Booleans that the constructor does not set, so they start null until a subclass
     * assigns them.
     */
    public Boolean checkedFlag;
    public Boolean enabledFlag;
    /**
     * Also starts null; nothing in this class assigns it.
     */
    public NotificationEditViewModel settingsModel;
    
    /**
     * Argument order differs from the field declaration order: the switch comes first and the
     * third checkbox last, so callers must follow this signature, not the field list.
     */
    public AbstractSettingsBinding(Object obj, View view, MaterialSwitch materialSwitch, MaterialButton materialButton, MaterialButton materialButton2, ChipGroup chipGroup, TextInputEditText textInputEditText, MaterialCheckBox materialCheckBox, MaterialTextView materialTextView, MaterialButton materialButton3, MaterialButton materialButton4, ChipGroup chipGroup2, TextInputEditText textInputEditText2, MaterialCheckBox materialCheckBox2, MaterialCheckBox materialCheckBox3) {
        // The last argument 1 is passed to the base binding constructor, unlike the cards
        // binding, which passes 0 here.
        super(obj, view, 1);
        this.switchMain = materialSwitch;
        this.buttonOne = materialButton;
        this.buttonTwo = materialButton2;
        this.chipGroupFirst = chipGroup;
        this.inputFirst = textInputEditText;
        this.checkFirst = materialCheckBox;
        this.textLabel = materialTextView;
        this.buttonThree = materialButton3;
        this.buttonFour = materialButton4;
        this.chipGroupSecond = chipGroup2;
        this.inputSecond = textInputEditText2;
        this.checkSecond = materialCheckBox2;
        this.checkThird = materialCheckBox3;
    }
    
    /**
     * Has no default here, so every concrete binding must define how the enabled flag is applied.
     */
    public abstract void setEnabledState(Boolean bool);
}
