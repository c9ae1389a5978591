/*
 * Abstract data-binding base for a watch face settings layout. It keeps final references to the
 * layout's labels, inputs, sliders and toggle group, plus two mutable binding variables, a
 * DeviceConnection item and a WatchFaceViewModel. Concrete subclasses supply the views through the
 * constructor and decide how setItem stores and binds the item.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel;

public abstract class WatchFaceBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE = 0;
    /**
     * Neither binding variable is set by the constructor, so both start null.
     */
    public DeviceConnection item;
    public WatchFaceViewModel viewModel;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView labelFirst;
    public final View spacer;
    public final MaterialTextView labelSecond;
    public final MaterialButtonToggleGroup modeToggleGroup;
    public final TextInputLayout inputLayout;
    public final MaterialTextView labelThird;
    public final TextInputEditText inputFirst;
    public final Slider slider;
    public final TextInputEditText inputSecond;
    public final TextInputEditText inputThird;
    public final Slider sliderSecond;

    public WatchFaceBaseBinding(Object obj, View root, ConstraintLayout rootLayout, View spacer, MaterialButtonToggleGroup modeToggleGroup, TextInputEditText inputFirst, TextInputEditText inputSecond, TextInputLayout inputLayout, MaterialTextView labelFirst, Slider slider, MaterialTextView labelSecond, MaterialTextView labelThird, TextInputEditText inputThird, Slider sliderSecond) {
        // The parameters come in a different order from the field declarations; each one is stored
        // in its same-named field, so callers must match parameter names rather than declaration
        // order.
        super(root, 4, obj);
        this.rootLayout = (ConstraintLayout) rootLayout;
        this.labelFirst = (MaterialTextView) labelFirst;
        this.spacer = (View) spacer;
        this.labelSecond = (MaterialTextView) labelSecond;
        this.modeToggleGroup = (MaterialButtonToggleGroup) modeToggleGroup;
        this.inputLayout = (TextInputLayout) inputLayout;
        this.labelThird = (MaterialTextView) labelThird;
        this.inputFirst = (TextInputEditText) inputFirst;
        this.slider = (Slider) slider;
        this.inputSecond = (TextInputEditText) inputSecond;
        this.inputThird = (TextInputEditText) inputThird;
        this.sliderSecond = (Slider) sliderSecond;
    }

    /**
     * Abstract, so each subclass defines whether the item ends up in the item field and whether a
     * rebind follows.
     */
    public abstract void setItem(DeviceConnection item);
}
