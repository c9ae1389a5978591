/*
 * Checks what the periodic-work broadcast starts. work() puts the app in a known state and
 * delivers the DO_WORK_SERVICE broadcast, and the test then reads Robolectric's record of started
 * services. With the device cache emptied, nothing is started. Once a band name and address are
 * saved, the one started intent is checked field by field. The listener instance and the relay's
 * running flag are static, so work() resets both before every broadcast.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;
import alerts.FetchType;

import android.app.Application;
import android.content.Intent;

import core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The periodic sync: WorkerMiB's broadcast (DO_WORK_SERVICE to AndroidBroadcastReceiver) asks the band
 * service for an activity fetch of the stored band; with no band stored it asks for nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class WorkerMiBTest {

    /** What WorkerMiB.doWork() sends. */
    private static void work(Application app) {
        shadowOf(app).clearStartedServices(); // the app's own start-up services
        // no listener runs (an earlier test's would take the hand-over on its worker thread)
        AndroidNotificationListenerService.serviceInstance = null;
        // The relay's running flag is static as well, so it is reset here and every broadcast
        // begins from the same relay state.
        ForegroundIntentService.running = false;
        app.sendBroadcast(new Intent(app, AndroidBroadcastReceiver.class).setAction("hu.selronia.tibowa.action.DO_WORK_SERVICE"));
        // The broadcast is delivered through the main looper, so the looper is idled here. Only
        // after that has the receiver run and any service start been recorded.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void thePeriodicWorkFetchesTheStoredBandsActivityOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Saving a null name and a null address clears the stored band, which is the case where no
        // fetch may start.
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
        work(app);
        // Null means this broadcast started no service at all, because the start-up services were
        // cleared in work().
        assertNull(shadowOf(app).getNextStartedService());

        ServiceLocator.getDeviceStateCache().saveDevice("Mi Band", "00:11:22:33:44:55");
        work(app);

        // No listener is bound, so the fetch reaches the band service through the foreground relay, tagged for it.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("hu.selronia.tibowa.action.FETCH", started.getAction());
        assertEquals(FetchType.ACTIVITY, started.getSerializableExtra("hu.selronia.tibowa.extra.FETCH_TYPE"));
        assertEquals("TAG_MIBAND_INTENT_SERVICE", started.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG"));
        // the fetch reports its status and result where the band service sends them
        assertNotNull(started.getParcelableExtra("hu.selronia.tibowa.extra.FETCH_CALL_PENDING_INTENT"));
    }
}
