/*
 * Pairs a BandStandIn band, asks the service to read the battery, then feeds two battery events
 * through the GATT callback, a low one and a high one. After the low event it checks the stored
 * percentage, the result broadcast and the band-low notification. After the high event it checks
 * that the notification is gone. It also checks that the history holds one discharging and one
 * charging row. The paired band is released after each test.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.BatteryEntity;
import hu.selronia.tibowa.db.BatteryState;

import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Band battery: the band's answer to the battery query is stored (the level the band-low alert shows, the battery history),
 * answers the query's result, and a level at or below the alert level posts the band-low alert the listener forwards;
 * a charged band takes the alert away and starts a charging period in the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class BatteryReadTaskTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    /** The band's battery event (MiBandProtocol.parseBatteryLevel: byte 8 of the data event). */
    private static void bandReports(BandStandIn band, int level) {
        // The characteristic is handed straight to the captured GATT callback, just as the band's
        // notification would be.
        BluetoothGattCharacteristic answer = new BluetoothGattCharacteristic(new UUID(0L, 0L), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The level goes in the last byte, index 8. The byte cast keeps 12 and 80 unchanged, since
        // both are under 128.
        answer.setValue(new byte[]{(byte) 0xf7, 3, 0, 0, 0, 0, 0, 0, (byte) level});
        shadowOf(band.gatt).getGattCallback().onCharacteristicChanged(band.gatt, answer);
        // Handling is posted to the main looper, so the looper is drained before the assertions
        // run.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theReportedLevelIsStoredAnsweredAndALowOneAlerts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BandStandIn band = BandStandIn.pair();
        // The query is sent before the band reports, so the event that follows is taken as its
        // answer.
        BandStandIn.send(() -> MiBandIntentService.readBatteryAndTracker(app));

        bandReports(band, 12);

        assertEquals(12, ServiceLocator.getAppComponent().getPreferences().getInt("pref_battery_level_in_percent", 0));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The result is the most recent broadcast, so the list's last element is read.
        Intent result = sent.get(sent.size() - 1);
        assertEquals("hu.selronia.tibowa.action.READ_BATTERY_AND_TRACKER_RESULT", result.getAction());
        assertEquals(12, result.getIntExtra("hu.selronia.tibowa.extra.READ_BATTERY_AND_TRACKER_RESULT", 0));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // At 12 percent, a notification exists under BatteryReadTask's tag and id.
        assertNotNull(shadowOf(notifications).getNotification(BatteryReadTask.TAG_BATTERY_ALARM, BatteryReadTask.ID_BATTERY_ALARM));

        bandReports(band, 80);

        // At 80 percent, the same notification has been cancelled.
        assertNull(shadowOf(notifications).getNotification(BatteryReadTask.TAG_BATTERY_ALARM, BatteryReadTask.ID_BATTERY_ALARM));
        // The history is read on the database's disk executor and awaited with get, so both
        // inserted rows are visible.
        List<BatteryEntity> history = AppDatabase.appExecutors.diskIO.submit(
                () -> ServiceLocator.getAppComponent().getDatabase().getHealthDao().getHistory()).get();
        assertEquals(2, history.size());
        // (both rows may share a millisecond, so they are matched by level)
        for (BatteryEntity row : history) {
            assertEquals(row.level == 80 ? BatteryState.CHARGING.ordinal() : BatteryState.DISCHARGING.ordinal(), row.state);
        }
        // The check 12 + 80 = 92 confirms both levels are present, whatever order the rows came
        // back in.
        assertEquals(92, history.get(0).level + history.get(1).level);
    }
}
