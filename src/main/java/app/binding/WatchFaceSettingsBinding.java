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

import format.IntFormatter;
import settings.SettingsViewModel;

/**
 * Binds layout elements to code.
 */
public abstract class WatchFaceSettingsBinding extends ViewDataBinding {
    /**
     * Base for the watch face settings binding with ten observable local fields.
     */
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
    @Nullable
    public SettingsViewModel viewModel;
    @Nullable
    public IntFormatter settingsState;

    static {
        NONE = 0;
    }

/**
 * The switchId and label parameters fill enabledSwitch and enabledLabel; the parameter order
 * differs from the field order, so keep calls matched by type and position.
 */
public WatchFaceSettingsBinding(@Nullable Object bindingComponent, @NonNull View root, @NonNull CoordinatorLayout rootLayout,
                                    @NonNull TextInputEditText nameInput, @NonNull MaterialSwitch switchId, @NonNull MaterialTextView label,
                                    @NonNull MaterialSwitch showSwitch, @NonNull ChipGroup chipGroup,
                                    @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchLayout,
                                    @NonNull TextInputEditText sizeInput, @NonNull MaterialButton saveButton, @NonNull AppCompatImageView iconImage,
                                    @NonNull TextInputLayout sizeLayout, @NonNull MaterialTextView sizeLabel, @NonNull MaterialSwitch lockSwitch, @NonNull MaterialTextView lockLabel, @NonNull MaterialSwitch colorSwitch,
                                    @NonNull TextInputLayout colorLayout, @NonNull MaterialTextView colorLabel, @NonNull TextInputEditText colorInput, @NonNull MaterialSwitch shadowSwitch,
                                    @NonNull MaterialTextView shadowLabel, @NonNull MaterialSwitch glowSwitch, @NonNull MaterialTextView glowLabel) {
        // Ten matches the number of observable fields the subclass registers; it must agree with
        // the ids it passes on change.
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
    }
}
