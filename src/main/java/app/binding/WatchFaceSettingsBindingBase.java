/*
 * Base binding for a watch-face resource row with apply and cancel buttons, a title, a divider, an
 * icon and a description. It holds the connection, watch face, resource and style models, and it
 * inflates its row layout through the data-binding library.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import alerts.DeviceConnection;
import app.watchface.model.ElementResource;
import app.watchface.model.WatchFaceElementStyle;
import hu.selronia.tibowa.model.WatchFaceModel;

public abstract class WatchFaceSettingsBindingBase extends androidx.databinding.ViewDataBinding {

  public static final int DEFAULT_ID;

  static {
    DEFAULT_ID = 0;
  }

  public DeviceConnection viewModel;

  public WatchFaceModel watchFace;

  public ElementResource settingsItem;

  public WatchFaceElementStyle colorItem;

  public WatchFaceSettingsBindingBase(Object _bindingComponent,
      View _root, MaterialButton applyButton,
      MaterialButton cancelButton, MaterialTextView titleText, View divider,
      AppCompatImageView iconView, MaterialTextView descText) {
    super(_bindingComponent, _root, 0);
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.divider = divider;
    this.iconView = iconView;
    this.descText = descText;
  }

  /**
   * The three setters are left to the concrete binding; viewModel has no setter here and is a
   * plain public field.
   */
  public abstract void setWatchFace(WatchFaceModel watchFace);

  public abstract void setColorItem(WatchFaceElementStyle colorItem);

  public abstract void setSettingsItem(ElementResource settingsItem);

  public final MaterialButton applyButton;

  public final MaterialButton cancelButton;

  public final MaterialTextView titleText;

  public final View divider;

  public final AppCompatImageView iconView;

  public final MaterialTextView descText;


    /** Inflates row_watch_face_edit_resource_image (WatchFaceListAdapter's rows); the mapper gives WatchFaceItemBinding2. */
    public static WatchFaceSettingsBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attach) {
        // The result is typed as this base, so callers reach the abstract setters whatever
        // concrete class the layout produces; attach is forwarded as the attach-to-parent flag.
        return androidx.databinding.ViewDataBinding.inflateInternal(inflater, hu.selronia.tibowa.R.layout.row_watch_face_edit_resource_image,
                parent, attach, null);
    }
}
