/*
 * Binds one settings row for a watch-face element. It turns the element's position into pixel
 * coordinates on the display size, and the element's type into title, icon, image and layout
 * choices. setElement and static_ set flags and request a rebind. catch_ later takes and clears
 * the flags under the lock and recomputes only what they touch. Flags 0x2 and 0x8 drive the view
 * updates, while 0x1 reaches only the two coordinate texts. Inside catch_, extra bits are OR-ed
 * into the local copy of the flags to record which branch a value took, and later steps test those
 * bits.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TextBindingAdapter;
import alerts.DeviceConnection;
import app.task2.TaskDispatcher;
import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;
import navigation.NavigationUtil;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SettingsItemBinding extends AbstractSettingsItemBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Read only on a pass that includes flag 0x8, so assigning it afterwards has no effect until
     * static_ runs again.
     */
    public TaskDispatcher viewmodel;
    public long dirtyFlags;

    static {
        viewIdMap.put(2131362301, 8);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceConnection device = this.device;
        WatchFaceElementStyle element = this.element;
        int shownVisibility = 0;
        String xText;
        boolean hasElement;
        ElementType elementType;
        boolean enabled;
        boolean isResourceIcon;
        boolean isDial;
        boolean notDial;
        String uiGroupId;
        int anchorId;
        int labelVisibility;
        String yText;
        int anchorSide;
        // Mask 0xb is flags 0x1, 0x2 and 0x8. A missing device counts as a 0 by 0 display and a
        // missing element as position 0,0, so in either case both texts become "0".
        if ((dirtyFlags & 0xbL) != 0L) {
            Size size;
            if (device != null) {
                size = device.getDisplaySize();
            } else {
                size = null;
            }
            float y;
            float x;
            if (element != null) {
                y = element.getY();
                x = element.getX();
            } else {
                y = 0.0F;
                x = 0.0F;
            }
            int height;
            int width;
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            } else {
                height = 0;
                width = 0;
            }
            // Element position is stored as fractions of the display size.
            float scaledY = height * y;
            // Math.round rounds halves up: height 454 with y 0.25 gives 113.5, shown as 114, and
            // width 454 with x 0.5 gives 227.
            int roundedX = Math.round(width * x);
            int roundedY = Math.round(scaledY);
            xText = String.valueOf(roundedX);
            yText = String.valueOf(roundedY);
            long elementFlags = dirtyFlags & 0xaL;
            if (elementFlags != 0L) {
                hasElement = element != null;
                if (elementFlags != 0L) {
                    if (hasElement) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (element != null) {
                    elementType = element.getWatchFaceElementType();
                    enabled = element.isVisible();
                } else {
                    enabled = false;
                    elementType = null;
                }
                boolean isUiGroupStart;
                if (elementType != null) {
                    isResourceIcon = elementType.isResourceIcon();
                    isUiGroupStart = elementType.isUiGroupStart();
                    uiGroupId = elementType.getUiGroupId();
                } else {
                    isResourceIcon = false;
                    uiGroupId = null;
                    isUiGroupStart = false;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    if (isResourceIcon) {
                        // 0x100000 is recorded only for types that are not resource icons, and
                        // only then is isResourceImage asked of the type. A resource icon counts
                        // as an image anyway further down.
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= isUiGroupStart ? 33408L : 16704L;
                }
                // A group's first row shows its label (0 is View.VISIBLE) and sets the icon's top
                // constraints to anchorId and -1, ConstraintLayout's UNSET. Other rows get label
                // visibility 4, View.INVISIBLE, which keeps the label's space, and 0 for both
                // constraints.
                labelVisibility = isUiGroupStart ? 0 : 4;
                anchorSide = isUiGroupStart ? -1 : 0;
                anchorId = isUiGroupStart ? 2131363722 : 0;
                if (uiGroupId != null) {
                    // Group ids are compared as exact, case-sensitive strings, and a null id
                    // counts as neither DIAL nor CONNECT.
                    isDial = uiGroupId.equals("DIAL");
                } else {
                    isDial = false;
                }
                if ((dirtyFlags & 0xaL) != 0L) {
                    dirtyFlags |= isDial ? 131072L : 65536L;
                }
                notDial = !isDial;
                if ((dirtyFlags & 0xaL) != 0L) {
                    if (notDial) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                anchorSide = 0;
                enabled = false;
                hasElement = false;
                elementType = null;
                isResourceIcon = false;
                anchorId = 0;
                uiGroupId = null;
                labelVisibility = 0;
                isDial = false;
                notDial = false;
            }
        } else {
            anchorSide = 0;
            enabled = false;
            xText = null;
            hasElement = false;
            elementType = null;
            isResourceIcon = false;
            anchorId = 0;
            uiGroupId = null;
            labelVisibility = 0;
            isDial = false;
            notDial = false;
            yText = null;
        }
        // Queried only when 0x100000 was set and a type exists; in every other case it starts
        // false.
        boolean isResourceImage = (dirtyFlags & 0x100000L) != 0L && elementType != null ? elementType.isResourceImage() : false;
        String title;
        if ((dirtyFlags & 0x2000L) != 0L) {
            // A title is looked up only when 0x2000 says an element exists, using the context of
            // the row's root view.
            int uiResTitle = elementType != null ? elementType.getUiResTitle() : 0;
            title = mRoot.getContext().getString(uiResTitle);
        } else {
            title = null;
        }
        boolean isConnect;
        boolean showIcon;
        // 0x800 and 0x10000 are both set only for a row that is not DIAL, so for a DIAL row
        // isConnect and showIcon start false.
        if ((dirtyFlags & 0x10800L) != 0L) {
            if (uiGroupId != null) {
                isConnect = uiGroupId.equals("CONNECT");
            } else {
                isConnect = false;
            }
            if ((dirtyFlags & 0x800L) != 0L) {
                showIcon = !isConnect;
            } else {
                showIcon = false;
            }
        } else {
            isConnect = false;
            showIcon = false;
        }
        long elementChanged = dirtyFlags & 0xaL;
        int iconVisibility;
        Drawable drawable;
        int imageVisibility;
        // A CONNECT row ends with isConnect true and showIcon false. A DIAL row has showIcon
        // forced false and isConnect forced true. Any other group, or no group at all, shows the
        // icon and takes the second drawable.
        if (elementChanged != 0L) {
            if (!notDial) {
                showIcon = false;
            }
            if (!hasElement) {
                title = null;
            }
            // Dial and connect groups share the same header drawable.
            if (isDial) {
                isConnect = true;
            }
            if (isResourceIcon) {
                isResourceImage = true;
            }
            if (elementChanged != 0L) {
                dirtyFlags |= showIcon ? 32L : 16L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= isConnect ? 8388608L : 4194304L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= isResourceImage ? 524288L : 262144L;
            }
            // 8 is View.GONE, so a hidden icon leaves no gap, unlike the label's INVISIBLE.
            iconVisibility = showIcon ? 0 : 8;
            Context context;
            int drawableRes;
            if (isConnect) {
                context = this.label.getContext();
                drawableRes = 2131231165;
            } else {
                context = this.label.getContext();
                drawableRes = 2131231164;
            }
            drawable = AppCompatResources.getDrawable(context, drawableRes);
            // The button is visible (shownVisibility is 0) for resource images and resource icons,
            // and GONE otherwise.
            imageVisibility = !isResourceImage ? 8 : shownVisibility;
        } else {
            title = null;
            imageVisibility = 0;
            drawable = null;
            iconVisibility = 0;
        }
        if ((dirtyFlags & 0xaL) != 0L) {
            this.icon.setVisibility(iconVisibility);
            View icon = this.icon;
            ConstraintLayout.LayoutParams viewLayoutParams = (ConstraintLayout.LayoutParams) icon.getLayoutParams();
            // Guessed: which constraint (the decompiled field names are not the library's): the anchor view's bottom / the parent's top.
            viewLayoutParams.topToBottom = anchorId;
            // Changing the params object alone does not relayout the view; setLayoutParams is what
            // makes the new constraint take effect.
            icon.setLayoutParams(viewLayoutParams);
            View icon1 = this.icon;
            ConstraintLayout.LayoutParams viewLayoutParams1 = (ConstraintLayout.LayoutParams) icon1.getLayoutParams();
            viewLayoutParams1.topToTop = anchorSide;
            icon1.setLayoutParams(viewLayoutParams1);
            this.label.setVisibility(labelVisibility);
            this.label.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
            // enabled comes from element.isVisible(), so a hidden element disables the nav host,
            // button, title and both value texts rather than hiding the row.
            NavigationUtil.bindEnabled(this.navHost, enabled);
            this.button.setEnabled(enabled);
            this.button.setVisibility(imageVisibility);
            this.primaryText.setEnabled(enabled);
            this.primaryText.setText(title);
            this.leftValue.setEnabled(enabled);
            this.rightValue.setEnabled(enabled);
        }
        if ((8L & dirtyFlags) != 0L) {
            // The click handler is bound only on a full rebind (flag 0x8), with the viewmodel held
            // at that moment.
            NavigationUtil.bindClickHandler(this.navHost, null, this.viewmodel);
        }
        if ((dirtyFlags & 0xbL) != 0L) {
            TextBindingAdapter.setText(this.leftValue, xText);
            TextBindingAdapter.setText(this.rightValue, yText);
        }
    }

    @Override
    public final boolean for_(int i, int i2, Object obj) {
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
            // 8 replaces all pending flags and matches every mask in catch_, so the next pass
            // rebinds the whole row, including the click handler.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void setElement(WatchFaceElement watchFaceElement) {
        // The argument must be a WatchFaceElementStyle or null. Any other WatchFaceElement fails
        // this cast with ClassCastException before a flag is set.
        this.element = (WatchFaceElementStyle) watchFaceElement;
        synchronized (this) {
            // OR keeps other pending flags; 2 falls in mask 0xa, so the next pass redoes every
            // element-driven view as well as the coordinate texts.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }

    public SettingsItemBinding(Object obj, View view, View view2, MaterialTextView materialTextView, MaterialButton materialButton, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4) {
        super(obj, view, view2, materialTextView, materialButton, appCompatImageView, constraintLayout, materialTextView2, materialTextView3, materialTextView4);
    }
}
