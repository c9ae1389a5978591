/*
 * Abstract base for a layout with three checkable option rows, a scroll view and a button. It
 * holds a typed reference to each view passed to its constructor.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

public abstract class OptionsBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final AppCompatCheckedTextView option1;
    public final NestedScrollView scrollView;
    public final MaterialButton button;
    public final AppCompatCheckedTextView option2;
    public final AppCompatCheckedTextView option3;

    public OptionsBinding(Object _bindingComponent, View root
        , AppCompatCheckedTextView option1
        , NestedScrollView scrollView
        , MaterialButton button
        , AppCompatCheckedTextView option2
        , AppCompatCheckedTextView option3
        ) {
        // Passes the root view and zero to the ViewDataBinding base, then stores each view as
        // given.
        super(root, 0, _bindingComponent);
        this.option1 = option1;
        this.scrollView = scrollView;
        this.button = button;
        this.option2 = option2;
        this.option3 = option3;
    }
    public static final int DEFAULT_MODE = 0;
}
