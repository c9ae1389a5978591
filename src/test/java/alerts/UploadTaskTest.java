/*
 * Drives the upload classes through Android broadcasts under Robolectric. The first test adds a
 * headless listener fragment to an activity and creates a watch-face upload task with a timestamp
 * and a file path. It then sends result broadcasts, idling the main looper after each. The
 * listener must see START, DATA and a single END, and the timestamp must end up in the
 * preferences. The second test sets up an uploader by hand as if an upload were already running,
 * then starts another one. The new caller must get END -1, while the running upload's caller hears
 * nothing and its fields stay set.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import core.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A watch-face upload hands the band service's upload states to the screen; a finished one is stored as the day's upload. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    /**
     * A Fragment, so it can join the activity and serve as the task's listener; each callback is
     * recorded as a "STATE data" string so the whole sequence can be compared as one list.
     */
    public static class Screen extends Fragment implements UploadTask.Listener {
        final List<String> calls = new ArrayList<>();
        public void onUploadState(SyncPhase state, int data) { calls.add(state + " " + data); }
    }

    /**
     * setPackage limits delivery to this app, and idling the main looper after each send delivers
     * that broadcast before the next one, so the recorded order follows the send order.
     */
    private static void report(FragmentActivity activity, SyncPhase state, int data) {
        activity.sendBroadcast(new Intent(UploadTask.ACTION_FIRMWARE_RESULT).setPackage(activity.getPackageName())
                .putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE", state)
                .putExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", data));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void uploadStatesReachTheScreenAndTheFinishedUploadIsStored() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();

        // The task is not kept in a variable; the test relies on its construction alone to connect
        // the screen to the result broadcasts.
        new UploadTask(screen, TransferKind.WATCH_FACE, 1_700_000_000_000L, "/cache/temp/wf_upload.bin");
        report(activity, SyncPhase.START, 40_000);
        report(activity, SyncPhase.DATA, 20_000);
        report(activity, SyncPhase.END, 0);
        // A second END follows the first, but the expected list holds one END 0, so nothing after
        // the finishing state may reach the screen.
        report(activity, SyncPhase.END, 0);

        assertEquals(List.of("START 40000", "DATA 20000", "END 0"), screen.calls);
        // The timestamp given to the constructor must be stored as the last upload time; the
        // default 0 would mean it was never written.
        assertEquals(1_700_000_000_000L, ((AppComponent) ServiceLocator.getAppComponent()).getPreferences()
                .getLong("pref_watch_face_upload_last_time", 0));
    }

    /**
     * Registers a receiver for the action that records each state and data pair, using 99 when the
     * data extra is missing. It returns a broadcast PendingIntent that fires the same action.
     * FLAG_MUTABLE lets the sender fill in the result extras when it sends the intent. The request
     * code is the action's length, 19 and 18 for the two actions used here.
     */
    private static PendingIntent caller(Context app, String action, List<String> states) {
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getSerializableExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_STATE") + " "
                        + intent.getIntExtra("hu.selronia.tibowa.extra.FIRMWARE_RESULT_DATA", 99));
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return PendingIntent.getBroadcast(app, action.length(), new Intent(action).setPackage(app.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Test
    public void aSecondUploadIsRefusedToItsCallerWhileTheRunningOneGoesOn() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> running = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // Setting the type, result intent, callback and 20,000 bytes of data by hand puts the
        // uploader in the state of an upload in progress.
        FirmwareUploader uploader = new FirmwareUploader();
        uploader.context = (AppComponent) ServiceLocator.getAppComponent();
        uploader.firmwareType = TransferKind.WATCH_FACE;
        uploader.resultIntent = new Intent();
        uploader.callbackIntent = caller(app, "test.RUNNING_UPLOAD", running);
        uploader.firmwareData = new byte[20_000];

        // The new request brings its own type and caller PendingIntent, so the refusal can be sent
        // to that caller alone.
        uploader.start(new Intent().putExtra("hu.selronia.tibowa.extra.FIRMWARE_TYPE", TransferKind.WATCH_FACE)
                .putExtra("hu.selronia.tibowa.extra.FIRMWARE_CALL_PENDING_INTENT", caller(app, "test.SECOND_UPLOAD", second)));
        ShadowLooper.idleMainLooper();

        // An empty list shows the refusal neither notified nor ended the running upload; the two
        // non-null checks show its data and callback were kept.
        assertEquals(List.of(), running);
        // The refusal arrives as an END state with data -1, not the 99 used for a missing extra.
        assertEquals(List.of("END -1"), second);
        assertNotNull(uploader.firmwareData);
        assertNotNull(uploader.callbackIntent);
    }
}
