/*
 * Base binding for a settings screen built from switches, text inputs and their layouts, a view
 * stub proxy and a scroll view. Its variables are a view model, a DeviceConnection and a title.
 * The constructor stores each view it receives and declares 21 observable local fields to
 * ViewDataBinding, and subclasses implement execute, which takes the connection settings. Two
 * fields are aliases: rejectActionText is the same EditText as amountInput, and hint is the same
 * layout as amountLayout, so writing through either name changes one view.
 */
package app.binding;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.ui.action.CallSettingsViewModel;

public abstract class SettingsBinding2 extends ViewDataBinding {
    public static final int NONE;

    /**
     * Not final and not set by the constructor, so it stays null until assigned.
     */
    public CallSettingsViewModel viewModel;

    /**
     * Null until assigned, and execute separately takes a DeviceConnection from its caller.
     */
    public DeviceConnection settings;

    /**
     * Written by setTitle and null before that.
     */
    public String title;

    /**
     * Every view reference is final and fixed once the constructor has run.
     */
    public final MaterialDivider dividerTop;

    public final MaterialDivider dividerBottom;

    public final NestedScrollView scrollView;

    /**
     * Wraps a ViewStub, so the included layout's views exist only after the stub is inflated.
     */
    public final androidx.databinding.ViewStubProxy includedLayout;

    public final MaterialSwitch enableAlerts;

    public final MaterialTextView statusText;

    public final MaterialSwitch enableVibration;

    public final TextInputEditText valueInput;

    public final MaterialSwitch enableSound;

    public final MaterialSwitch enableLight;

    public final MaterialSwitch enableBadge;

    public final MaterialSwitch enableSync;

    public final MaterialSwitch enableBackup;

    public final MaterialSwitch enableSummary;

    public final MaterialSwitch enableReminder;

    public final MaterialSwitch enableDaily;

    public final MaterialSwitch enableWeekly;

    public final MaterialSwitch enableMonthly;

    public final MaterialSwitch enableHaptics;

    public final MaterialSwitch enableDarkMode;

    public final MaterialSwitch enableAutoSave;

    public final MaterialSwitch enableCompact;

    public final MaterialSwitch enableGrid;

    public final MaterialSwitch enableHints;

    public final TextInputEditText amountInput;
    // The call page's reject-action row under its picker's names (SettingPickerClickListener 0 clicks amountInput and titles
    // the picker with the row's hint; SettingValueObserver 0 writes the chosen label).
    public final TextInputEditText rejectActionText;
    /**
     * Alias of amountLayout, assigned in the constructor.
     */
    public final TextInputLayout hint;

    public final TextInputLayout amountLayout;

    public final MaterialSwitch enableAmount;

    public final TextInputLayout valueLayout;

    public final TextInputEditText noteInput;

    static {
        NONE = 0;
    }

    public SettingsBinding2(Object bindingComponent, View view, MaterialDivider dividerTop, MaterialDivider dividerBottom,
            NestedScrollView scrollView, androidx.databinding.ViewStubProxy includedLayout, MaterialSwitch enableAlerts,
            MaterialTextView statusText, MaterialSwitch enableVibration, TextInputEditText valueInput,
            MaterialSwitch enableSound, MaterialSwitch enableLight, MaterialSwitch enableBadge, MaterialSwitch enableSync,
            MaterialSwitch enableBackup, MaterialSwitch enableSummary, MaterialSwitch enableReminder,
            MaterialSwitch enableDaily, MaterialSwitch enableWeekly, MaterialSwitch enableMonthly,
            MaterialSwitch enableHaptics, MaterialSwitch enableDarkMode, MaterialSwitch enableAutoSave,
            MaterialSwitch enableCompact, MaterialSwitch enableGrid, MaterialSwitch enableHints,
            TextInputEditText amountInput, TextInputLayout amountLayout, MaterialSwitch enableAmount,
            TextInputLayout valueLayout, TextInputEditText noteInput) {
        // Reserves 21 observable local field slots for subclass LiveData and Observable
        // registrations.
        super(view, 21, bindingComponent);
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.scrollView = scrollView;
        this.includedLayout = includedLayout;
        this.enableAlerts = enableAlerts;
        this.statusText = statusText;
        this.enableVibration = enableVibration;
        this.valueInput = valueInput;
        this.enableSound = enableSound;
        this.enableLight = enableLight;
        this.enableBadge = enableBadge;
        this.enableSync = enableSync;
        this.enableBackup = enableBackup;
        this.enableSummary = enableSummary;
        this.enableReminder = enableReminder;
        this.enableDaily = enableDaily;
        this.enableWeekly = enableWeekly;
        this.enableMonthly = enableMonthly;
        this.enableHaptics = enableHaptics;
        this.enableDarkMode = enableDarkMode;
        this.enableAutoSave = enableAutoSave;
        this.enableCompact = enableCompact;
        this.enableGrid = enableGrid;
        this.enableHints = enableHints;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        // The aliases take the constructor's own arguments, so they always match amountInput and
        // amountLayout.
        this.rejectActionText = amountInput;
        this.hint = amountLayout;
        this.enableAmount = enableAmount;
        this.valueLayout = valueLayout;
        this.noteInput = noteInput;
    }

    /**
     * Subclasses implement it with the DeviceConnection to apply.
     */
    public abstract void execute(DeviceConnection settings);

    /** The layout's title variable (CallSettingsFragment sets it). */
    public void setTitle(String title) {
        // Stores the value only; nothing here marks the binding dirty or requests a rebind.
        this.title = title;
    }
}
