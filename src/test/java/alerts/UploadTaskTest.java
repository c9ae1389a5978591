/*
 * Checks that an UploadTask built for a fragment passes SyncPhase broadcasts on to that fragment
 * as onUploadState calls. It also checks that a finished upload stores the task's time under
 * pref_watch_face_upload_last_time. The fragment is attached to a started activity before the task
 * is created, and every broadcast is followed by a looper idle so that delivery happens in order.
 */
package alerts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A watch-face upload hands the band service's upload states to the screen; a finished one is stored as the day's upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    /**
     * Records each callback as "PHASE data", so the order and payloads are checked with one list
     * comparison.
     */
    public static class Screen extends Fragment implements UploadTask.Listener {
        final List<String> calls = new ArrayList<>();
        public void onUploadState(SyncPhase state, int data) { calls.add(state + " " + data); }
    }

    private static void report(FragmentActivity activity, SyncPhase state, int data) {
        // setPackage limits the broadcast to this app. The two extras carry the phase and its
        // number.
        activity.sendBroadcast(new Intent(UploadTask.ACTION_FIRMWARE_RESULT).setPackage(activity.getPackageName())
                .putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", state)
                .putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", data));
        // Broadcast delivery waits on the main looper; without this idle the call list would still
        // be empty when the assertion runs.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadStatesReachTheScreenAndTheFinishedUploadIsStored() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen();
        // commitNow attaches the fragment synchronously, so it is live before it is handed to
        // UploadTask.
        activity.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();

        new UploadTask(screen, TransferKind.WATCH_FACE, 1_700_000_000_000L, "/cache/temp/wf_upload.bin");
        report(activity, SyncPhase.START, 40_000);
        report(activity, SyncPhase.DATA, 20_000);
        report(activity, SyncPhase.END, 0);
        // A second END is sent, but the expected list holds only one END, so nothing after the
        // first END reaches the screen.
        report(activity, SyncPhase.END, 0);

        assertEquals(List.of("START 40000", "DATA 20000", "END 0"), screen.calls);
        // The stored time is the value given to the constructor.
        assertEquals(1_700_000_000_000L, ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                .getLong("pref_watch_face_upload_last_time", 0));
    }
}
