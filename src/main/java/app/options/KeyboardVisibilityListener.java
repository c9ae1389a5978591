/*
 * Tracks on each global layout whether the soft keyboard is showing for an EditText, but only
 * while the owner lifecycle is at least RESUMED. On a change it updates keyboardOpen, and when the
 * keyboard closes it clears the EditText's focus. The fields are public and set by the caller
 * after construction; until ownerRef and keyboardOpen are set, nothing happens.
 */
package app.options;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public WeakReference ownerRef;
    public WeakReference editTextRef;
    public AtomicBoolean keyboardOpen;

    public KeyboardVisibilityListener() {
    }

    @Override
    public final void onGlobalLayout() {
        Reference reference = this.ownerRef;
        // A null or collected owner reference makes the listener return without doing anything.
        if (!(reference == null || reference.get() == null)) {
            androidx.lifecycle.Lifecycle owner = (androidx.lifecycle.Lifecycle) this.ownerRef.get();
            EditText editText = (EditText) this.editTextRef.get();
            // The owner is cast to LifecycleRegistry, so the object held by ownerRef must be one.
            boolean result = ((androidx.lifecycle.LifecycleRegistry) owner).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
            if (result) {
                WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(editText);
                if (insets != null && this.keyboardOpen != null) {
                    // inset type 8 is the IME
                    result = insets.isVisible(8);
                    AtomicBoolean open = this.keyboardOpen;
                    boolean wasOpen = open.get();
                    // Acts only on a change: closed to open sets the flag; open to closed clears
                    // it and takes focus from the EditText; repeated layouts in the same state do
                    // nothing.
                    if (!wasOpen) {
                        if (result) {
                            open.set(true);
                        }

                    } else if (!result) {
                        open.set(false);
                        ((EditText) this.editTextRef.get()).clearFocus();
                    }
                }
            }
        }
    }
}
