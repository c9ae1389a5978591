/*
 * Records each FetchCallback call of a fragment as a string, and broadcasts sleep fetch results to
 * a BandResultReceiver built for it. The order of the recorded strings is what is checked. START
 * leads to receiving, DATA to progress, SAVE_START to saving, and END to the data-loaded call.
 * After release, the receiver drops its fragment reference, and a further result changes nothing.
 */
package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Health data sync: a health screen's fetch receiver turns the band service's fetch results into the screen's progress and end. */
@RunWith(RobolectricTestRunner.class)
public class FetchReceiverTest {

    public static class Screen extends Fragment implements FetchCallback {
        /**
         * Entries appear in call order; the labels are only this test's names for each callback.
         */
        final List<String> calls = new ArrayList<>();
        public void onDataLoaded(FetchType type) { calls.add("end " + type); }
        public void updateProgress(int progress) { calls.add("progress " + progress); }
        public void showReceiving() { calls.add("receiving"); }
        public void resetLoadingState() { calls.add("requesting"); }
        public void showLoadingText() { calls.add("saving"); }
        public void hideLoadingIndicator() { calls.add("saved"); }
    }

    /**
     * Every report is of type SLEEP, matching the receiver's type. The data extra is the total on
     * START and the count received on DATA.
     */
    private static void report(FragmentActivity activity, FetchResult state, int data) {
        activity.sendBroadcast(new Intent(BandResultReceiver.ACTION_FETCH_RESULT).setPackage(activity.getPackageName())
                .putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_STATE", state)
                .putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_TYPE", FetchType.SLEEP)
                .putExtra("hu.selronia.tibowa.extra.FETCH_RESULT_DATA", data));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fetchResultsDriveTheScreenUntilItLetsGo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen();
        activity.getSupportFragmentManager().beginTransaction().add(screen, "screen").commitNow();

        BandResultReceiver receiver = new BandResultReceiver(screen, FetchType.SLEEP);
        // START carries the total, 8 here, which later progress is measured against; it yields
        // only the receiving call.
        report(activity, FetchResult.START, 8);
        // A count of 2 out of 8 gives 2 * 100 / 8 = 25, and the next report of 8 gives 100.
        report(activity, FetchResult.DATA, 2);
        report(activity, FetchResult.DATA, 8);
        report(activity, FetchResult.SAVE_START, 8);
        // Neither the requesting call nor the saved call appears anywhere in this sequence.
        report(activity, FetchResult.END, 0);
        assertEquals(List.of("receiving", "progress 25", "progress 100", "saving", "end SLEEP"), screen.calls);

        // After release with true, the receiver's fragment reference is null.
        receiver.release(screen, true);
        assertNull(receiver.fragmentRef);
        // Once released, an END report no longer reaches the screen, so the list stays at five
        // entries.
        report(activity, FetchResult.END, 0);
        assertEquals(5, screen.calls.size());
    }
}
