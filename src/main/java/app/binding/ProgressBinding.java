/*
 * Concrete binding for a loading-state view made of an icon, a linear progress indicator and a
 * message text. It binds no variables, so a pass only clears pendingFlags. Its constructor
 * receives the views directly and does not call invalidateAll, so pendingFlags stays 0, and
 * hasPendingBindings stays false, until invalidateAll runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressBinding extends LoadingStateBinding {
    public static final SparseIntArray sViewsWithIds;
    public long pendingFlags;

    static {
        SparseIntArray map = new SparseIntArray();
        map.put(2131363242, 1);
        map.put(2131363241, 2);
        map.put(2131363244, 3);
        sViewsWithIds = map;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            pendingFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return pendingFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value counts as pending; 1 is the only value this class sets.
            pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    public ProgressBinding(Object bindingComponent, @NonNull View root,
                            @NonNull AppCompatImageView iconView,
                            @NonNull LinearProgressIndicator progressIndicator,
                            @NonNull MaterialTextView messageText) {
        super(bindingComponent, root, iconView, progressIndicator, messageText);
    }
}
