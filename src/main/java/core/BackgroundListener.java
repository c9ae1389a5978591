/*
 * Reacts to background-state changes reported by Play services' BackgroundDetector by walking
 * every registered AdHolder under AdHolder.lock. For each enabled holder it visits the holder's
 * listeners. When the flag is false, it calls close on the object in each listener's component
 * state.
 */
package core;

import com.google.android.gms.common.api.internal.BackgroundDetector;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundListener implements BackgroundDetector.BackgroundStateChangeListener
{
    /**
     * Shared slot for an instance, starting empty.
     */
    public static final AtomicReference instance;
    
    static {
        instance = new AtomicReference();
    }
    
    @Override
    public final void onBackgroundStateChanged(final boolean b) {
        synchronized (AdHolder.lock) {
            // Iterating a copy of the registry values keeps the loop intact if closing changes the
            // map.
            for (final AdHolder adHolder : new ArrayList<>(AdHolder.registry.values())) {
                if (adHolder.enabled.get()) {
                    for (final ComponentHolder componentHolder : adHolder.listeners) {
                        // Only the return to the foreground has work to do
                        if (!b) {
                            componentHolder.component.state.get().close();
                        }
                    }
                }
            }
        }
    }
}
