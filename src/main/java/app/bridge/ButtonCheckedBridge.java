/*
 * Forwards a MaterialButton check change to an optional listener, then tells data binding through
 * an InverseBindingListener that the value changed.
 */
package app.bridge;

import app.binding.SettingsCheckListener;

import androidx.databinding.InverseBindingListener;

import com.google.android.material.button.MaterialButton;

public final class ButtonCheckedBridge implements com.google.android.material.button.MaterialButton.OnCheckedChangeListener {
    public final com.google.android.material.button.MaterialButton.OnCheckedChangeListener delegate;
    public final InverseBindingListener callback;

    public ButtonCheckedBridge(SettingsCheckListener toggleHost, InverseBindingListener callback) {
        this.delegate = toggleHost;
        this.callback = callback;
    }

    @Override
    public final void onCheckedChanged(MaterialButton materialButton, boolean z) {
        com.google.android.material.button.MaterialButton.OnCheckedChangeListener listener = this.delegate;
        // A null listener is simply skipped. callback gets no such check, so it must be non-null,
        // or every change throws NullPointerException.
        if (listener != null) {
            listener.onCheckedChanged(materialButton, z);
        }
        this.callback.onChange();
    }
}
