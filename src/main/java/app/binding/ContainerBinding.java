/*
 * Base binding that keeps one container view group for subclasses. Both constructors declare zero
 * observable fields to ViewDataBinding and store the container, and the second takes it typed as a
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ContainerBinding extends ViewDataBinding {

    public final ViewGroup container;

    public ContainerBinding(Object bindingComponent, View view, ViewGroup container) {
        super(view, 0, bindingComponent);
        this.container = container;
    }

    public ContainerBinding(Object bindingComponent, View view, ConstraintLayout container, AppCompatImageView iconView,
            MaterialTextView titleText) {
        super(view, 0, bindingComponent);
        this.container = container;
    }
}
