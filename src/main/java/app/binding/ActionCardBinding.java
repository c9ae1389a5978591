/*
 * Binds an action-card layout that has no variables; the view references reach the parent through
 * the constructor, and the flag methods only track whether a rebind was requested. invalidateAll
 * sets bit 1 and schedules a rebind, hasPendingBindings reports any set bit, and executeBindings
 * clears the flags without touching a view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActionCardBinding extends ActionPanelBinding {
    /**
     * Maps each view id to the slot its view fills when the layout is scanned.
     */
    public static final SparseIntArray viewIndexById = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIndexById.put(2131362851, 1);
        viewIndexById.put(2131362850, 2);
        viewIndexById.put(2131362852, 3);
        viewIndexById.put(2131362398, 4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    public ActionCardBinding(Object bindingComponent, View view, MaterialButton actionButton, MaterialTextView titleText,
            AppCompatImageView iconView, MaterialTextView subtitleText) {
        super(bindingComponent, view, actionButton, titleText, iconView, subtitleText);
    }
}
