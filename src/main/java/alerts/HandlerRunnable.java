/*
 * Keeps the listener service and a kind. run calls one of the service's static recovery methods
 * with the service's application context.
 */
package alerts;

import hu.selronia.tibowa.AndroidNotificationListenerService;

/**
 * Main-thread recovery of the notification listener. Kind 0: reading the active notifications
 * was refused, so the app's listener check is run again. Kind 1: the listener is not connected,
 * so a rebind is requested.
 */
public final class HandlerRunnable implements Runnable {
    public final AndroidNotificationListenerService service;
    public final int kind;

    public HandlerRunnable(AndroidNotificationListenerService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Only 0 selects the check broadcast. Any other kind, not just 1, requests the rebind.
        if (kind == 0) {
            AndroidNotificationListenerService.sendCheckBroadcast(service.getApplicationContext());
        } else {
            AndroidNotificationListenerService.toggleNotificationListenerService(service.getApplicationContext());
        }
    }
}
