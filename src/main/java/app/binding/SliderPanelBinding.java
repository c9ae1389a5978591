/*
 * Abstract holder for a panel with a slider, a text input and a divider inside a ConstraintLayout;
 * the constructor stores the views, and the non-final viewModel field is filled in separately.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.touch.settings.TouchSettingsViewModel;

import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;

public abstract class SliderPanelBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE;

    /**
     * Null after construction, since the constructor never sets it.
     */
    public TouchSettingsViewModel viewModel;

    public final ConstraintLayout container;

    public final View divider;

    public final Slider slider;

    public final TextInputEditText valueInput;

    static {
        NONE = 0;
    }

    public SliderPanelBinding(Object _bindingComponent, View _root,
            ConstraintLayout container, View divider, Slider slider, TextInputEditText valueInput) {
        super(_root, 1, _bindingComponent);
        this.container = container;
        this.divider = divider;
        this.slider = slider;
        this.valueInput = valueInput;
    }

}
