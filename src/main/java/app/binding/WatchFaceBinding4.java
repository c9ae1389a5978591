/*
 * Abstract data-binding base for a watch-face item. It holds a root view, title, button, icon,
 * container and three labels as final fields, plus three bindable inputs: a device connection, a
 * watch-face model and an element style. Subclasses must implement setState, the one abstract
 * setter here; the other two inputs are public fields assigned directly.
 */
package app.binding;

import android.view.View;

import alerts.DeviceConnection;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.watchface.model.WatchFaceElementStyle;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.model.WatchFaceModel;

public abstract class WatchFaceBinding4 extends ViewDataBinding
{
    public static final int NONE = 0;
    /**
     * All three bindable inputs start null, and no setter for deviceConnection or watchFace is
     * declared here.
     */
    @Bindable
    public DeviceConnection deviceConnection;
    @Bindable
    public WatchFaceModel watchFace;
    @Bindable
    public WatchFaceElementStyle state;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final MaterialButton button;
    @NonNull
    public final MaterialTextView labelOne;
    @NonNull
    public final MaterialTextView labelThree;
    @NonNull
    public final MaterialTextView labelTwo;
    /**
     * A child view passed apart from _root; the base class receives _root, not this field.
     */
    @NonNull
    public final View root;
    @NonNull
    public final MaterialTextView title;
    
    /**
     * Each argument is stored in its same-named field, and the labels arrive in One, Two, Three
     * order.
     */
    public WatchFaceBinding4(final Object _bindingComponent, final View _root, final View root, final MaterialTextView title, final MaterialButton button, final AppCompatImageView icon, final ConstraintLayout container, final MaterialTextView labelOne, final MaterialTextView labelTwo, final MaterialTextView labelThree) {
        super(_root, 0, _bindingComponent);
        this.root = root;
        this.title = title;
        this.button = button;
        this.icon = icon;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }
    
    /**
     * This is the only abstract member; the base class never assigns state itself.
     */
    public abstract void setState(final WatchFaceElementStyle p0);
}
