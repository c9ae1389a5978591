package hu.selronia.tibowa.ui.watch_face;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import alerts.AppConstants;
import alerts.FetchType;
import alerts.ServiceResultReceiver;

import util.AnimatorPairUtil;
import cursor.CursorCallback;
import eventstore.EventRepository;
import eventstore.EventStore;
import eventstore.MetricsCursorReader;
import eventstore.MetricsStore;
import metrics.MetricsSnapshot;
import query.StoreFunction;
import shape.CornerTransform;
import shape.CornerValue;
import shape.RelativeCornerValue;
import sync.CriticalTask;
import tab.TabConfigurator;
import tab.TabEntry;
import transport.TransportEntry;
import upload.MetricsReset;
import upload.WorkInitializer;
import util.CalendarUtils;
import app.weather2.WeatherRefreshFragment;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.db.AppComponent;
import hu.selronia.tibowa.ui.step.StepMainFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutMainFragment;
import hu.selronia.tibowa.weather.WeatherIntentService;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * One class serving several callback interfaces. The type field picks the branch and target is
 * cast to whatever that branch expects, so type and target must be passed as a matching pair.
 */
public final class TaskDispatcher implements androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener, TabConfigurator, OnCompleteListener, CriticalTask, CornerTransform {
    public final int type;
    public final Object target;

    public TaskDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Gives the four pager tabs their titles and keeps weak references to them so the fragment
     * does not keep tab views alive. Positions beyond 3 are ignored.
     */
    @Override
    public void configureTab(TabEntry tab, int position) {
        WatchFaceMainFragment watchFaceMainFragment = (WatchFaceMainFragment) this.target;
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

    /**
     * Swipe-to-refresh handler. Type 0 reads firmware, 2 fetches steps, 3 fetches weather, and any
     * other type fetches workouts.
     */
    @Override
    public void onRefresh() {
        switch (this.type) {
            case 0:
                WatchFaceTransitionHolder watchFaceTransitionHolder = (WatchFaceTransitionHolder) this.target;
                // The firmware receiver is registered only once, so repeated refreshes do not
                // stack duplicate receivers.
                if (watchFaceTransitionHolder.firmwareReceiver == null) {
                    watchFaceTransitionHolder.firmwareReceiver = new ServiceResultReceiver(watchFaceTransitionHolder);
                    ContextCompat.registerReceiver(watchFaceTransitionHolder.getContext(), watchFaceTransitionHolder.firmwareReceiver, new IntentFilter("hu.selronia.tibowa.action.READ_FIRMWARE_RESULT"), 4);
                }
                MiBandIntentService.readFirmware(watchFaceTransitionHolder.getContext());
                return;
            case 2:
                StepMainFragment stepMainFragment = (StepMainFragment) this.target;
                stepMainFragment.binding.swipeRefresh.setRefreshing(false);
                if (AppConstants.isDeviceSupported(stepMainFragment.requireActivity(), null) && CalendarUtils.isSyncEnabled()) {
                    stepMainFragment.startTime = AnimatorPairUtil.show(stepMainFragment, 2131231134, 2132017257);
                    FetchType fetchType = FetchType.ACTIVITY;
                    stepMainFragment.mode = fetchType;
                    // The previous receiver is released before a new one replaces it, so only one
                    // fetch result listener stays active.
                    ServiceResultReceiver receiver = stepMainFragment.pendingTask;
                    if (receiver != null) {
                        receiver.release(stepMainFragment, true);
                        stepMainFragment.pendingTask = null;
                    }
                    stepMainFragment.pendingTask = new ServiceResultReceiver(stepMainFragment, fetchType);
                    return;
                }
                return;
            case 3:
                WeatherRefreshFragment weatherRefreshFragment = (WeatherRefreshFragment) this.target;
                if (weatherRefreshFragment.getSettings().useCurrentLocation() && weatherRefreshFragment.getSettings().getLocationProvider() != null) {
                    // The permission request happens only when both coarse and fine location are
                    // denied. The spinner is stopped first, because no refresh will end it.
                    if (ContextCompat.checkSelfPermission(weatherRefreshFragment.getActivity(), "android.permission.ACCESS_COARSE_LOCATION") != 0 && ContextCompat.checkSelfPermission(weatherRefreshFragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                        weatherRefreshFragment.binding.swipeRefresh.setRefreshing(false);
                        weatherRefreshFragment.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1);
                        return;
                    } else if (AppConstants.isWeatherReady(weatherRefreshFragment.getActivity())) {
                        Context context = weatherRefreshFragment.getContext();
                        weatherRefreshFragment.getSettings();
                        if (AppConstants.canUpdateWeather(context)) {
                            Intent intent = new Intent(context, WeatherIntentService.class);
                            intent.setAction("hu.selronia.tibowa.action.WEATHER_CITY_ID");
                            intent.putExtra("hu.selronia.tibowa.extra.WEATHER_SHOW_WEATHER_MESSAGE", false);
                            ContextCompat.startForegroundService(context, intent);
                            return;
                        }
                        return;
                    } else {
                        weatherRefreshFragment.binding.swipeRefresh.setRefreshing(false);
                        return;
                    }
                }
                weatherRefreshFragment.binding.swipeRefresh.setRefreshing(false);
                return;
            default:
                WorkoutMainFragment workoutMainFragment = (WorkoutMainFragment) this.target;
                workoutMainFragment.binding.swipeRefresh.setRefreshing(false);
                if (AppConstants.isDeviceSupported(workoutMainFragment.requireActivity(), null) && CalendarUtils.isSyncEnabled()) {
                    workoutMainFragment.startTime = AnimatorPairUtil.show(workoutMainFragment, 2131231134, 2132017257);
                    ServiceResultReceiver workoutReceiver = workoutMainFragment.pendingTask;
                    if (workoutReceiver != null) {
                        workoutReceiver.release(workoutMainFragment, true);
                        workoutMainFragment.pendingTask = null;
                    }
                    workoutMainFragment.pendingTask = new ServiceResultReceiver(workoutMainFragment, FetchType.WORKOUT);
                    return;
                }
                return;
        }
    }

    @Override
    public CornerValue transform(CornerValue cornerValue) {
        RectF rectF;
        // Converts an absolute corner size into a fraction of the rect's shorter side. Example: 20
        // on a 100x200 rect becomes 0.2. Corners that are already relative pass through unchanged.
        return cornerValue instanceof RelativeCornerValue ? (RelativeCornerValue) cornerValue : new RelativeCornerValue(cornerValue.getSize(rectF = (RectF) this.target) / Math.min(rectF.width(), rectF.height()));
    }

    @Override
    public Object execute() {
        Object obj = this.target;
        switch (this.type) {
            case 5:
                EventStore eventStore = (EventStore) (MetricsStore) obj;
                int defaultFlags = MetricsSnapshot.DEFAULT_FLAGS;
                AppComponent component = new AppComponent(4);
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = eventStore.getDatabase();
                // The read runs inside a transaction so the snapshot is consistent. endTransaction
                // in finally rolls back if the read throws.
                database.beginTransaction();
                try {
                    MetricsSnapshot snapshot = (MetricsSnapshot) EventStore.readCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new MetricsCursorReader(eventStore, hashMap, component, 2));
                    database.setTransactionSuccessful();
                    return snapshot;
                } finally {
                    database.endTransaction();
                }
            case 6:
                EventStore eventStore2 = (EventStore) (EventRepository) obj;
                // Events older than maxAgeMs are first counted per transport, then deleted inside
                // the same transaction, so the counts match the rows removed.
                long cutoff = eventStore2.clock.getTime() - eventStore2.config.maxAgeMs;
                SQLiteDatabase database2 = eventStore2.getDatabase();
                database2.beginTransaction();
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    EventStore.readCursor(database2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr), new CursorCallback(eventStore2, 1));
                    int delete = database2.delete("events", "timestamp_ms < ?", strArr);
                    database2.setTransactionSuccessful();
                    return Integer.valueOf(delete);
                } finally {
                    database2.endTransaction();
                }
            case 7:
                EventStore store = (EventStore) ((MetricsReset) obj).store;
                SQLiteDatabase database3 = store.getDatabase();
                database3.beginTransaction();
                try {
                    // The dropped-event counters are cleared together with stamping the upload
                    // time, so either both change or neither does.
                    database3.compileStatement("DELETE FROM log_event_dropped").execute();
                    database3.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime()).execute();
                    database3.setTransactionSuccessful();
                    return null;
                } finally {
                    database3.endTransaction();
                }
            default:
                WorkInitializer initializer = (WorkInitializer) obj;
                for (TransportEntry entry : (Iterable<TransportEntry>) ((EventStore) initializer.eventStore).runQuery(new StoreFunction(10))) {
                    initializer.scheduler.schedule(entry, 1, false);
                }
                return null;
        }
    }

    /**
     * Picks the newest of the GPS last-known location, the network last-known location, and the
     * task result, by elapsed-realtime age. A missing fix counts as 0, so any present fix wins.
     */
    @Override
    public void onComplete(Task task) {
        WeatherMainFragment weatherMainFragment = (WeatherMainFragment) ((WatchFaceRunnable) this.target).target;
        weatherMainFragment.locationPending = true;
        LocationManager locationManager = weatherMainFragment.locationManager;
        Location location;
        if (locationManager != null) {
            location = locationManager.getLastKnownLocation("gps");
            Location networkLocation = weatherMainFragment.locationManager.getLastKnownLocation("network");
            if ((location != null ? location.getElapsedRealtimeNanos() : 0L) < (networkLocation != null ? networkLocation.getElapsedRealtimeNanos() : 0L)) {
                location = networkLocation;
            }
        } else {
            location = null;
        }
        if (task.getException() == null && task.getResult() != null) {
            Location lastLocation = (Location) task.getResult();
            // On a tie, the task result is preferred over the cached providers.
            if (lastLocation != null && (location == null || lastLocation.getElapsedRealtimeNanos() >= location.getElapsedRealtimeNanos())) {
                location = lastLocation;
            }
        }
        weatherMainFragment.onLocationResult(location);
    }
}
