/*
 * Abstract binding base that holds a root ConstraintLayout, a divider, a label and three button
 * toggle groups, plus a WeatherSettingViewModel for subclasses to bind. The constructor only
 * stores the views and passes the root, a count of 4 and the component object to ViewDataBinding.
 * viewModel is public and not final; nothing here sets it or requests a rebind.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textview.MaterialTextView;

import app.weather2.WeatherSettingViewModel;

public abstract class ToggleSectionBinding extends androidx.databinding.ViewDataBinding {
    public static final int ID_DEFAULT = 0;

    public final View divider;
    public final ConstraintLayout layoutRoot;
    public final MaterialTextView label;
    public final MaterialButtonToggleGroup toggleGroupOne;
    public final MaterialButtonToggleGroup toggleGroupThree;
    public final MaterialButtonToggleGroup toggleGroupTwo;
    public WeatherSettingViewModel viewModel;

    /**
     * Parameter order differs from field order: the first toggle group comes before the label,
     * followed by the second and third groups.
     */
    public ToggleSectionBinding(Object obj, View view, ConstraintLayout constraintLayout, View view2, MaterialButtonToggleGroup materialButtonToggleGroup, MaterialTextView materialTextView, MaterialButtonToggleGroup materialButtonToggleGroup2, MaterialButtonToggleGroup materialButtonToggleGroup3) {
        super(view, 4, obj);
        this.layoutRoot = constraintLayout;
        this.divider = view2;
        this.toggleGroupOne = materialButtonToggleGroup;
        this.label = materialTextView;
        this.toggleGroupTwo = materialButtonToggleGroup2;
        this.toggleGroupThree = materialButtonToggleGroup3;
    }
}
