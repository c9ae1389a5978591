/*
 * Holds a RelativeLayout container and a TextInputEditText as final fields that a concrete binding
 * fills from its inflated layout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;

public abstract class RelativeInputBinding extends androidx.databinding.ViewDataBinding {

    public final RelativeLayout container;
    public final TextInputEditText input;

    public RelativeInputBinding(Object _bindingComponent, View _root, RelativeLayout container, TextInputEditText input) {
        super(_root, 1, _bindingComponent);
        this.container = container;
        this.input = input;
    }

}
