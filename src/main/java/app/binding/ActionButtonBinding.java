/*
 * Binds a CardModel and the inherited pendingUpdate flag onto an action button and a title text.
 * bindItem stores the model and static_ asks for a full redraw; each sets a bit in dirtyFlags and
 * requests a rebind. catch_ then snapshots and clears those bits and rewrites only the views the
 * bits cover. pendingUpdate picks between two icon and drawable pairs and two tint sources, and
 * the model supplies the title text.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import alerts.CardModel;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;


import adapters.TextBindingAdapter;

import com.bumptech.glide.LPt1;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

public final class ActionButtonBinding extends CardActionBinding {

    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Bit set of pending work: 0x1 marks a new item and 0x8 a full redraw, while catch_ reads 0x4
     * with 0x8 for the pending-state visuals.
     */
    public long dirtyFlags;

    static {
        viewIndexes.put(2131362246, 3);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // The flags are snapshotted and cleared under the lock, so a bindItem racing with this
        // pass either lands in the snapshot or leaves its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CardModel item = this.item;
        boolean pendingUpdate = this.pendingUpdate;
        // Mask 9 is the item bit 0x1 or the full-redraw bit 0x8, and only then is the title text
        // recomputed.
        long hasBinding = (dirtyFlags & 9L);
        boolean hasItem = false;
        if (hasBinding != 0L) {
            hasItem = item != null;
            if (hasBinding != 0L) {
                if (hasItem) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // Mask 0xc covers bit 0x4 and the full-redraw bit; when it matches, the two drawables and
        // the tint are all chosen from pendingUpdate.
        long hasPendingUpdate = (dirtyFlags & 0xcL);
        int colorTint = 0;
        Drawable cardType = null;
        android.graphics.drawable.Drawable DrawableRightBottom = null;
        if (hasPendingUpdate != 0L) {
            if (hasPendingUpdate != 0L) {
                if (pendingUpdate) {
                    dirtyFlags |= 0x8a0L;
                } else {
                    dirtyFlags |= 0x450L;
                }
            }
            if (pendingUpdate) {
                DrawableRightBottom = AppCompatResources.getDrawable(this.titleText.getContext(), 2131231203);
            } else {
                DrawableRightBottom = AppCompatResources.getDrawable(this.titleText.getContext(), 2131231207);
            }
            if (pendingUpdate) {
                // Context.getColor exists from API 23; older releases read the same color id
                // through Resources.getColor.
                if (Build.VERSION.SDK_INT >= 23) {
                    colorTint = this.actionButton.getContext().getColor(2131099965);
                } else {
                    colorTint = this.actionButton.getResources().getColor(2131099965);
                }
            } else {
                colorTint = LPt1.while_(this.mRoot.getContext());
            }
            if (pendingUpdate) {
                cardType = AppCompatResources.getDrawable(this.actionButton.getContext(), 2131231357);
            } else {
                cardType = AppCompatResources.getDrawable(this.actionButton.getContext(), 2131231093);
            }
        }
        String hour = null;
        // Bit 0x200 is set above only when mask 9 matched and the item was non-null, so
        // getDisplayText is never called on null.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (item != null) {
                hour = item.getDisplayText(this.mRoot.getContext());
            }
        }
        // The text is cleared unless mask 9 matched and an item exists; for example, after
        // bindItem(null) bit 0x1 is set, hasItem is false, and the title receives null.
        long description = (dirtyFlags & 9L);
        if (description == 0L) {
            hour = null;
        } else if (!hasItem) {
            hour = null;
        }
        // The icon, its tint and the title's start drawable are written in one block from the same
        // pendingUpdate value.
        if ((dirtyFlags & 0xcL) != 0L) {
            this.actionButton.setIcon(cardType);
            this.actionButton.setIconTint(ColorStateList.valueOf(colorTint));
            this.titleText.setCompoundDrawablesRelativeWithIntrinsicBounds(DrawableRightBottom, null, null, null);
        }
        if (description != 0L) {
            TextBindingAdapter.setText(this.titleText, hour);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // This binding registers no observed fields, so every change notification is ignored.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // The flags are overwritten rather than ORed, and 8 alone matches both masks 9 and
            // 0xc, so the next pass redraws everything.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public final void bindItem(CardModel item) {
        // The item is stored before the bit is set, so the rebind requested below reads the new
        // model.
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(27);
        this.requestRebind();
    }

    public ActionButtonBinding(View root, MaterialButton actionButton, MaterialCardView cardType, MaterialTextView titleText, Object bindingComponent) {
        super(root, actionButton, cardType, titleText, bindingComponent);
    }
}
