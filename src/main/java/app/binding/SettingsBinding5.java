/*
 * Abstract holder for the alarm editor layout: a toolbar and app bar, a header stub, a search
 * field, a name field, seven toggle buttons, an enable switch and the nested loading-state
 * binding, all stored by the constructor for a concrete binding to supply. The viewModel field
 * holds an AlarmEditViewModel and is not final, so it can be set after construction.
 */
package app.binding;

import android.view.View;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.stats.AlarmEditViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SettingsBinding5 extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    public final MaterialSwitch enableSwitch;

    public final TextInputEditText nameInput;

    public AlarmEditViewModel viewModel;

    /**
     * Stays a ViewStubProxy, so the header's view exists only once the stub is inflated.
     */
    public final androidx.databinding.ViewStubProxy header;

    public final TextInputEditText searchInput;
    // The alarm editor's name for the time input (AlarmEditClickListener: its hint titles the time picker).
    public final TextInputEditText timeInput;

    public final TextInputLayout searchLayout;

    public final AppBarLayout appBar;

    public final CoordinatorLayout coordinator;

    /**
     * Nested binding for an included loading-state layout, the same type HomeBinding holds.
     */
    public final LoadingStateBinding content;

    /**
     * The seven toggle buttons are stored one per field in the order the constructor receives
     * them; no array groups them.
     */
    public final ToggleButton toggleOne;

    public final ToggleButton toggleTwo;

    public final ToggleButton toggleThree;

    public final ToggleButton toggleFour;

    public final ToggleButton toggleFive;

    public final ToggleButton toggleSix;

    public final ToggleButton toggleSeven;

    public final MaterialToolbar toolbar;

    static {
        NONE = 0;
    }

    public SettingsBinding5(Object _bindingComponent, View _root,
            androidx.databinding.ViewStubProxy header, TextInputEditText searchInput, TextInputLayout searchLayout,
            AppBarLayout appBar, CoordinatorLayout coordinator, LoadingStateBinding content,
            ToggleButton toggleOne, ToggleButton toggleTwo, ToggleButton toggleThree,
            ToggleButton toggleFour, ToggleButton toggleFive, ToggleButton toggleSix,
            ToggleButton toggleSeven, MaterialSwitch enableSwitch, TextInputEditText nameInput,
            MaterialToolbar toolbar) {
        super(_root, 2, _bindingComponent);
        this.header = header;
        this.searchInput = searchInput;
        // timeInput and nameInput are both set from the nameInput parameter, so the two fields
        // name one view.
        this.timeInput = nameInput;
        this.searchLayout = searchLayout;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.content = content;
        this.toggleOne = toggleOne;
        this.toggleTwo = toggleTwo;
        this.toggleThree = toggleThree;
        this.toggleFour = toggleFour;
        this.toggleFive = toggleFive;
        this.toggleSix = toggleSix;
        this.toggleSeven = toggleSeven;
        this.enableSwitch = enableSwitch;
        this.nameInput = nameInput;
        this.toolbar = toolbar;
    }

}
