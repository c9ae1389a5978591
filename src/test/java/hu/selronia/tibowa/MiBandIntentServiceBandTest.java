/*
 * Tests what the band receives when settings or rows are sent, using BandStandIn to echo writes
 * and collect them. Each test pairs the band, stores preferences or database rows, sends the
 * command as the app's screen would, and then inspects the last packets in band.written. Fields
 * are located from the end of each packet, so the tests do not depend on the length of the command
 * prefix.
 */
package hu.selronia.tibowa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import alerts.AppComponent;
import alerts.AppPreferences;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import core.ServiceLocator;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the band gets from the settings and lists it is sent: the profile and lift-wrist schedule, the
 * alarms, the contacts and the do-not-disturb windows, each sent as its screen sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppComponent.class)
public class MiBandIntentServiceBandTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Taken from the app component when the test instance is created.
     */
    private final AppPreferences prefs = ServiceLocator.getAppComponent().getPreferences();

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    private Intent command(String action) {
        // An explicit intent to MiBandIntentService carrying this app's package.
        return new Intent(app, MiBandIntentService.class).setAction(action).setPackage(app.getPackageName());
    }

    @Test
    public void theSavedProfileAndDistanceUnitReachTheBand() {
        BandStandIn band = BandStandIn.pair();
        prefs.putString("pref_user_gender", "FEMALE");
        prefs.putInt("pref_user_height", 160);
        prefs.putInt("pref_user_weight", 55);

        // As UserInfoFragment.sendUserInfo sends it
        BandStandIn.send(() -> MiBandIntentService.startServiceOrStartForegroundService(app, command("hu.selronia.tibowa.action.SET_USER_INFO")));

        byte[] profile = band.written.get(band.written.size() - 1);
        int at = profile.length - 18; // after the command prefix
        // The height is read unsigned because 160 exceeds 127 and is negative as a Java byte; the
        // weight of 55 fits either way.
        assertEquals(160, profile[at + 1] & 0xff);
        assertEquals(55, profile[at + 3]);
        assertEquals(2, profile[at + 13]); // not MALE

        // The distance unit, as DeviceConfigFragment sends it
        prefs.putString("pref_device_distance_unit", "IMPERIAL");
        BandStandIn.send(() -> MiBandIntentService.startServiceOrStartForegroundService(app, command("hu.selronia.tibowa.action.SET_DISTANCE_UNIT")));
        byte[] units = band.written.get(band.written.size() - 1);
        // The cast is needed because 0xa0 does not fit a signed byte.
        assertEquals((byte) 0xa0, units[0]);
        assertEquals(2, units[1]);
    }

    /** Sends the timed lift-wrist window [start, end) (minutes from now) as its alarm does; returns the band's switch and the next alarm. */
    private long[] liftWristAt(BandStandIn band, int startMinutes, int endMinutes) {
        Calendar now = Calendar.getInstance();
        // Milliseconds since local midnight, without the milliseconds of the current second; for
        // example, 10:15:20 gives ((10·60+15)·60+20)·1000 = 36,920,000.
        long ofDay = ((now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE)) * 60L + now.get(Calendar.SECOND)) * 1000L;
        long day = 24 * 3600000L;
        prefs.putString("pref_device_lift_wrist", "TIMED");
        // floorMod wraps the window into one day, so at 00:30 a start of −60 minutes becomes
        // 23:30.
        prefs.putLong("pref_device_lift_wrist_time_start", Math.floorMod(ofDay + startMinutes * 60000L, day));
        prefs.putLong("pref_device_lift_wrist_time_end", Math.floorMod(ofDay + endMinutes * 60000L, day));
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Sent through AndroidBroadcastReceiver, the way the lift-wrist alarm delivers it.
        BandStandIn.send(() -> app.sendBroadcast(new Intent(app, AndroidBroadcastReceiver.class).setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST")));
        byte[] profile = band.written.get(band.written.size() - 1);
        // Returns byte 9 of the profile's last 18 bytes, the band's lift-wrist switch, and the
        // delay from now to the next scheduled alarm.
        return new long[]{profile[profile.length - 18 + 9], shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() - now.getTimeInMillis()};
    }

    @Test
    public void aTimedLiftWristIsOnInItsWindowUntilItsEndAndOffOutsideUntilItsStart() {
        BandStandIn band = BandStandIn.pair();

        long[] inside = liftWristAt(band, -60, 60);
        assertEquals(1, inside[0]);
        // Inside the window, the next alarm is the window's end, 60 minutes ahead; the lower bound
        // allows up to a minute for time passing.
        assertTrue(inside[1] > 59 * 60000L && inside[1] <= 60 * 60000L);

        long[] outside = liftWristAt(band, 30, 90);
        assertEquals(0, outside[0]);
        // Outside the window, the next alarm is its start, 30 minutes ahead.
        assertTrue(outside[1] > 29 * 60000L && outside[1] <= 30 * 60000L);
    }

    @Test
    public void aSavedAlarmReachesTheBandAsItsDaysHourAndMinuteInItsSlot() {
        BandStandIn band = BandStandIn.pair();
        // 7:30 on Mondays and Fridays, the band's slot 3
        AlarmEntity alarm = new AlarmEntity(true, (7 * 60 + 30) * 60000L, 3, "work", true, false, true, false, false, false, true, false);

        // As the alarm editor sends it after the save (AlarmEditFragment)
        BandStandIn.send(() -> MiBandIntentService.setAlarm(app, alarm, true));

        byte[] packet = band.written.get(band.written.size() - 1);
        int p = packet.length - 8; // after the command prefix
        // The last eight bytes are compared whole, so a change in any field's order or encoding
        // fails here.
        assertArrayEquals(new byte[]{0x22, 7, 30, 2, 16, 2, 0, 3}, Arrays.copyOfRange(packet, p, packet.length));
    }

    @Test
    public void theStoredContactsAreSentInOnePacketBetweenStartAndEnd() throws Exception {
        BandStandIn band = BandStandIn.pair();
        // The band's parameters: byte 6 bit 5 = contacts supported, byte 2 bit 3 off = 10-digit numbers
        prefs.putString("pref_device_parameters", "000000000000200000000000000000000000000000");
        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        AppDatabase.appExecutors.diskIO.submit(() -> {
            // Inserted directly with SQL. Anna has _order 0 and Bea has 1, so the band order below
            // follows _order, not the order of insertion.
            database.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO hh_contact (name, phone_number, lookup_key, _order) VALUES (?, ?, ?, ?), (?, ?, ?, ?)",
                    new Object[]{"Bea", "+3620", null, 1, "Anna", "+3630", null, 0});
            return null;
        }).get();
        Intent send = command("hu.selronia.tibowa.action.SET_CONTACTS");
        // Mutable, so the result extra can be filled in when the PendingIntent is sent.
        send.putExtra("hu.selronia.tibowa.extra.PENDING_INTENT", PendingIntent.getBroadcast(app, 0,
                new Intent("hu.selronia.tibowa.action.SET_CONTACTS_RESULT").setPackage(app.getPackageName()),
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        // As CallContactsTask (kind 2) sends it
        BandStandIn.send(() -> MiBandIntentService.startServiceOrStartForegroundService(app, send));

        int n = band.written.size();
        // The last three writes are the start packet, the single contacts packet and the end
        // packet.
        byte[] start = band.written.get(n - 3), contacts = band.written.get(n - 2), end = band.written.get(n - 1);
        int p = start.length - 2; // the command prefix
        assertArrayEquals(new byte[]{-6, 2}, Arrays.copyOfRange(start, p, start.length));
        // The same offset p is used for the end packet, so it must be as long as the start packet.
        assertArrayEquals(new byte[]{-4, -3}, Arrays.copyOfRange(end, p, end.length));
        // header: prefix, -5, count; then per contact (in band order): prefix, -5, name and number lengths, name, number
        assertEquals(2, contacts[p + 1]);
        assertEquals(-5, contacts[p]);
        String text = new String(contacts, StandardCharsets.ISO_8859_1).replace("\0", "");
        // NULs are stripped before searching; Anna must appear, and before Bea.
        assertTrue(text, text.indexOf("Anna") > 0 && text.indexOf("Anna") < text.indexOf("Bea"));
        boolean reported = false;
        // Passes if any result broadcast reported success.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            reported |= "hu.selronia.tibowa.action.SET_CONTACTS_RESULT".equals(broadcast.getAction())
                    && broadcast.getBooleanExtra("hu.selronia.tibowa.extra.SET_CONTACTS_RESULT", false);
        }
        assertTrue(reported);
    }

    @Test
    public void doNotDisturbIsSentOnlyWithAnEnabledWindow() throws Exception {
        BandStandIn band = BandStandIn.pair();
        AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        long hour = 3600000L;
        AppDatabase.appExecutors.diskIO.submit(() -> database.getHealthDao().insertDnd(
                new DndEntity(false, 22 * hour, 7 * hour, "night", true, true, false, true, true, true, true, true, true, true))).get();

        // As DeviceIntentService.startDndService sends it (the DND list after a save)
        BandStandIn.send(() -> DeviceIntentService.startDndService(app));
        int before = band.written.size();

        AppDatabase.appExecutors.diskIO.submit(() -> database.getHealthDao().insertDnd(
                new DndEntity(true, 12 * hour, 13 * hour, "noon", true, true, false, true, true, true, true, true, true, true))).get();
        BandStandIn.send(() -> DeviceIntentService.startDndService(app));

        // Adding an enabled window makes the next send produce exactly one more write.
        assertEquals(before + 1, band.written.size());
    }
}
