/*
 * Registers the given service's musicState callback on each MediaController it accepts, with
 * callbacks delivered through the service's main handler. Any other object type throws
 * ClassCastException.
 */
package alerts;

import android.media.session.MediaController;

import hu.selronia.tibowa.AndroidNotificationListenerService;

import java.util.function.Consumer;

/**
 * Consumer which registers a callback.
 */
public final class MediaControllerCallbackRegistrar implements Consumer {

    public final AndroidNotificationListenerService service;

    public MediaControllerCallbackRegistrar(AndroidNotificationListenerService service)
    {
        this.service = service;
    }

    @Override
    public final void accept(Object o)
    {
        ((MediaController) o).registerCallback(service.musicState, AndroidNotificationListenerService.getMainHandler());
    }
}
