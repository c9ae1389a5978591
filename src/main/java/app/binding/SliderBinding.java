/*
 * Base binding for a slider row. It holds the divider, a toggle group, the slider, a value text, a
 * value input with its layout, an icon and a name layout, all set once in the constructor.
 * Subclasses carry the binding logic.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class SliderBinding extends ViewDataBinding {
    public final View divider;

    public final MaterialButtonToggleGroup toggleGroup;

    public final Slider slider;

    public final MaterialTextView valueText;

    public final TextInputEditText valueInput;

    public final TextInputLayout valueLayout;

    public final AppCompatImageView iconView;

    public final TextInputLayout nameLayout;

    public SliderBinding(Object bindingComponent, View view, View divider, MaterialButtonToggleGroup toggleGroup,
            Slider slider, MaterialTextView valueText, TextInputEditText valueInput, TextInputLayout valueLayout,
            AppCompatImageView iconView, TextInputLayout nameLayout) {
        // Reserves three observable local field slots for subclasses to register LiveData or
        // Observable values in.
        super(view, 3, bindingComponent);
        this.divider = divider;
        this.toggleGroup = toggleGroup;
        this.slider = slider;
        this.valueText = valueText;
        this.valueInput = valueInput;
        this.valueLayout = valueLayout;
        this.iconView = iconView;
        this.nameLayout = nameLayout;
    }
}
