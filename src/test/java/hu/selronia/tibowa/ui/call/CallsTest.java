package hu.selronia.tibowa.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.telephony.TelephonyManager;

import androidx.preference.PreferenceManager;

import alerts.StringDecoder;

import app.binding.SettingsBinding2;

import core.ServiceLocator;

import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.MainContentProvider;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Calls: with call alerts and the call buttons on, the phone's own ringing call goes to the band as a call
 * alert with the caller's number, and the band's press during the call reaches the device service as the chosen call
 * button (ending the call, the default).
 */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    @After
    public void close() {
        BandStandIn.release();
    }

    @Test
    public void aRingingCallIsShownOnTheBandAndTheBandsPressEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.ANSWER_PHONE_CALLS);
        BandStandIn band = BandStandIn.pair();
        StringDecoder.getInstance(ServiceLocator.getAppComponent().getPreferences()); // the band is connected
        MainActivity activity = Taps.start();
        // Consent is stored before the page is opened, so the alert switch tapped below stays on,
        // as CallSettingsTest shows.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_consent_status_non_gdpr", "PERSONALIZED").commit();
        SettingsBinding2 page = CallSettingsTest.page(activity);
        Taps.tap(page.enableAlerts);
        // Both switches are tapped once from their default state.
        Taps.tap(page.enableAmount);
        // As the system does at the process start and when it binds the notification listener
        Robolectric.setupContentProvider(MainContentProvider.class);
        Robolectric.buildService(AndroidNotificationListenerService.class).create();

        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // The shadow's call state and the broadcast extras carry the same number.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "+36301234567");
        // The broadcast is sent inside Taps.handOver, and the sent intents are searched only after
        // it returns.
        Taps.handOver(() -> app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+36301234567")));
        Intent alert = null;
        // Every broadcast the app sent is scanned. The UI-to-service ones carry the real intent as
        // a parcelable inside a bundle extra of the same key, and the last one with
        // ALERT_CALL_TEXT is kept.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.hasExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE")) {
                Intent handed = sent.getBundleExtra("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE").getParcelable("hu.selronia.tibowa.extra.SEND_UI_TO_SERVICE");
                if ("ALERT_CALL_TEXT".equals(handed.getAction())) alert = handed;
            }
        }
        assertEquals("+36301234567", alert.getStringExtra("hu.selronia.tibowa.extra.TEXT"));

        // Clears the services started so far, so the next started service read below is the one
        // the band's press caused.
        shadowOf(app).clearStartedServices();
        BluetoothGattCharacteristic press = new BluetoothGattCharacteristic(new UUID(0L, 0L), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        press.setValue(new byte[]{0x20, 0x04, 0x08});
        shadowOf(band.gatt).getGattCallback().onCharacteristicChanged(band.gatt, press);
        // Idling the main looper lets work posted by the callback run before the started service
        // is read.
        ShadowLooper.idleMainLooper();
        Intent handed = shadowOf(app).getNextStartedService();
        assertEquals("hu.selronia.tibowa.action.DEVICE_TOUCH_RECOGNISED_CALL_END", handed.getAction());
        // The tag extra routes the started intent to the device service.
        assertTrue("TAG_DEVICE_INTENT_SERVICE".equals(handed.getStringExtra("hu.selronia.tibowa.extra.INTENT_SERVICE_TAG")));
    }
}
