/*
 * Binds a LocalizedResource (clickHandler) and a WatchFaceModel to a row of apply and remove
 * buttons, a title with an icon, a divider, a subtitle and a preview image. setClickHandler ORs in
 * bit 4 and static_ sets bit 8, and both request a rebind. catch_ then copies and clears the flags
 * under the lock and updates only the views whose mask bits were set.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.options.WatchFaceRenderUtils;
import app.watchface.model.LocalizedResource;
import app.watchface.model.WatchFaceImage;
import hu.selronia.tibowa.model.WatchFaceModel;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WatchFaceDetailBinding extends WatchFaceDetailBindingBase {

  public static final SparseIntArray VIEW_INDEX_MAP = new SparseIntArray();

  static {
    VIEW_INDEX_MAP.put(2131362301, 7);
  }

  public long dirtyFlags;

  public WatchFaceDetailBinding(Object bindingComponent, View root,
      MaterialButton applyButton, MaterialButton removeButton,
      MaterialTextView titleText, View divider,
      AppCompatImageView previewImage, MaterialTextView subtitleText) {
    super(bindingComponent, root, applyButton, removeButton, titleText, divider, previewImage, subtitleText);
  }

  @Override
  public final void static_() {
    synchronized(this) {
        // 8 lies inside both the 0xc and 0xe masks, so a full rebind recomputes every view that
        // catch_ touches.
        dirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final void setClickHandler(LocalizedResource ClickHandler) {

    // Sets bit 4, then notifies property 25 and requests a rebind; catch_ reads this field during
    // that later pass.
    this.clickHandler = ClickHandler;
    synchronized(this) {
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    return false;
  }

  @Override
  public final void catch_() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and zeroing the field under the lock lets setters flag new changes while this pass
      // runs; the branch bits ORed in below change only the local copy.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    WatchFaceModel watchFace = this.watchFace;
    LocalizedResource clickHandler = this.clickHandler;
    int shownVisibility = 0;
    int hasValue;
    int noValue;
    int hasClickHandler;
    boolean active;
    Drawable titleIcon;
    int titleVisibility;
    int dividerTargetId;
    int dividerParentId;
    // 0xe covers bits 2, 4 and 8; bit 2 on its own recomputes only hasValue and the preview, while
    // the text, buttons and divider need a 0xc bit.
    if ((dirtyFlags & 0xeL) != 0L) {
      WatchFaceImage value;
      if (clickHandler != null) {
        value = clickHandler.getValue();
      } else {
        value = null;
      }
      if (value != null) {
        hasValue = 1;
      } else {
        hasValue = 0;
      }
      if ((dirtyFlags & 0xcL) != 0L) {
        dirtyFlags |= hasValue != 0 ? 2097152L : 1048576L;
      }
      if ((dirtyFlags & 0xeL) != 0L) {
        if (hasValue != 0) {
          dirtyFlags |= 0x800000L;
        } else {
          dirtyFlags |= 0x400000L;
        }
      }
      long dirtyValue = dirtyFlags & 0xcL;
      if (dirtyValue != 0L) {
        if (value == null) {
          noValue = 1;
        } else {
          noValue = 0;
        }
        if (dirtyValue != 0L) {
          dirtyFlags |= noValue != 0 ? 524288L : 262144L;
        }
      } else {
        noValue = 0;
      }
      long dirtyHandler = dirtyFlags & 0xcL;
      if (dirtyHandler != 0L) {
        if (clickHandler != null) {
          hasClickHandler = 1;
        } else {
          hasClickHandler = 0;
        }
        if (dirtyHandler != 0L) {
          if (hasClickHandler != 0) {
            dirtyFlags |= 0x20000L;
          } else {
            dirtyFlags |= 0x10000L;
          }
        }
        if (clickHandler != null) {
          active = clickHandler.isActive();
        } else {
          active = false;
        }
        if ((dirtyFlags & 0xcL) != 0L) {
          dirtyFlags |= active ? 8192L : 4096L;
        }
        boolean inactive = !active;
        int noTarget = -1;
        // In ConstraintLayout.LayoutParams 0 is the parent id and -1 means unset, so an active
        // handler ties the divider's top to the parent and an inactive one leaves that constraint
        // unset.
        dividerParentId = active ? 0 : -1;
        if ((dirtyFlags & 0xcL) != 0L) {
          dirtyFlags |= inactive ? 32928L : 16464L;
        }
        // Inactive and null handlers get the first drawable and a visible title (0); active ones
        // get the second drawable and an invisible title (4), which still keeps its layout space.
        titleIcon = inactive ? AppCompatResources.getDrawable(titleText.getContext(), 2131231165) : AppCompatResources.getDrawable(titleText.getContext(), 2131231164);
        titleVisibility = inactive ? 0 : 4;
        // When inactive, the divider's top goes below the view with the fixed id; when active, -1
        // clears that constraint.
        dividerTargetId = inactive ? 2131363750 : noTarget;
      } else {
        // Reached when only bit 2 is set: these defaults are computed but not applied, because the
        // view writes below also need a 0xc bit.
        dividerTargetId = 0;
        titleIcon = null;
        titleVisibility = 0;
        dividerParentId = 0;
        hasClickHandler = 0;
        active = false;
      }
    } else {
      dividerTargetId = 0;
      titleIcon = null;
      titleVisibility = 0;
      noValue = 0;
      hasValue = 0;
      dividerParentId = 0;
      hasClickHandler = 0;
      active = false;
    }
    BitmapDrawable previewDrawable;
    if ((0x800000L & dirtyFlags) != 0L) {
      String imageName = clickHandler != null ? clickHandler.getImageName() : null;
      Context context = mRoot.getContext();
      Size previewSize = WatchFaceRenderUtils.previewSize;
      if (watchFace != null) {
        // A null watchFace or a null bitmap leaves previewDrawable null, and setImageDrawable
        // below then clears the preview.
        Bitmap bitmap = watchFace.getBitmap(imageName);
        if (bitmap != null) {
          previewDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } else {
          previewDrawable = null;
        }
      } else {
        previewDrawable = null;
      }
    } else {
      previewDrawable = null;
    }
    long dirtyButtons = dirtyFlags & 0xcL;
    int removeVisibility;
    int applyVisibility;
    if (dirtyButtons != 0L) {
      boolean showRemove;
      // Remove shows only when the handler has no value but is active; apply shows only when it
      // has a value and is active. Example: value null and active true give remove 0 (visible) and
      // apply 8 (gone), and a null handler gives 8 for both.
      if (noValue != 0) {
        showRemove = active;
      } else {
        showRemove = false;
      }
      if (hasValue == 0) {
        active = false;
      }
      if (dirtyButtons != 0L) {
        dirtyFlags |= showRemove ? 512L : 256L;
      }
      if ((dirtyFlags & 0xcL) != 0L) {
        dirtyFlags |= active ? 2048L : 1024L;
      }
      removeVisibility = showRemove ? 0 : 8;
      applyVisibility = !active ? 8 : shownVisibility;
    } else {
      applyVisibility = 0;
      removeVisibility = 0;
    }
    // The localized name is fetched only when 0x20000 was set, which happens when a handler exists
    // and bit 4 or 8 was dirty.
    String subtitle = (0x20000L & dirtyFlags) != 0L && clickHandler != null ? clickHandler.getLocalizedName(mRoot.getContext()) : null;
    long dirtyText = dirtyFlags & 0xcL;
    if (dirtyText == 0L || hasClickHandler == 0) {
      subtitle = null;
    }
    long dirtyImage = dirtyFlags & 0xeL;
    // Clearing again here keeps the preview null whenever the image bits are clean or the handler
    // has no value.
    if (dirtyImage == 0L || hasValue == 0) {
      previewDrawable = null;
    }
    // Visibility, icon, divider and subtitle updates run only for bits 4 or 8; each layout-params
    // change is written back with setLayoutParams so the view lays itself out again.
    if (dirtyText != 0L) {
      applyButton.setVisibility(applyVisibility);
      this.removeButton.setVisibility(removeVisibility);
      titleText.setVisibility(titleVisibility);
      titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(titleIcon, null, null, null);
      View divider = this.divider;
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
      // Guessed: which constraint (the decompiled field names are not the library's): the anchor view's bottom / the parent's top.
      layoutParams.topToBottom = dividerTargetId;
      divider.setLayoutParams(layoutParams);
      View sameDivider = this.divider;
      ConstraintLayout.LayoutParams sameLayoutParams = (ConstraintLayout.LayoutParams) sameDivider.getLayoutParams();
      sameLayoutParams.topToTop = dividerParentId;
      sameDivider.setLayoutParams(sameLayoutParams);
      subtitleText.setText(subtitle);
    }
    if (dirtyImage != 0L) {
      // Runs for any of bits 2, 4 or 8, including a pass where only bit 2 was set.
      previewImage.setImageDrawable(previewDrawable);
    }
  }
}
