/*
 * Exercises CompanionDeviceActivity in two ways: alone, idling the main looper on Robolectric's
 * clock to cross its timeout, and as the step MainActivity starts for a result from the
 * Diagnostics settings. In the second case the test plays the system's part: it calls the
 * association callback the shadow manager kept, records the association, delivers the chooser's
 * result to the step, and then hands the step's result code back to the main activity.
 */
package hu.selronia.tibowa.ui.companion_device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.companion.CompanionDeviceManager;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.CheckBoxPreference;

import hu.selronia.tibowa.BandStandIn;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.Taps;
import hu.selronia.tibowa.ui.main.MainActivity;
import hu.selronia.tibowa.ui.settings.SettingsFragment;
import hu.selronia.tibowa.ui.settings.SettingsScreensTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Companion association: the app asks the system to associate the stored band and takes its answer. */
@RunWith(RobolectricTestRunner.class)
public class CompanionDeviceActivityTest {

    @After
    public void dropTheBand() {
        BandStandIn.release();
    }

    /** With no association result the screen gives up after its 15-second timeout, as cancelled. */
    @Test
    public void withoutAResultTheTimeoutFinishesAsCancelled() {
        CompanionDeviceActivity activity = Robolectric.buildActivity(CompanionDeviceActivity.class).setup().get();
        // After 14 of the 15 seconds the screen is still open; the next single second crosses the
        // deadline, which places the timeout between 14 and 15 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        // Timing out reports RESULT_CANCELED as the screen's result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Settings, Diagnostics, "Companion device": the system's chooser for the band, accepted, checks the entry. */
    @Test
    public void theBandAssociatedFromTheDiagnosticsIsCheckedThere() {
        BandStandIn.pair();
        MainActivity main = Taps.start();
        SettingsFragment root = (SettingsFragment) Taps.more(main, R.id.navigation_fragment_settings);
        Taps.tap(SettingsScreensTest.row(root, main.getString(R.string.pref_screen_title_diagnostic)));
        SettingsFragment diagnostics = (SettingsFragment) Taps.shown(main);
        CheckBoxPreference companion = diagnostics.findPreference("pref_diagnostic_companion_device");
        Taps.tap(SettingsScreensTest.row(diagnostics, companion.getTitle()));

        // Tapping the entry starts the companion step for a result; its intent is reused to build
        // the step, so the step gets the same extras.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        CompanionDeviceActivity step = Robolectric.buildActivity(CompanionDeviceActivity.class, request.intent).setup().get();
        CompanionDeviceManager manager = RuntimeEnvironment.getApplication().getSystemService(CompanionDeviceManager.class);
        // The intent sender passed to onDeviceFound is built from an empty intent; the next line
        // checks only that the step launches it with request code 111.
        shadowOf(manager).getLastAssociationCallback().onDeviceFound(PendingIntent.getActivity(
                RuntimeEnvironment.getApplication(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        // 111 is the request code the step launches the chooser with, and the same code delivers
        // the chooser's answer below.
        assertEquals(111, shadowOf(step).getLastIntentSenderRequest().requestCode);
        // The user chose the band in the system's chooser
        shadowOf(main.getSystemService(CompanionDeviceManager.class)).addAssociation(BandStandIn.MAC);
        // Calling onActivityResult directly plays the system's return from its chooser.
        step.onActivityResult(111, Activity.RESULT_OK, new Intent());
        assertTrue(step.isFinishing());
        // The step's result is passed back to the main activity by hand, against the original
        // request and with no data.
        shadowOf(main).receiveResult(request.intent, shadowOf(step).getResultCode(), null);
        // Idling lets the settings screen handle the result before the check box is read.
        ShadowLooper.idleMainLooper();

        assertTrue(companion.isChecked());
    }
}
