/*
 * Abstract data-binding base for a color entry form. It holds final references to the form's
 * widgets: the hex and per-channel text inputs with their layouts, two toggle groups, an opacity
 * range slider, apply and reset buttons, text views and two swatch images. It also holds two bound
 * variables that can be replaced. A subclass supplies the view instances through the constructor
 * and implements setMainViewModel, and the base adds no behavior of its own.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.pulse.PulseViewModel;

public abstract class ContentBinding extends androidx.databinding.ViewDataBinding {
    public static final int STATE_DEFAULT;
    /**
     * Unlike the view fields, these two bound variables are not final, so they can be set after
     * construction. Nothing in this class assigns them, so they stay null until something else
     * does.
     */
    public PulseViewModel pulseModel;
    public DeviceConnection mainModel;
    public final View mContent;
    /**
     * Wraps a view stub from the layout. The view it stands for exists only once the stub has been
     * inflated, so reach it through the proxy instead of assuming it is present.
     */
    public final androidx.databinding.ViewStubProxy mBindingComponent;
    public final MaterialButtonToggleGroup alphaToggle;
    public final TextInputEditText hexInput;
    public final TextInputLayout hexInputLayout;
    public final AppCompatImageView swatchView;
    public final TextInputEditText redInput;
    public final TextInputLayout redInputLayout;
    public final MaterialButtonToggleGroup modeToggle;
    public final MaterialButton applyButton;
    public final MaterialButton resetButton;
    public final MaterialTextView titleView;
    public final RangeSlider opacitySlider;
    public final MaterialTextView valueView;
    public final TextInputEditText blueInput;
    public final TextInputEditText greenInput;
    public final TextInputLayout greenInputLayout;
    public final AppCompatImageView swatchPreview;
    public final TextInputEditText alphaInput;
    public final TextInputLayout alphaInputLayout;

    static {
        STATE_DEFAULT = 0;
    }

    public ContentBinding(Object component, View root, View content, androidx.databinding.ViewStubProxy bindingComponent,
            MaterialButtonToggleGroup alphaToggle, TextInputEditText hexInput, TextInputLayout hexInputLayout,
            AppCompatImageView swatchView, TextInputEditText redInput, TextInputLayout redInputLayout,
            MaterialButtonToggleGroup modeToggle, MaterialButton applyButton, MaterialButton resetButton,
            MaterialTextView titleView, RangeSlider opacitySlider, MaterialTextView valueView,
            TextInputEditText blueInput, TextInputEditText greenInput, TextInputLayout greenInputLayout,
            AppCompatImageView swatchPreview, TextInputEditText alphaInput, TextInputLayout alphaInputLayout) {
        // The superclass call must come first, so the widget fields are assigned only after
        // ViewDataBinding has been set up with the root view, the value 5 and the component
        // object.
        super(root, 5, component);
        this.mContent = content;
        this.mBindingComponent = bindingComponent;
        this.alphaToggle = alphaToggle;
        this.hexInput = hexInput;
        this.hexInputLayout = hexInputLayout;
        this.swatchView = swatchView;
        this.redInput = redInput;
        this.redInputLayout = redInputLayout;
        this.modeToggle = modeToggle;
        this.applyButton = applyButton;
        this.resetButton = resetButton;
        this.titleView = titleView;
        this.opacitySlider = opacitySlider;
        this.valueView = valueView;
        this.blueInput = blueInput;
        this.greenInput = greenInput;
        this.greenInputLayout = greenInputLayout;
        this.swatchPreview = swatchPreview;
        this.alphaInput = alphaInput;
        this.alphaInputLayout = alphaInputLayout;
    }

    /**
     * Only declared here; each concrete subclass decides how the DeviceConnection is stored and
     * which views it refreshes.
     */
    public abstract void setMainViewModel(DeviceConnection mainModel);
}
