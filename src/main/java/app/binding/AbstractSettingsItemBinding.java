/*
 * Data-binding base for one row of the watch face editor. It holds the row's views, found once and
 * passed in by the subclass, and two bound variables: the device connection and the element style.
 * setElement is left to the subclass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;

/**
 * The views and variables of row_watch_face_edit, one element of the watch face being edited: its
 * anchored indicator, label, title and x/y values, the image button and the navigation arrow.
 */
public abstract class AbstractSettingsItemBinding extends ViewDataBinding {
    public final View icon;
    public final MaterialTextView label;
    public final MaterialButton button;
    public final AppCompatImageView navHost;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView primaryText;
    public final MaterialTextView leftValue;
    public final MaterialTextView rightValue;
    /**
     * Plain fields with no setter here, so assigning them directly schedules no rebind.
     */
    public DeviceConnection device;
    public WatchFaceElementStyle element;

    public AbstractSettingsItemBinding(Object bindingComponent, View root, View icon, MaterialTextView label, MaterialButton button,
            AppCompatImageView navHost, ConstraintLayout rootLayout, MaterialTextView primaryText, MaterialTextView leftValue,
            MaterialTextView rightValue) {
        // Zero observed fields, so this base tracks no LiveData or observable object.
        super(root, 0, bindingComponent);
        this.icon = icon;
        this.label = label;
        this.button = button;
        this.navHost = navHost;
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.leftValue = leftValue;
        this.rightValue = rightValue;
    }

    /**
     * Nothing in this base writes the element field, so what gets stored and rebound is decided by
     * the subclass.
     */
    public abstract void setElement(WatchFaceElement element);
}
