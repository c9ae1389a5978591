/*
 * Binds a layout with two texts and linear and circular progress indicators, and binds no
 * variables. The constructor clears the container tag and calls invalidateAll, which sets bit 1
 * and requests a rebind. executeBindings only clears the flags, so hasPendingBindings turns false
 * without any view changing. for_ handles no observed fields and always returns false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressBinding2 extends ProgressBinding3 {

    public static final SparseIntArray viewIndexes = new SparseIntArray();

    // Each bit marks a bound value that still has to be applied to the views.
    public long dirtyFlags = -1L;

    static {
        viewIndexes.put(2131361958, 1);
        viewIndexes.put(2131361975, 2);
        viewIndexes.put(2131361967, 3);
        viewIndexes.put(2131361968, 4);
    }

    public ProgressBinding2(View view) {
        // Uses the overload with a leading null component; five slots: 0 is the container, and 1
        // to 4 come from viewIndexes.
        this(view, mapBindings(null, view, 5, null, viewIndexes));
    }

    private ProgressBinding2(View view, Object[] objArr) {
        super(null, view, (MaterialTextView) objArr[1], (LinearProgressIndicator) objArr[3], (CircularProgressIndicator) objArr[4], (ConstraintLayout) objArr[0], (MaterialTextView) objArr[2]);
        container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean for_(int i, int i2, Object obj) {
        return false;
    }

}
