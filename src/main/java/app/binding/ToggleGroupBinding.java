/*
 * Abstract binding base for a layout with a root ConstraintLayout, a divider view and a button
 * toggle group, plus a ContactOrderViewModel field for subclasses to bind. The constructor stores
 * the three views and hands the root, a count of 1 and the component object to ViewDataBinding.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButtonToggleGroup;

import app.ui.action.ContactOrderViewModel;

public abstract class ToggleGroupBinding extends androidx.databinding.ViewDataBinding {
    public static final int ID_DEFAULT = 0;

    public final View divider;
    public final ConstraintLayout layoutRoot;
    public final MaterialButtonToggleGroup toggleGroup;
    public ContactOrderViewModel viewModel;

    public ToggleGroupBinding(Object obj, View view, ConstraintLayout constraintLayout, View view2, MaterialButtonToggleGroup materialButtonToggleGroup) {
        super(view, 1, obj);
        this.layoutRoot = constraintLayout;
        this.divider = view2;
        this.toggleGroup = materialButtonToggleGroup;
    }
}
