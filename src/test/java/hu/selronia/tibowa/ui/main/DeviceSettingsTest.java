/*
 * Drives the device settings screen reached by tapping the home screen's title. Its pager holds an
 * auth page, a band config page and a profile page, read through the adapter's firstTabRef,
 * secondTabRef and thirdTabRef, while the bottom navigation's three items switch between them. The
 * first test reads the button and menu texts. The second changes height on the profile page and
 * lift wrist on the config page, then checks both the stored preference and the packets
 * BandStandIn recorded as written. Every test pairs a BandStandIn first and releases it
 * afterwards.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import app.binding.ItemCardBinding3;
import app.devices.AuthSettingsFragment;
import app.devices.DeviceConfigFragment;
import app.devices.UserInfoFragment;
import app.sheets.NumberPickerSheet;
import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Device settings and profile, from the home screen's band title: the auth page's buttons and the bottom menu's items
 * say what they do; a value changed on the profile page or the band settings page is stored and sent to the band.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    @After
    public void dropTheBand() {
        // Runs even when a test fails, so the band paired by pair() never carries over into the
        // next test.
        BandStandIn.release();
    }

    @Test
    public void theAuthPageButtonsAndTheBottomMenuItemsHaveWords() {
        BandStandIn.pair();
        MainActivity activity = Taps.start();
        Taps.tap(((MainFragment) Taps.shown(activity)).binding.title);
        DeviceSettingsFragment settings = (DeviceSettingsFragment) Taps.shown(activity);

        // The auth page is the pager's first tab; its buttons' field names differ from their
        // texts, so the asserts pin the text each one shows.
        ItemCardBinding3 auth = ((AuthSettingsFragment) settings.getPagerAdapter().firstTabRef.get()).getBinding();
        assertEquals("Unpair", auth.infoButton.getText().toString());
        assertEquals("Forget", auth.pasteButton.getText().toString());
        assertEquals("Pair", auth.clearButton.getText().toString());
        assertEquals("Standalone", auth.submitButton.getText().toString());
        assertEquals("Diagnostics", auth.helpButton.getText().toString());
        Menu pages = activity.bottomNavigation.getMenu();
        // The bottom menu here is the device settings' own, in page order: index 0 pairing, 1
        // settings, 2 profile; the second test selects pages by these indexes.
        assertEquals("Pairing", pages.getItem(0).getTitle().toString());
        assertEquals("Device settings", pages.getItem(1).getTitle().toString());
        assertEquals("Profile", pages.getItem(2).getTitle().toString());
    }

    @Test
    public void theHeightAndTheLiftWristChangedOnTheirPagesAreStoredAndSent() {
        BandStandIn band = BandStandIn.pair();
        MainActivity activity = Taps.start();
        Taps.tap(((MainFragment) Taps.shown(activity)).binding.title);
        DeviceSettingsFragment settings = (DeviceSettingsFragment) Taps.shown(activity);
        Menu pages = activity.bottomNavigation.getMenu();

        // The profile page: height 180 cm picked in its sheet
        activity.bottomNavigation.setSelectedItemId(pages.getItem(2).getItemId());
        // Idling lets the page switch and the page's creation run before thirdTabRef is read.
        ShadowLooper.idleMainLooper();
        UserInfoFragment profile = (UserInfoFragment) settings.getPagerAdapter().thirdTabRef.get();
        // field3 opens the number sheet, which is then found among the settings fragment's child
        // fragments.
        Taps.tap(profile.binding.field3);
        NumberPickerSheet sheet = (NumberPickerSheet) shown(settings, NumberPickerSheet.class);
        // setValue sets the picker directly; nothing is stored or sent until confirm is tapped.
        sheet.picker.setValue(180);
        // The confirm tap runs inside send, and the one-second idle runs whatever the confirm
        // posted with a delay before send returns.
        BandStandIn.send(() -> {
            Taps.tap(sheet.getView().findViewById(R.id.button_confirm));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        });
        // The value is stored as an int under pref_user_height; the default 0 makes a missing
        // write fail.
        assertEquals(180, ServiceLocator.getAppComponent().getPreferences().getInt("pref_user_height", 0));
        // The height must be in the last packet written: at index length - 18 + 1, the second of
        // its last 18 bytes.
        byte[] sent = band.written.get(band.written.size() - 1);
        // Masking with 0xff reads the byte unsigned, so 180 compares as 180 and not as the signed
        // byte -76.
        assertEquals(180, sent[sent.length - 18 + 1] & 0xff);

        // The band settings page: lift wrist to wake only in its hours
        activity.bottomNavigation.setSelectedItemId(pages.getItem(1).getItemId());
        ShadowLooper.idleMainLooper();
        DeviceConfigFragment config = (DeviceConfigFragment) settings.getPagerAdapter().secondTabRef.get();
        // Counting writes before the tap lets the assert check that exactly one packet went out
        // for this change.
        int before = band.written.size();
        BandStandIn.send(() -> Taps.tap(config.getView().findViewById(R.id.main_lift_wrist_timed)));
        // The timed button stores the name TIMED under pref_device_lift_wrist.
        assertEquals("TIMED", ServiceLocator.getAppComponent().getPreferences().getString("pref_device_lift_wrist", null));
        assertEquals(before + 1, band.written.size());
    }

    /**
     * Returns the first child fragment of host that is an instance of type, or null; the sheet
     * lives in the settings fragment's child manager, not the activity's.
     */
    private static Fragment shown(Fragment host, Class<?> type) {
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment;
        }
        return null;
    }
}
