/*
 * Abstract data-binding base that keeps final references to the views of a slider-and-input
 * layout, plus a WorkoutDetailsViewModel variable. Subclasses pass the views in through the
 * constructor and carry out the actual binding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.workout.WorkoutDetailsViewModel;

public abstract class RangeBaseBinding extends androidx.databinding.ViewDataBinding {

    public static final int NONE = 0;
    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    public WorkoutDetailsViewModel viewModel;
    public final MaterialTextView labelValue;
    public final RangeSlider rangeSlider;
    public final TextInputEditText valueInput;
    public final View spacer;
    public final MaterialButtonToggleGroup modeToggleGroup;
    public final ConstraintLayout rootLayout;

    public RangeBaseBinding(Object obj, View root, ConstraintLayout rootLayout, View spacer, MaterialButtonToggleGroup modeToggleGroup, RangeSlider rangeSlider, MaterialTextView labelValue, TextInputEditText valueInput) {
        super(root, 3, obj);
        // Every view reference is assigned exactly once here and is final, so it stays fixed for
        // the life of the binding.
        this.rootLayout = (ConstraintLayout) rootLayout;
        this.labelValue = (MaterialTextView) labelValue;
        this.rangeSlider = (RangeSlider) rangeSlider;
        this.spacer = (View) spacer;
        this.modeToggleGroup = (MaterialButtonToggleGroup) modeToggleGroup;
        this.valueInput = (TextInputEditText) valueInput;
    }
}
