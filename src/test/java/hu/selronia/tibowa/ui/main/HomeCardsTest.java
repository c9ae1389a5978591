/*
 * Checks two home screen cards against band events. The connection card's subtitle must show the
 * formatted time of the last ACL connection broadcast, and the battery card must show each level
 * the band answers after Refresh. Cards are reached through MainFragment.cards, keyed by
 * FeatureType and cast to their binding type. Card texts are set asynchronously, so each check
 * polls with Taps.waitFor before asserting.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import alerts.AppComponent;
import app.binding.CardValueBinding;
import app.binding.ItemCardBinding;
import app.devices.FeatureType;
import core.ServiceLocator;
import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.MainContentProvider;
import hu.selronia.tibowa.Taps;
import timeutil.DurationFormatter;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    /** The band and its state live on in the process's shared state: the next test starts without them. */
    @After
    public void forgetTheBand() {
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
        ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().remove("pref_state_connected_last_time");
        BandStandIn.release();
    }

    /** The home screen's connection card shows when the chosen band was last connected (PeriodViewModel.load reads it). */
    @Test
    public void theConnectionCardShowsTheBandsLastConnection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BandStandIn band = BandStandIn.pair();
        Robolectric.setupContentProvider(MainContentProvider.class);
        // The system connects the stored band
        BluetoothDevice device = context.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(BandStandIn.MAC);
        // The ACL_CONNECTED broadcast carries the device at BandStandIn.MAC; the app must record a
        // non-zero connectedLastTime from it.
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        long connected = ServiceLocator.getDeviceStateCache().connectedLastTime;
        assertNotEquals(0L, connected);

        MainActivity activity = Taps.start();
        MainFragment home = (MainFragment) Taps.shown(activity);
        // The connection card's binding is an ItemCardBinding, while the battery card's is a
        // CardValueBinding.
        ItemCardBinding card = (ItemCardBinding) home.cards.get(FeatureType.CONNECTION);
        // The expected text comes from the same formatter, applied to the recorded time, so the
        // check holds whatever the locale or format.
        String shown = DurationFormatter.formatTimestamp(context, connected);
        // The period's texts are read on the app's executor and posted to the main thread.
        Taps.waitFor(() -> shown.contentEquals(card.subtitleView.getText()));
        assertEquals(shown, card.subtitleView.getText().toString());
        assertEquals(View.VISIBLE, card.card.getVisibility());
    }

    /** The band's answer to the battery query (MiBandProtocol.parseBatteryLevel: byte 8 of its data event). */
    private static void bandAnswersBattery(BandStandIn band, int level) {
        BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(new UUID(0L, 0L), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // (byte) level fits levels up to 255 into one byte; the levels used here are all under
        // 128.
        answer.setValue(new byte[]{(byte) 0xf7, 3, 0, 0, 0, 0, 0, 0, (byte) level});
        shadowOf(band.gatt).getGattCallback().onCharacteristicChanged(band.gatt, answer);
        ShadowLooper.idleMainLooper();
    }

    /** The shown home's battery card follows the band's answers to the battery reads that its Refresh button sends. */
    @Test
    public void theBatteryCardShowsEachLevelTheBandAnswers() throws Exception {
        BandStandIn band = BandStandIn.pair();
        MainActivity activity = Taps.start();
        MainFragment home = (MainFragment) Taps.shown(activity);
        CardValueBinding card = (CardValueBinding) home.cards.get(FeatureType.BATTERY);
        // The battery card stays hidden until the band has answered a level.
        assertEquals(View.GONE, card.card.getVisibility());

        // One falling and one rising step show that the card follows each answer rather than
        // keeping the first.
        for (int level : new int[]{64, 12, 80}) {
            // Each Refresh is tapped inside send, so its battery read goes out before the answer
            // is injected.
            BandStandIn.send(() -> Taps.tap(home.binding.cancelButton));
            bandAnswersBattery(band, level);
            // The value shown is the level followed by %, for example 12 becomes 12%.
            Taps.waitFor(() -> (level + "%").contentEquals(card.valueText.getText()));
            assertEquals(level + "%", card.valueText.getText().toString());
            assertEquals(View.VISIBLE, card.card.getVisibility());
        }
    }
}
