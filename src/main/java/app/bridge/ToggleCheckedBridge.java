/*
 * Turns MaterialButtonToggleGroup check events into InverseBindingListener callbacks, ignoring
 * events where a button becomes unchecked.
 */
package app.bridge;


import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleCheckedBridge implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final MaterialButtonToggleGroup.OnButtonCheckedListener delegate = null;
    public final androidx.databinding.InverseBindingListener callback;

    public ToggleCheckedBridge(androidx.databinding.InverseBindingListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup materialButtonToggleGroup, int i, boolean z) {
        // Returning on uncheck means callback fires once for each newly checked button, and never
        // for the button losing its check.
        if (!z) {
            return;
        }
        MaterialButtonToggleGroup.OnButtonCheckedListener listener = this.delegate;
        if (listener != null) {
            listener.onButtonChecked(materialButtonToggleGroup, i, z);
        }
        this.callback.onChange();
    }
}
