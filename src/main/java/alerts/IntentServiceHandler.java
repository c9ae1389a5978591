/*
 * Routes messages on the looper's thread by their what code. Codes 1000, 997 and 999 hand the
 * Intent in obj to the matching static handler. Code 1001 feeds the notification listener, and any
 * other code sends obj when it is a PendingIntent.
 */
package alerts;

import core.ServiceLocator;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.service.notification.StatusBarNotification;


import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.UIBroadcastReceiver;

/**
 * Handler that passes intents to the app's services and receivers on its looper's thread,
 * or sends pending intents for any other message.
 */
public final class IntentServiceHandler extends Handler
{
    public IntentServiceHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public final void handleMessage(Message message)
    {
        // The whole switch is guarded, so an exception cannot leave handleMessage and end the
        // Looper's loop. The failure is logged together with the message code.
        try
        {
            // There is no rejection path: an unlisted code falls to the default branch.
            switch (message.what)
            {
                case 1000:
                    MiBandIntentService.handleIntent(ServiceLocator.getContext(), (Intent) message.obj);
                    break;
                case 997:
                    UIBroadcastReceiver.handleIntent(ServiceLocator.getContext(), (Intent) message.obj);
                    break;
                case 999:
                    DeviceIntentService.handleIntentAction(ServiceLocator.getContext(), (Intent) message.obj);
                    break;
                case 1001:
                    // A StatusBarNotification goes straight to the running listener instance with
                    // a fresh HAVE_NOTIF_IMMEDIATE intent. Any other obj is treated as an Intent
                    // that starts the listener service. If serviceInstance is null, the resulting
                    // exception is logged by the outer catch.
                    if (message.obj instanceof StatusBarNotification)
                    {
                        Intent intent = new Intent("hu.selronia.tibowa.action.HAVE_NOTIF_IMMEDIATE");
                        AndroidNotificationListenerService.serviceInstance.handleIntent(intent, (StatusBarNotification) message.obj);
                    }
                    else
                    {
                        AndroidNotificationListenerService.startServiceOrStartForegroundService(ServiceLocator.getContext(), (Intent) message.obj, false);
                    }
                    break;
                default:
                    // Objects other than a PendingIntent are ignored without logging.
                    if (message.obj != null && message.obj instanceof PendingIntent)
                    {
                        PendingIntent pendingIntent = (PendingIntent) message.obj;

                        try
                        {
                            pendingIntent.send();
                        }
                        catch (PendingIntent.CanceledException pie)
                        {
                            // Tried to activate an intent that was no longer valid.
                            ((AppComponent) ServiceLocator.getAppComponent()).logError("IntentServiceHandler.handleMessage() msg.what: " + message.what, pie);
                        }
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("IntentServiceHandler.handleMessage() msg.what: " + message.what, e);
        }
    }
}
