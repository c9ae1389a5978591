/*
 * Covers entering a band address by hand. typed() opens the scan sheet from the home, taps its
 * address button, types into the address dialog, presses OK and returns the dialog for checks. A
 * valid address must end up in the preferences and the device cache and lead to a GATT connection
 * on BandStandIn. An invalid one must keep the dialog open with an error on the field.
 */
package hu.selronia.tibowa.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothManager;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import core.ServiceLocator;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.MainContentProvider;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Find a band by its typed address: the scan sheet's address button, a typed address, OK. */
@RunWith(RobolectricTestRunner.class)
public class MainMacAddressDialogFragmentTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    /**
     * Returns the first nav host child fragment of the given type, cast, or null; the scan sheet
     * and the address dialog are both added there.
     */
    private static <T extends Fragment> T open(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.navHostFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    /** Types the address into the dialog the scan sheet's address button opens, and taps OK. */
    private static AlertDialog typed(MainActivity activity, String address) {
        Taps.tap(((MainFragment) Taps.shown(activity)).binding.resetButton);
        // Each one-second idle lets a sheet or dialog transaction finish before the next lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Taps.tap(open(activity, MainDiscoverBottomSheetFragment.class).macAddressButton);
        // requireDialog throws if the fragment has no dialog, so the address dialog must be
        // showing by now.
        AlertDialog dialog = (AlertDialog) open(activity, MainMacAddressDialogFragment.class).requireDialog();
        ((TextInputEditText) dialog.findViewById(R.id.testable_mac_address)).setText(address);
        // OK is clicked directly; whether the dialog closes is left to its own check of the text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return dialog;
    }

    @Test
    public void aTypedAddressIsStoredAsTheBandAndConnected() throws Exception {
        BandStandIn band = BandStandIn.pair();
        // Clearing the cached device keeps macAddress null until the typed address is stored,
        // which the wait relies on.
        ServiceLocator.getDeviceStateCache().saveDevice(null, null);
        // The band's own name, which it gives when connected
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(BandStandIn.MAC)).setName("Mi Band 7");
        Robolectric.setupContentProvider(MainContentProvider.class);
        MainActivity activity = Taps.start();

        typed(activity, BandStandIn.MAC);
        Taps.waitFor(() -> ServiceLocator.getDeviceStateCache().macAddress != null);

        assertEquals(BandStandIn.MAC, ServiceLocator.getAppComponent().getPreferences().getString("pref_mac_address", null));
        // A non-null gatt on the band shows the app opened a GATT connection to the typed address.
        assertNotNull(band.gatt);
    }

    @Test
    public void anAddressThatIsNoBluetoothAddressIsRefused() {
        BandStandIn.pair();
        MainActivity activity = Taps.start();

        // 12:34:56:ZZ has only four groups and holds letters outside hex, so it is not a six-group
        // Bluetooth address.
        AlertDialog dialog = typed(activity, "12:34:56:ZZ");

        assertTrue(dialog.isShowing());
        // The dialog stays open, and the field's error is the invalid-address label.
        assertEquals(activity.getString(R.string.label_mac_address_invalid),
                ((TextInputEditText) dialog.findViewById(R.id.testable_mac_address)).getError().toString());
    }
}
