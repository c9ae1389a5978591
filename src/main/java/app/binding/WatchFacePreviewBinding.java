/*
 * Binds a watch-face preview. The preview's background follows a LiveData holding a Drawable, and
 * its ConstraintLayout dimension ratio is built from the display size in dialData. for_ turns a
 * change on observed field 0 into flag 1 through onChangeBackground, and static_ sets flag 4,
 * which covers both updates. catch_ takes and clears the flags under the lock and applies only
 * what they mark.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import alerts.DeviceConnection;
import util.CalendarUtils;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditPreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WatchFacePreviewBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public DeviceConnection dialData;
    public androidx.lifecycle.LiveData background;
    public long dirtyFlags;
    public final WatchFaceEditPreviewView preview;
    public final MaterialCardView card;
    // The root under the name its view holder reads.
    public final View root;

    static {
        DEFAULT_VALUE = 0;
    }

    public WatchFacePreviewBinding(Object _bindingComponent, View _root, WatchFaceEditPreviewView preview, MaterialCardView card) {
        super(_root, 1, _bindingComponent);
        this.preview = preview;
        this.card = card;
        this.root = getRoot();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        String string;
        Drawable drawable;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DeviceConnection dialData = this.dialData;
        androidx.lifecycle.LiveData background = this.background;
        // Mask 6 is flags 2 and 4, and mask 5 below is flags 1 and 4, so a background change alone
        // leaves the ratio untouched.
        long j = dirtyFlags & 6;
        int i = 0;
        int i2 = 0;
        if (j != 0) {
            Size size = null;
            if (dialData != null) {
                size = dialData.getDisplaySize();
            }
            // With no dialData or no size, width and height stay 0, and the ratio string is still
            // built from those zeros.
            if (size != null) {
                i2 = size.getWidth();
                i = size.getHeight();
            }
            // Preview aspect ratio follows the display size.
            string = (CalendarUtils.concat(i2, "W,") + ":") + i;
        } else {
            string = null;
        }
        // A LiveData that holds no value yet yields null here, which then clears the preview's
        // background.
        if ((dirtyFlags & 5) == 0 || background == null) {
            drawable = null;
        } else {
            drawable = (Drawable) background.getValue();
        }
        if ((dirtyFlags & 5) != 0) {
            this.preview.setBackground(drawable);
        }
        if (j != 0) {
            View preview = this.preview;
            ConstraintLayout.LayoutParams viewLayoutParams = (ConstraintLayout.LayoutParams) preview.getLayoutParams();
            viewLayoutParams.dimensionRatio = string;
            preview.setLayoutParams(viewLayoutParams);
        }
    }

    @Override
    public final boolean for_(int index, int fieldId, Object object) {
        switch (index) {
            case 0 -> {
                return onChangeBackground((androidx.lifecycle.LiveData) object, fieldId);
            }
            default -> {
                return false;
            }
        }
    }

    private boolean onChangeBackground(androidx.lifecycle.LiveData data, int fieldId) {
        // Only field id 0 counts as a change; any other id is declined and leaves the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // 4 replaces pending flags and matches both masks in catch_, so the next pass redoes
            // the background and the ratio.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }
}
