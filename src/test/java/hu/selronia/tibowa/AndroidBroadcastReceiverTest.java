/*
 * Two tests on services started through the app. A listener theme update ends in a start of
 * ForegroundIntentService, with the theme action and the listener's tag. A MiBandIntentService
 * start, made with the listener instance cleared, carries that service's tag and can be written to
 * a Parcel. Services started by the app itself are cleared first, so the next started service is
 * the one under test.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** An action sent by its sender (the listener's theme update) reaches its handler through AndroidBroadcastReceiver. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBroadcastReceiverTest {

    @Test
    public void theListenersThemeUpdateReachesTheListenerThroughTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // the app's own start-up services
        AndroidNotificationListenerService.sendThemeUpdate(app);
        // Idling the main looper runs posted work, so the broadcast is delivered and the receiver
        // starts the service.
        ShadowLooper.idleMainLooper();

        // No listener is bound yet, so the receiver's hand-over goes through the foreground relay, tagged for the listener.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("hu.selronia.tibowa.action.ACTION_UPDATE_THEME_LANGUAGE", started.getAction());
        // The tag records which service the relay is meant for.
        assertEquals("TAG_NLS_INTENT_SERVICE", started.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG"));
    }

    @Test
    public void aBandServiceIntentHandedOverByTheReceiverCanBeParceled() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();
        // A null instance stands for no listener being bound.
        AndroidNotificationListenerService.serviceInstance = null;
        Intent command = new Intent(app, MiBandIntentService.class).setAction("hu.selronia.tibowa.action.CHARACTER_REPLACEMENT_PATTERN");
        MiBandIntentService.startServiceOrStartForegroundService(app, command);
        ShadowLooper.idleMainLooper();

        // The system parcels the intent that starts the service.
        Intent started = shadowOf(app).getNextStartedService();
        Parcel parcel = Parcel.obtain();
        // writeToParcel throws if an extra cannot be written, so reaching the asserts shows every
        // extra is parcelable.
        started.writeToParcel(parcel, 0);
        parcel.recycle();
        assertEquals("hu.selronia.tibowa.action.CHARACTER_REPLACEMENT_PATTERN", started.getAction());
        // The started intent carries the band service's own tag.
        assertEquals("TAG_MIBAND_INTENT_SERVICE", started.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG"));
    }
}
