/*
 * Holds the views of a settings form: switches with labels, text inputs with their layouts, a chip
 * group, a save button and an icon. Each view is stored under two names, first in the primary
 * fields and then in the alias fields that follow. The constructor assigns the primary fields from
 * its arguments and then fills the aliases, so each alias is the same instance as its partner. It
 * also carries two nullable variables, a SettingsViewModel and a SparseArray of strings, which
 * nothing here sets.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import android.util.SparseArray;
import settings.SettingsViewModel;

/**
 * Binds layout elements to code.
 */
public abstract class WatchFaceSettingsBinding extends ViewDataBinding {
    public static final int NONE;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final MaterialButton saveButton;
    @NonNull
    public final MaterialSwitch showSwitch;
    @NonNull
    public final MaterialSwitch lockSwitch;
    @NonNull
    public final MaterialTextView lockLabel;
    @NonNull
    public final MaterialSwitch enabledSwitch;
    @NonNull
    public final MaterialTextView enabledLabel;
    @NonNull
    public final MaterialTextView sizeLabel;
    @NonNull
    public final MaterialTextView colorLabel;
    @NonNull
    public final MaterialSwitch colorSwitch;
    @NonNull
    public final MaterialSwitch shadowSwitch;
    @NonNull
    public final MaterialTextView shadowLabel;
    @NonNull
    public final MaterialSwitch glowSwitch;
    @NonNull
    public final MaterialTextView glowLabel;
    @Nullable
    public final CoordinatorLayout rootLayout;
    @Nullable
    public final TextInputEditText nameInput;

    @Nullable
    public final ChipGroup chipGroup;
    @Nullable
    public final TextInputEditText searchInput;
    @Nullable
    public final TextInputLayout searchLayout;
    @Nullable
    public final TextInputEditText sizeInput;

    @Nullable
    public final TextInputLayout sizeLayout;

    @Nullable
    public final TextInputLayout colorLayout;
    @Nullable
    public final TextInputEditText colorInput;
    // FragmentSettingsBindingImpl's names for the same views (its setTag(null) list runs in this constructor's order).
    public final TextInputEditText inputEditText;
    /**
     * Same instance as enabledSwitch; thirdSwitchLabel likewise pairs with enabledLabel.
     */
    public final MaterialSwitch thirdSwitch;
    public final MaterialTextView thirdSwitchLabel;
    /**
     * The alias names do not follow the primary names. detailsSwitch is showSwitch,
     * detailsSwitchLabel is sizeLabel, firstSwitch is lockSwitch, inputSwitch is colorSwitch,
     * fourthSwitch is shadowSwitch and secondSwitch is glowSwitch, each label pairing the same
     * way. Check this mapping before switching between the two sets of names.
     */
    public final MaterialSwitch detailsSwitch;
    public final ChipGroup detailsChipGroup;
    /**
     * searchEditText and searchInputLayout are searchInput and searchLayout; noteEditText and
     * noteInputLayout are sizeInput and sizeLayout; valueEditText and inputLayout are colorInput
     * and colorLayout; inputEditText is nameInput.
     */
    public final TextInputEditText searchEditText;
    public final TextInputLayout searchInputLayout;
    public final TextInputEditText noteEditText;
    /**
     * detailsButton is saveButton, and detailsImage is iconImage.
     */
    public final MaterialButton detailsButton;
    public final AppCompatImageView detailsImage;
    public final TextInputLayout noteInputLayout;
    public final MaterialTextView detailsSwitchLabel;
    public final MaterialSwitch firstSwitch;
    public final MaterialTextView firstSwitchLabel;
    public final MaterialSwitch inputSwitch;
    public final TextInputLayout inputLayout;
    public final MaterialTextView inputSwitchLabel;
    public final TextInputEditText valueEditText;
    public final MaterialSwitch fourthSwitch;
    public final MaterialTextView fourthSwitchLabel;
    public final MaterialSwitch secondSwitch;
    public final MaterialTextView secondSwitchLabel;
    @Nullable
    public SettingsViewModel viewModel;
    /**
     * No setter here; both variables start out null.
     */
    @Nullable
    public SparseArray<String> settingsState;

    static {
        NONE = 0;
    }

/**
 * switchId and label become enabledSwitch and enabledLabel; every other parameter keeps its
 * field's name. Arguments are positional and many share a type, so a swap compiles but binds the
 * wrong view.
 */
public WatchFaceSettingsBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull CoordinatorLayout rootLayout,
                                    @NonNull TextInputEditText nameInput, @NonNull MaterialSwitch switchId, @NonNull MaterialTextView label,
                                    @NonNull MaterialSwitch showSwitch, @NonNull ChipGroup chipGroup,
                                    @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchLayout,
                                    @NonNull TextInputEditText sizeInput, @NonNull MaterialButton saveButton, @NonNull AppCompatImageView iconImage,
                                    @NonNull TextInputLayout sizeLayout, @NonNull MaterialTextView sizeLabel, @NonNull MaterialSwitch lockSwitch, @NonNull MaterialTextView lockLabel, @NonNull MaterialSwitch colorSwitch,
                                    @NonNull TextInputLayout colorLayout, @NonNull MaterialTextView colorLabel, @NonNull TextInputEditText colorInput, @NonNull MaterialSwitch shadowSwitch,
                                    @NonNull MaterialTextView shadowLabel, @NonNull MaterialSwitch glowSwitch, @NonNull MaterialTextView glowLabel) {
        super(root, 10, bindingComponent);
        this.rootLayout = rootLayout;
        this.nameInput = nameInput;
        this.enabledSwitch = switchId;
        this.enabledLabel = label;
        this.showSwitch = showSwitch;
        this.chipGroup = chipGroup;
        this.searchInput = searchInput;
        this.searchLayout = searchLayout;
        this.sizeInput = sizeInput;
        this.saveButton = saveButton;
        this.iconImage = iconImage;
        this.sizeLayout = sizeLayout;
        this.sizeLabel = sizeLabel;
        this.lockSwitch = lockSwitch;
        this.lockLabel = lockLabel;
        this.colorSwitch = colorSwitch;
        this.colorLayout = colorLayout;
        this.colorLabel = colorLabel;
        this.colorInput = colorInput;
        this.shadowSwitch = shadowSwitch;
        this.shadowLabel = shadowLabel;
        this.glowSwitch = glowSwitch;
        this.glowLabel = glowLabel;
        this.inputEditText = nameInput;
        // No parameter is named enabledSwitch or enabledLabel, so this line and the next read the
        // fields. Java allows reading a blank final only after it has been assigned, so these two
        // lines must stay below the assignments of enabledSwitch and enabledLabel, or the class
        // will not compile.
        this.thirdSwitch = enabledSwitch;
        this.thirdSwitchLabel = enabledLabel;
        // Here showSwitch is the parameter, which shadows the field; it holds the same value the
        // field was given above.
        this.detailsSwitch = showSwitch;
        this.detailsChipGroup = chipGroup;
        this.searchEditText = searchInput;
        this.searchInputLayout = searchLayout;
        this.noteEditText = sizeInput;
        this.detailsButton = saveButton;
        this.detailsImage = iconImage;
        this.noteInputLayout = sizeLayout;
        this.detailsSwitchLabel = sizeLabel;
        this.firstSwitch = lockSwitch;
        this.firstSwitchLabel = lockLabel;
        this.inputSwitch = colorSwitch;
        this.inputLayout = colorLayout;
        this.inputSwitchLabel = colorLabel;
        this.valueEditText = colorInput;
        this.fourthSwitch = shadowSwitch;
        this.fourthSwitchLabel = shadowLabel;
        this.secondSwitch = glowSwitch;
        this.secondSwitchLabel = glowLabel;
    }
}
