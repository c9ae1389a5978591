/*
 * Base for a watch face detail binding. It stores the apply and remove buttons, the title and
 * subtitle texts, a divider and a preview image, plus three nullable variables: a
 * LocalizedResource click handler, a DeviceConnection and a WatchFaceModel. The 0 passed to the
 * base constructor means it observes no local fields, and setting the click handler is left to
 * subclasses.
 */
package app.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.watchface.model.LocalizedResource;
import hu.selronia.tibowa.model.WatchFaceModel;

public abstract class WatchFaceDetailBindingBase extends ViewDataBinding {
    public static final int NONE;
    @Nullable
    public final MaterialButton applyButton;
    @Nullable
    public final MaterialButton removeButton;
    @Nullable
    public final MaterialTextView titleText;
    @Nullable
    public final View divider;
    @Nullable
    public final AppCompatImageView previewImage;
    @Nullable
    public final MaterialTextView subtitleText;
    /**
     * Only clickHandler has an abstract setter here; viewModel and watchFace have no setter in
     * this class and start out null.
     */
    @Nullable
    public LocalizedResource clickHandler;
    @Nullable
    public DeviceConnection viewModel;
    @Nullable
    public WatchFaceModel watchFace;

    static {
        NONE = 0;
    }

    /**
     * Arguments are positional: the two buttons are apply then remove, and the two texts are title
     * then subtitle. Swapping same-typed arguments compiles but binds the wrong views.
     */
    public WatchFaceDetailBindingBase(Object obj, View view, MaterialButton materialButton, MaterialButton materialButton2, MaterialTextView materialTextView, View view2, AppCompatImageView appCompatImageView, MaterialTextView materialTextView2) {
        super(obj, view, 0);
        this.applyButton = materialButton;
        this.removeButton = materialButton2;
        this.titleText = materialTextView;
        this.divider = view2;
        this.previewImage = appCompatImageView;
        this.subtitleText = materialTextView2;
    }

    public abstract void setClickHandler(@Nullable LocalizedResource localizedResource);
}
