/*
 * Checks the rebind throttle reached through CompanionDeviceService. The throttle's state is the
 * static lastRebindTime, which is reset first so the first appearance rebinds. Counts are compared
 * against a baseline because the shadow's rebind count accumulates across tests.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationListenerService;

/**
 * Companion association: the associated band coming into or out of range makes the system start the
 * companion service, which asks for the notification listener to be bound again, at most once in 5 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanionDeviceServiceTest {

    @Test
    public void theBandsPresenceRebindsTheListenerAtMostOnceInFiveSeconds() {
        CompanionDeviceService service = Robolectric.buildService(CompanionDeviceService.class).create().get();
        AndroidNotificationListenerService.lastRebindTime = 0L;
        int before = ShadowNotificationListenerService.getRebindRequestCount();

        service.onDeviceAppeared("00:11:22:33:44:55");
        assertEquals(before + 1, ShadowNotificationListenerService.getRebindRequestCount());

        service.onDeviceDisappeared("00:11:22:33:44:55");
        // Within 5 s of the last rebind, the disappearance asks for nothing.
        assertEquals(before + 1, ShadowNotificationListenerService.getRebindRequestCount());

        // Moving the last rebind back 5001 ms makes it more than five seconds old, so the next
        // disappearance rebinds.
        AndroidNotificationListenerService.lastRebindTime -= 5001L;
        service.onDeviceDisappeared("00:11:22:33:44:55");
        assertEquals(before + 2, ShadowNotificationListenerService.getRebindRequestCount());
    }
}
