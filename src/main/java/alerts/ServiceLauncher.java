/*
 * A Runnable that forwards an intent to MiBandIntentService, optionally after resetting connection
 * state. Kind 0 copies the given intent into a new explicit service intent and starts it. Any
 * other kind first records the current time as the last connection time and broadcasts the
 * connection times. It then clears StringDecoder.active and the helper state, and starts the
 * service the same way.
 */
package alerts;

import android.content.Context;
import android.content.Intent;

import core.ServiceLocator;

import hu.selronia.tibowa.MiBandIntentService;

public final class ServiceLauncher implements Runnable {
    public final int kind;

    public final Context context;
    public final Intent intent;

    public ServiceLauncher(Context context, Intent intent, int kind) {
        this.kind = kind;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context appContext = this.context;
                Intent serviceIntent = new Intent(appContext, MiBandIntentService.class);
                // fillIn copies fields the new intent lacks, such as action and data, and the flag
                // lets the selector be copied too; the component stays the service class.
                serviceIntent.fillIn(this.intent, Intent.FILL_IN_SELECTOR);
                serviceIntent.putExtras(this.intent);
                // The start is made from the application context rather than the caller's context.
                MiBandIntentService.startServiceOrStartForegroundService(appContext.getApplicationContext(), serviceIntent);
                break;
            default:
                // Recorded before broadcastConnectionTimes runs, so the broadcast follows the
                // update.
                long currentTime = System.currentTimeMillis();
                ServiceLocator.getDeviceStateCache().setConnectedLastTime(currentTime);
                ServiceLocator.getDeviceStateCache();
                DeviceStateCache.broadcastConnectionTimes(context);
                StringDecoder.active = false;
                ConnectionHelper.clearState(context);
                com.bumptech.glide.lPt1.n();
                Intent newIntent = new Intent(context, MiBandIntentService.class);
                newIntent.fillIn(intent, Intent.FILL_IN_SELECTOR);
                newIntent.putExtras(intent);
                // Started the same way as kind 0, after the reset steps above.
                MiBandIntentService.startServiceOrStartForegroundService(context.getApplicationContext(), newIntent);
                break;
        }
    }
}
