/*
 * Binds one watch-face setting row from a colour style item, a settings item and a watch face.
 * From these it sets the title's leading icon and visibility, the divider's visibility and top
 * constraint, the description, which of the apply and cancel buttons show, and the preview icon.
 * Setters and static_ set low dirty bits under the lock and request a rebind. catch_ takes and
 * clears the bits, derives each value under the mask of inputs it depends on, and writes each view
 * only under that same mask. The icon is either a watch-face bitmap for the setting's value or a
 * drawable rendered by WatchFaceRenderUtils.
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

import alerts.DeviceConnection;
import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementResource;
import app.watchface.model.ElementType;
import app.watchface.model.SectionGroup;
import app.watchface.model.WatchFaceElementStyle;
import app.watchface.model.WatchFaceImage;
import hu.selronia.tibowa.model.WatchFaceModel;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WatchFaceItemBinding2 extends WatchFaceSettingsBindingBase  {

    public static final SparseIntArray sViewIds;
    static {
        sViewIds = new SparseIntArray();
        sViewIds.put(2131362301, 7);
    }
    // dirty flag
    public long dirtyFlags;
    public WatchFaceItemBinding2(Object component, View view, MaterialButton button,
                MaterialButton button2, MaterialTextView textView, View view2,
                AppCompatImageView appCompatImageView, MaterialTextView textView2) {
        super(component, view, button, button2, textView, view2, appCompatImageView, textView2);
    }

    /**
     * This overwrites the flags instead of OR-ing them. Every input mask that catch_ tests (0x1f,
     * 0x16, 0x14, 0x12) contains 0x10, so this alone recomputes every view.
     */
    @Override
    public final void static_() {
        synchronized(this) {
                this.dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Each setter stores its value, ORs its own bit under the lock (colorItem 0x2, settingsItem
     * 0x4, watchFace 0x8), notifies its property id and requests a rebind. Several setter calls
     * before one pass are handled by a single catch_ run.
     */
    @Override
    public final void setColorItem(WatchFaceElementStyle colorItem) {
        this.colorItem = colorItem;
        synchronized(this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        requestRebind();
    }


    @Override
    public final void setSettingsItem(ElementResource settingsItem) {
        this.settingsItem = settingsItem;
        synchronized(this) {
            this.dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    /**
     * Bit 0x8 appears only in the 0x1f mask, so a new watch face on its own re-runs just the
     * preview and icon path. The buttons, title, divider and description are left as they are.
     */
    @Override
    public final void setWatchFace(WatchFaceModel watchFace) {
        this.watchFace = watchFace;
        synchronized(this) {
            this.dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Zeroing under the lock lets a setter called during this pass start a fresh bit set for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceConnection viewModel = this.viewModel;
        WatchFaceElementStyle colorItem = this.colorItem;
        ElementResource settingsItem = this.settingsItem;
        WatchFaceModel watchFace = this.watchFace;
        // 8 is View.GONE, the apply button's hidden state.
        int hiddenVisibility = 8;
        // The field only ever holds bits 0x1 to 0x10. Every higher bit is added only to this local
        // copy to record which branch was chosen, for example 0x100 for a style with a preview and
        // 0x80 for one without. Later steps test those bits to decide what to recompute.
        long colorDirty = dirtyFlags & 0x1fL;
        ElementType style;
        boolean hasPreview;
        SectionGroup colors;
        int noColors;
        Drawable titleDrawable;
        int dividerVisibility;
        // A null colour item or style counts as having no preview.
        if (colorDirty != 0L) {
            if (colorItem != null) {
                style = colorItem.getStyle();
            } else {
                style = null;
            }
            if (style != null) {
                hasPreview = style.hasPreview();
            } else {
                hasPreview = false;
            }
            if (colorDirty != 0L) {
                if (hasPreview) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            // Mask 0x12 (colorItem or static_) re-reads the style's colors. With colors, the
            // divider is shown (0) and one title icon is picked. Without colors, the divider is
            // hidden (8) and the other icon is picked.
            long colorsDirty = dirtyFlags & 0x12L;
            if (colorsDirty != 0L) {
                if (style != null) {
                    colors = style.getColors();
                } else {
                    colors = null;
                }
                int hasColors;
                if (colors != null) {
                    hasColors = 1;
                } else {
                    hasColors = 0;
                }
                if (colors == null) {
                    noColors = 1;
                } else {
                    noColors = 0;
                }
                if (colorsDirty != 0L) {
                    dirtyFlags |= hasColors != 0 ? 1073741824L : 536870912L;
                }
                if ((dirtyFlags & 0x14000L) != 0L) {
                    if (noColors != 0) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                if ((dirtyFlags & 0x12L) != 0L) {
                    if (noColors != 0) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
                dividerVisibility = hasColors != 0 ? 0 : 8;
                titleDrawable = noColors != 0 ? AppCompatResources.getDrawable(titleText.getContext(), 2131231165)
                        : AppCompatResources.getDrawable(titleText.getContext(), 2131231164);
            } else {
                titleDrawable = null;
                dividerVisibility = 0;
                colors = null;
                noColors = 0;
            }
        } else {
            titleDrawable = null;
            dividerVisibility = 0;
            style = null;
            hasPreview = false;
            colors = null;
            noColors = 0;
        }
        long settingsDirty = dirtyFlags & 0x16L;
        WatchFaceImage image;
        int hasImage;
        int noImage;
        boolean themeColors;
        int hasSettingsItem;
        int anchorViewId;
        int parentAnchorId;
        int titleVisibility;
        // Mask 0x16 records whether the settings item has an image twice, as 0x10000 or 0x8000 and
        // as 0x2000 or 0x4000. These bits later drive colour re-checks and button visibility.
        if (settingsDirty != 0L) {
            if (settingsItem != null) {
                image = settingsItem.getImage();
            } else {
                image = null;
            }
            if (image != null) {
                hasImage = 1;
            } else {
                hasImage = 0;
            }
            if (image == null) {
                noImage = 1;
            } else {
                noImage = 0;
            }
            if (settingsDirty != 0L) {
                if (hasImage != 0) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                if (noImage != 0) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            // Only a new settings item or static_ (0x14) re-reads getValueDependsOnThemeColors.
            // With only colorItem dirty these locals keep their defaults, but the title, divider
            // and description writes that use them are skipped by the same mask.
            long settingsItemDirty = dirtyFlags & 0x14L;
            if (settingsItemDirty != 0L) {
                if (settingsItem != null) {
                    themeColors = settingsItem.getValueDependsOnThemeColors();
                } else {
                    themeColors = false;
                }
                if (settingsItemDirty != 0L) {
                    if (themeColors) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if (settingsItem != null) {
                    hasSettingsItem = 1;
                } else {
                    hasSettingsItem = 0;
                }
                if ((dirtyFlags & 0x14L) != 0L) {
                    if (hasSettingsItem != 0) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
                // In ConstraintLayout, 0 is PARENT_ID and -1 is UNSET. A value that follows the
                // theme colors gives parentAnchorId 0, anchorViewId -1 and an invisible title (4).
                // Otherwise parentAnchorId is -1, anchorViewId is a fixed view id and the title is
                // visible (0).
                int unset = -1;
                parentAnchorId = themeColors ? 0 : -1;
                boolean notThemeColors = !themeColors;
                if ((dirtyFlags & 0x14L) != 0L) {
                    dirtyFlags |= notThemeColors ? 4296015872L : 2148007936L;
                }
                anchorViewId = notThemeColors ? 2131363750 : unset;
                titleVisibility = notThemeColors ? 0 : 4;
            } else {
                anchorViewId = 0;
                hasSettingsItem = 0;
                themeColors = false;
                parentAnchorId = 0;
                titleVisibility = 0;
            }
        } else {
            anchorViewId = 0;
            hasSettingsItem = 0;
            image = null;
            hasImage = 0;
            noImage = 0;
            themeColors = false;
            parentAnchorId = 0;
            titleVisibility = 0;
        }
        // With no image (0x4000), noColors is re-derived from the style, so it is current even
        // when only the settings item changed and the 0x12 branch was skipped.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (style != null) {
                colors = style.getColors();
            }
            if (colors == null) {
                noColors = 1;
            } else {
                noColors = 0;
            }
            if ((dirtyFlags & 0x14000L) != 0L) {
                if (noColors != 0) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                if (noColors != 0) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        String description;
        // A style with a preview (0x100) re-derives hasImage from the settings item, because with
        // only 0x1 or 0x8 dirty the settings branch left it at 0. A present settings item
        // (0x10000000) loads its description string.
        if ((dirtyFlags & 0x10000100L) != 0L) {
            if ((0x100L & dirtyFlags) != 0L) {
                if ((settingsItem != null ? settingsItem.getImage() : image) != null) {
                    hasImage = 1;
                } else {
                    hasImage = 0;
                }
                if ((dirtyFlags & 0x16L) != 0L) {
                    if (hasImage != 0) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x10000000L) != 0L) {
                int descriptionRes = settingsItem != null ? settingsItem.getDescriptionRes() : 0;
                description = mRoot.getContext().getString(descriptionRes);
            } else {
                description = null;
            }
        } else {
            description = null;
        }
        long previewDirty = dirtyFlags & 0x1fL;
        int showImage;
        // For example, hasPreview true with hasImage 1 gives showImage 1 and bit 0x400000. A style
        // without a preview gives 0 whatever the image.
        if (previewDirty != 0L) {
            if (hasPreview) {
                showImage = hasImage;
            } else {
                showImage = 0;
            }
            if (previewDirty != 0L) {
                if (showImage != 0) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            showImage = 0;
        }
        // The description is kept only when this pass examined a non-null settings item. Otherwise
        // descText receives null.
        if ((dirtyFlags & 0x14L) == 0L || hasSettingsItem == 0) {
            description = null;
        }
        if ((dirtyFlags & 0x10000L) != 0L) {
            if ((style != null ? style.getColors() : colors) == null) {
                noColors = 1;
            } else {
                noColors = 0;
            }
            if ((dirtyFlags & 0x14000L) != 0L) {
                if (noColors != 0) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x12L) != 0L) {
                if (noColors != 0) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        // The image resource is checked only for a shown icon. A null resource sets 0x1000 (render
        // a preview), and a present one sets 0x800 (look up the value's bitmap).
        long imageSourceDirty = dirtyFlags & 0x400000L;
        int noImageResource;
        if (imageSourceDirty != 0L) {
            if ((settingsItem != null ? settingsItem.getImageResource() : null) == null) {
                noImageResource = 1;
            } else {
                noImageResource = 0;
            }
            if (imageSourceDirty != 0L) {
                if (noImageResource != 0) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
        } else {
            noImageResource = 0;
        }
        String value;
        // Bit 0x20 (colors present on a re-check) re-reads themeColors from the settings item, so
        // the button logic has it even when only the colour item changed. Bit 0x800 fetches the
        // value used as the bitmap key.
        if ((dirtyFlags & 0x820L) != 0L) {
            if ((dirtyFlags & 0x20L) != 0L) {
                if (settingsItem != null) {
                    themeColors = settingsItem.getValueDependsOnThemeColors();
                }
                if ((dirtyFlags & 0x14L) != 0L) {
                    if (themeColors) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x800L) != 0L && settingsItem != null) {
                value = settingsItem.getValue();
            } else {
                value = null;
            }
        } else {
            value = null;
        }
        BitmapDrawable valueDrawable;
        Drawable imageDrawable;
        // The watch face's bitmap for the value is wrapped with the root context's resources. A
        // null watch face or a missing bitmap leaves the drawable null.
        if ((dirtyFlags & 0x1800L) != 0L) {
            if ((dirtyFlags & 0x800L) != 0L) {
                Context context2 = mRoot.getContext();
                Size maxSquareSize = WatchFaceRenderUtils.MAX_SQUARE_SIZE;
                if (watchFace != null) {
                    Bitmap bitmap = watchFace.getBitmap(value);
                    if (bitmap != null) {
                        valueDrawable = new BitmapDrawable(context2.getResources(), bitmap);
                    } else {
                        valueDrawable = null;
                    }
                } else {
                    valueDrawable = null;
                }
            } else {
                valueDrawable = null;
            }
            // without an image resource the preview is rendered from the watch face
            imageDrawable = (dirtyFlags & 0x1000L) != 0L
                    ? WatchFaceRenderUtils.createPreviewDrawable(mRoot.getContext(), viewModel, watchFace, colorItem)
                    : null;
        } else {
            imageDrawable = null;
            valueDrawable = null;
        }
        // From here themeColors acts as the button condition. A style without colors forces it
        // true, colors keep the value read from the settings item, and with neither image bit set
        // it becomes false.
        if ((dirtyFlags & 0x14000L) != 0L) {
            if (noColors != 0) {
                themeColors = true;
            }
        } else {
            themeColors = false;
        }
        // With an image resource, the value's bitmap drawable replaces the rendered preview.
        if ((dirtyFlags & 0x400000L) != 0L) {
            if (noImageResource == 0) {
                imageDrawable = valueDrawable;
            }
        } else {
            imageDrawable = null;
        }
        long buttonsDirty = dirtyFlags & 0x16L;
        int cancelVisibility;
        int applyVisibility;
        // No image with themeColors true shows cancel (0) and hides apply (8). An image with
        // themeColors true shows apply and hides cancel. themeColors false hides both.
        if (buttonsDirty != 0L) {
            boolean showCancel;
            if (noImage != 0) {
                showCancel = themeColors;
            } else {
                showCancel = false;
            }
            if (hasImage == 0) {
                themeColors = false;
            }
            if (buttonsDirty != 0L) {
                dirtyFlags |= showCancel ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 0x16L) != 0L) {
                dirtyFlags |= themeColors ? 262144L : 131072L;
            }
            cancelVisibility = showCancel ? 0 : 8;
            applyVisibility = themeColors ? 0 : hiddenVisibility;
        } else {
            cancelVisibility = 0;
            applyVisibility = 0;
        }
        long imageDirty = 0x1fL & dirtyFlags;
        // Unless this pass marked the icon as shown, the drawable is cleared, so the view gets
        // null when the style has no preview or the item has no image.
        if (imageDirty == 0L || showImage == 0) {
            imageDrawable = null;
        }
        if ((dirtyFlags & 0x16L) != 0L) {
            applyButton.setVisibility(applyVisibility);
            this.cancelButton.setVisibility(cancelVisibility);
        }
        // The layout params are fetched, edited and set back so that the ConstraintLayout applies
        // the new constraints.
        if ((dirtyFlags & 0x14L) != 0L) {
            titleText.setVisibility(titleVisibility);
            // re-anchor the divider depending on whether the value follows the theme colors
            View divider = this.divider;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) divider.getLayoutParams();
            // Guessed: which constraint (the decompiled field names are not the library's): the anchor view's bottom / the parent's top.
            layoutParams.topToBottom = anchorViewId;
            divider.setLayoutParams(layoutParams);
            View divider1 = this.divider;
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) divider1.getLayoutParams();
            // Exactly one top constraint ends up active: the parent's top when the value follows
            // theme colors, otherwise the anchor view's bottom.
            layoutParams1.topToTop = parentAnchorId;
            divider1.setLayoutParams(layoutParams1);
            descText.setText(description);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(titleDrawable, null, null, null);
            this.divider.setVisibility(dividerVisibility);
        }
        // Any input bit refreshes the icon, and a null drawable clears it.
        if (imageDirty != 0L) {
            this.iconView.setImageDrawable(imageDrawable);
        }
    }
}
