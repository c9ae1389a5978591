/*
 * Only stores what the constructor is given, namely the root, nine typed form views and a
 * view-model slot. It sets no view value and observes nothing, leaving all binding to subclasses.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.bloodoxygen.BloodOxygenViewModel;

/**
 * Base for the blood-oxygen settings form. The 3 passed to super is the number of observable slots
 * a subclass may use with updateLiveDataRegistration.
 */
public abstract class SettingsFormBinding2 extends androidx.databinding.ViewDataBinding {

    /**
     * Set from the third constructor argument, not from the root view passed to super, so it can
     * differ from the binding's root.
     */
    public final View rootView;
    public final MaterialButtonToggleGroup toggleGroup;
    public final Slider slider;
    public final MaterialTextView titleText;
    public final TextInputEditText editText1;
    public final TextInputEditText editText2;
    public final TextInputLayout inputLayout1;
    public final AppCompatImageView iconView;
    public final TextInputEditText editText3;
    public final TextInputLayout inputLayout2;
    public static final int sVariablesVersion = 0;

    /**
     * The constructor never sets this field, so it stays null until assigned and any reader must
     * handle null.
     */
    public BloodOxygenViewModel viewModel;

    /**
     * A subclass must pass the views in this exact order. The three TextInputEditText and two
     * TextInputLayout parameters share types, so a swap would still compile and would silently
     * bind the wrong views.
     */
    public SettingsFormBinding2(Object obj, View view, View view2, MaterialButtonToggleGroup materialButtonToggleGroup, Slider slider, MaterialTextView titleText, TextInputEditText textInputEditText, TextInputEditText textInputEditText2, TextInputLayout inputLayout1, AppCompatImageView iconView, TextInputEditText textInputEditText3, TextInputLayout inputLayout2) {
        super(view, 3, obj);
        this.rootView = view2;
        this.toggleGroup = materialButtonToggleGroup;
        this.slider = slider;
        this.titleText = titleText;
        this.editText1 = textInputEditText;
        this.editText2 = textInputEditText2;
        this.inputLayout1 = inputLayout1;
        this.iconView = iconView;
        this.editText3 = textInputEditText3;
        this.inputLayout2 = inputLayout2;
    }
}
