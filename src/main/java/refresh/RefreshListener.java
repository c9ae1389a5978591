/*
 * Answers a pull on the blood pressure or sleep screen, chosen by kind. It stops the swipe spinner
 * at once and then starts that screen's band fetch.
 */
package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import alerts.AppConstants;
import alerts.BandResultReceiver;
import alerts.FetchType;
import util.AnimatorPairUtil;
import util.CalendarUtils;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMainFragment;
import hu.selronia.tibowa.ui.sleep.SleepMainFragment;

/**
 * Pull to refresh of the blood pressure (kind 5) and sleep (kind 27) screens: the spinner stops at
 * once (the screen's progress layout shows the fetch) and the screen fetches its data from the band,
 * as TaskDispatcher does for the step and workout screens.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    public final int kind;

    public RefreshListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        // Only kind 5 is blood pressure. Every other kind is treated as the sleep screen, and the
        // cast fails for any other target.
        if (kind == 5) {
            BloodPressureMainFragment fragment = (BloodPressureMainFragment) target;
            fragment.getBinding().swipeRefresh.setRefreshing(false);
            fragment.showLoadingState(FetchType.BLOOD_PRESSURE);
            return;
        }
        SleepMainFragment fragment = (SleepMainFragment) target;
        fragment.getBinding().swipeRefresh.setRefreshing(false);
        // The sleep fetch starts only when the device check passes and sync is on; otherwise the
        // pull just stops the spinner.
        if (AppConstants.isDeviceSupported(fragment.requireActivity(), null) && CalendarUtils.isSyncEnabled()) {
            fragment.setRemainingMillis(AnimatorPairUtil.show(fragment, 2131231134, 2132017257));
            // Only one fetch receiver at a time: the previous one is let go first.
            BandResultReceiver receiver = fragment.getPendingTask();
            if (receiver != null) {
                receiver.release(fragment, true);
                fragment.setPendingTask(null);
            }
            // The new receiver, built for the sleep type, is stored as the screen's pending task
            // so that the next pull can release it.
            fragment.setPendingTask(new BandResultReceiver(fragment, FetchType.SLEEP));
        }
    }
}
