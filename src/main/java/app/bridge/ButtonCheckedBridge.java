package app.bridge;

import app.binding.ToggleHost;

import androidx.databinding.LpT1;

import com.google.android.material.button.MaterialButton;

/**
 * Forwards a button's checked change to the toggle host, then notifies the binding callback for
 * both checked and unchecked states.
 */
public final class ButtonCheckedBridge implements com.google.android.material.button.lpt1 {
    public final com.google.android.material.button.lpt1 delegate;
    public final LpT1 callback;

    public ButtonCheckedBridge(ToggleHost toggleHost, LpT1 callback) {
        this.delegate = toggleHost;
        this.callback = callback;
    }

    @Override
    public final void catch_(MaterialButton materialButton, boolean z) {
        com.google.android.material.button.lpt1 listener = this.delegate;
        if (listener != null) {
            listener.catch_(materialButton, z);
        }
        // Runs even when no delegate is set, so the binding still sees every change.
        this.callback.catch_();
    }
}
