/*
 * On each change in active media sessions, hands every controller in the new list to a fresh
 * MediaControllerCallbackRegistrar bound to the service.
 */
package alerts;

import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import androidx.annotation.Nullable;

import hu.selronia.tibowa.AndroidNotificationListenerService;


import java.util.List;

public final class MediaSessionsListener implements MediaSessionManager.OnActiveSessionsChangedListener {
    public final AndroidNotificationListenerService service;

    public MediaSessionsListener(AndroidNotificationListenerService service) {
        this.service = service;
    }

    @Override
    public final void onActiveSessionsChanged(@Nullable List<MediaController> controllers) {
        // A null list is ignored, so nothing is registered for that change.
        if (controllers == null) return;
        controllers.stream().forEach(new MediaControllerCallbackRegistrar(service));
    }
}
