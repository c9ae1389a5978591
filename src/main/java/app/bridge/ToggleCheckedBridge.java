package app.bridge;

import com.google.android.material.button.LpT1;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Forwards a checked change to the optional delegate and then to the binding callback, but only
 * when a button becomes checked.
 */
public final class ToggleCheckedBridge implements LpT1 {
    public final LpT1 delegate = null;
    public final androidx.databinding.LpT1 callback;

    public ToggleCheckedBridge(androidx.databinding.LpT1 callback) {
        this.callback = callback;
    }

    @Override
    public final void catch_(MaterialButtonToggleGroup materialButtonToggleGroup, int i, boolean z) {
        // Unchecks are dropped, so the callback fires once per selection, not also for the button
        // losing its check.
        if (!z) {
            return;
        }
        LpT1 listener = this.delegate;
        if (listener != null) {
            listener.catch_(materialButtonToggleGroup, i, z);
        }
        this.callback.catch_();
    }
}
