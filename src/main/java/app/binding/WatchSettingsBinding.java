/*
 * Holds the views of a watch settings screen, with reset, cancel and apply buttons, a nested
 * LoadingStateBinding and a ViewStubProxy. It also has a dialData field and an abstract
 * setDialData left to a subclass.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;

public abstract class WatchSettingsBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    /**
     * Not final, unlike the views, and this class never assigns it itself.
     */
    public DeviceConnection dialData;
    public final androidx.databinding.ViewStubProxy holder;
    public final AppBarLayout appBar;
    public final MaterialTextView title;
    public final ConstraintLayout content;
    public final MaterialButton cancelButton;
    /**
     * Typed as a nested LoadingStateBinding, not as a view.
     */
    public final LoadingStateBinding timeSelector;
    public final CoordinatorLayout coordinator;
    public final View footer;
    public final MaterialButton applyButton;
    public final MaterialButton resetButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public WatchSettingsBinding(Object _bindingComponent, View _root, androidx.databinding.ViewStubProxy holder,
            AppBarLayout appBar, MaterialTextView title, ConstraintLayout content, CoordinatorLayout coordinator,
            MaterialButton resetButton, MaterialButton cancelButton, MaterialButton applyButton,
            LoadingStateBinding timeSelector, View footer) {
        super(_bindingComponent, _root, 1);
        this.holder = holder;
        this.appBar = appBar;
        this.title = title;
        this.content = content;
        this.coordinator = coordinator;
        this.resetButton = resetButton;
        this.cancelButton = cancelButton;
        this.applyButton = applyButton;
        this.timeSelector = timeSelector;
        this.footer = footer;
    }

    /**
     * Each concrete subclass decides how a new DeviceConnection is stored and whether it requests
     * a rebind; this class adds no flag handling.
     */
    public abstract void setDialData(DeviceConnection dialData);
}
