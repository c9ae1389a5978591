/*
 * Passes three kinds of callback to fragments held in target: swipe-to-refresh, tab setup and a
 * finished location task. onRefresh branches on type. 0 reads the band firmware, 2 starts a step
 * activity fetch, 3 asks for a weather update, and any other value, including 1, starts a workout
 * fetch. onConfigureTab ignores type and always treats target as the watch face main fragment.
 * onComplete expects a runnable that wraps the weather fragment and passes the newest location it
 * can find to that fragment.
 */
package hu.selronia.tibowa.ui.watch_face;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import alerts.AppConstants;
import alerts.FetchType;
import alerts.BandResultReceiver;
import alerts.ServiceResultReceiver;

import util.AnimatorPairUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import util.CalendarUtils;
import app.weather2.WeatherRefreshFragment;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.ui.step.StepMainFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutMainFragment;
import hu.selronia.tibowa.weather.WeatherIntentService;

import java.lang.ref.WeakReference;

/**
 * One class serving several callback interfaces. The type field picks the branch and target is
 * cast to whatever that branch expects, so type and target must be passed as a matching pair.
 * (Library code the shrinker had merged in - Material's relative corner size and the transport
 * runtime's event-store tasks - is left to the libraries.)
 */
public final class TaskDispatcher implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, TabLayoutMediator.TabConfigurationStrategy, OnCompleteListener {
    /**
     * Read only by onRefresh. onConfigureTab and onComplete never look at it.
     */
    public final int type;
    /**
     * Cast anew in each branch, so it must match type: a WatchFaceTransitionHolder that is also a
     * WatchFaceFragment for 0, StepMainFragment for 2, WeatherRefreshFragment for 3 and
     * WorkoutMainFragment otherwise. It must be a WatchFaceMainFragment for tab setup and a
     * WatchFaceRunnable for onComplete.
     */
    public final Object target;

    public TaskDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        WatchFaceMainFragment watchFaceMainFragment = (WatchFaceMainFragment) this.target;
        // Labels the first four tabs by position and keeps a weak reference to each in the
        // fragment's tab holder, so the holder does not keep tabs alive on its own. Positions past
        // 3 get no label and no reference.
        switch (position) {
            case 0:
                tab.setText(2132018388);
                watchFaceMainFragment.tabHolder.firstTab = new WeakReference<>(tab);
                break;
            case 1:
                tab.setText(2132018386);
                watchFaceMainFragment.tabHolder.secondTab = new WeakReference<>(tab);
                break;
            case 2:
                tab.setText(2132018387);
                watchFaceMainFragment.tabHolder.thirdTab = new WeakReference<>(tab);
                break;
            case 3:
                tab.setText(2132017738);
                watchFaceMainFragment.tabHolder.fourthTab = new WeakReference<>(tab);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        switch (this.type) {
            case 0:
                WatchFaceTransitionHolder watchFaceTransitionHolder = (WatchFaceTransitionHolder) this.target;
                // The receiver is registered only while the field is null, so repeated pulls reuse
                // one receiver instead of adding another each time.
                if (watchFaceTransitionHolder.firmwareReceiver == null) {
                    watchFaceTransitionHolder.firmwareReceiver = new WatchFaceFragment.FirmwareResultReceiver((WatchFaceFragment) watchFaceTransitionHolder);
                    ContextCompat.registerReceiver(watchFaceTransitionHolder.getContext(), watchFaceTransitionHolder.firmwareReceiver, new IntentFilter("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT"), 4);
                }
                // The firmware read is requested on every refresh, whether or not the receiver was
                // just created.
                MiBandIntentService.readFirmware(watchFaceTransitionHolder.getContext());
                return;
            case 2:
                StepMainFragment stepMainFragment = (StepMainFragment) this.target;
                // The spinner is stopped before any check, so it also clears when an unsupported
                // device or disabled sync blocks the fetch.
                stepMainFragment.binding.swipeRefresh.setRefreshing(false);
                if (AppConstants.isDeviceSupported(stepMainFragment.requireActivity(), null) && CalendarUtils.isSyncEnabled()) {
                    stepMainFragment.startTime = AnimatorPairUtil.show(stepMainFragment, 2131231134, 2132017257);
                    FetchType fetchType = FetchType.ACTIVITY;
                    stepMainFragment.mode = fetchType;
                    // An earlier receiver is released before a new one replaces it, so the
                    // fragment holds at most one fetch receiver.
                    BandResultReceiver receiver = stepMainFragment.pendingTask;
                    if (receiver != null) {
                        receiver.release(stepMainFragment, true);
                        stepMainFragment.pendingTask = null;
                    }
                    stepMainFragment.pendingTask = new BandResultReceiver(stepMainFragment, fetchType);
                    return;
                }
                return;
            case 3:
                WeatherRefreshFragment weatherRefreshFragment = (WeatherRefreshFragment) this.target;
                // Continues only for current-location weather with a provider set. Every path
                // except the one that starts the weather service stops the spinner.
                if (weatherRefreshFragment.getSettings().useCurrentLocation() && weatherRefreshFragment.getSettings().getLocationProvider() != null) {
                    // checkSelfPermission returns 0 when granted, so this branch runs only when
                    // neither coarse nor fine location is granted. Holding either one is enough to
                    // go on.
                    if (ContextCompat.checkSelfPermission(weatherRefreshFragment.getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(weatherRefreshFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        weatherRefreshFragment.binding.swipeRefresh.setRefreshing(false);
                        weatherRefreshFragment.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
                        return;
                    } else if (AppConstants.isWeatherReady(weatherRefreshFragment.getActivity())) {
                        Context context = weatherRefreshFragment.getContext();
                        weatherRefreshFragment.getSettings();
                        if (AppConstants.canUpdateWeather(context)) {
                            // The service is started in foreground form and told not to show a
                            // weather message. The spinner is left running on this path.
                            Intent intent = new Intent(context, WeatherIntentService.class);
                            intent.setAction("hu.selronia.tibowa.action.WEATHER_CITY_ID");
                            intent.putExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false);
                            ContextCompat.startForegroundService(context, intent);
                            return;
                        }
                        weatherRefreshFragment.binding.swipeRefresh.setRefreshing(false);
                        return;
                    } else {
                        weatherRefreshFragment.binding.swipeRefresh.setRefreshing(false);
                        return;
                    }
                }
                weatherRefreshFragment.binding.swipeRefresh.setRefreshing(false);
                return;
            default:
                // Same flow as the step branch, but the receiver is built for WORKOUT and mode is
                // not set here.
                WorkoutMainFragment workoutMainFragment = (WorkoutMainFragment) this.target;
                workoutMainFragment.binding.swipeRefresh.setRefreshing(false);
                if (AppConstants.isDeviceSupported(workoutMainFragment.requireActivity(), null) && CalendarUtils.isSyncEnabled()) {
                    workoutMainFragment.startTime = AnimatorPairUtil.show(workoutMainFragment, 2131231134, 2132017257);
                    BandResultReceiver workoutReceiver = workoutMainFragment.pendingTask;
                    if (workoutReceiver != null) {
                        workoutReceiver.release(workoutMainFragment, true);
                        workoutMainFragment.pendingTask = null;
                    }
                    workoutMainFragment.pendingTask = new BandResultReceiver(workoutMainFragment, FetchType.WORKOUT);
                    return;
                }
                return;
        }
    }

    @Override
    public void onComplete(Task task) {
        // The target is a WatchFaceRunnable whose own target is the weather fragment.
        WeatherMainFragment weatherMainFragment = (WeatherMainFragment) ((WatchFaceRunnable) this.target).target;
        weatherMainFragment.locationPending = true;
        LocationManager locationManager = weatherMainFragment.locationManager;
        Location location;
        if (locationManager != null) {
            // Of the cached GPS and network fixes, the one with the later elapsed-realtime
            // timestamp wins. A missing fix counts as 0, so a tie, or both fixes missing, keeps
            // the GPS value, which may be null.
            location = locationManager.getLastKnownLocation("gps");
            Location networkLocation = weatherMainFragment.locationManager.getLastKnownLocation("network");
            if ((location != null ? location.getElapsedRealtimeNanos() : 0L) < (networkLocation != null ? networkLocation.getElapsedRealtimeNanos() : 0L)) {
                location = networkLocation;
            }
        } else {
            location = null;
        }
        // The task's location replaces the cached choice only if the task succeeded and its fix is
        // at least as new. Example: cached 100 ns and task 100 ns picks the task, while a task at
        // 90 ns keeps the cached fix.
        if (task.getException() == null && task.getResult() != null) {
            Location lastLocation = (Location) task.getResult();
            if (lastLocation != null && (location == null || lastLocation.getElapsedRealtimeNanos() >= location.getElapsedRealtimeNanos())) {
                location = lastLocation;
            }
        }
        // Called whatever the outcome, with null when no source had a location.
        weatherMainFragment.onLocationResult(location);
    }
}
