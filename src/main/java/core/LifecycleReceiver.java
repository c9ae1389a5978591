/*
 * A one-shot broadcast receiver. On a broadcast it releases every registered AdHolder under
 * AdHolder.lock, then unregisters itself from the context it was built with.
 */
package core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class LifecycleReceiver extends BroadcastReceiver
{
    /**
     * Shared slot, initially null.
     */
    public static final AtomicReference instances;
    public final Context context;
    
    static {
        instances = new AtomicReference(null);
    }
    
    public LifecycleReceiver(final Context context) {
        this.context = context;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        synchronized (AdHolder.lock) {
            for (final AdHolder adHolder : AdHolder.registry.values()) {
                adHolder.release();
            }
        }
        // Unregistering uses the stored context, not the one passed in, so it must be the context
        // the receiver was registered on, or Android throws IllegalArgumentException.
        this.context.unregisterReceiver((BroadcastReceiver)this);
    }
}
