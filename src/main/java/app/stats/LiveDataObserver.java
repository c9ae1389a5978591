/*
 * One Observer class shared by many screens: the kind given to the constructor picks which branch
 * of onChanged runs, and target is cast to the screen, adapter or LiveData that branch updates.
 * Each branch turns the new value into UI changes, such as filling the alarm and do-not-disturb
 * edit forms, refreshing lists and adapters, resetting a one-shot flag or showing weather content.
 * The default branch handles the weather map switch. It resizes the map, runs a chain of checks on
 * the installed app before letting the switch stay on, then stores the result, and when the switch
 * ends up off it clears the saved weather location and settings.
 */
package app.stats;

import timeutil.DurationFormatter;

import alerts.AppComponent;
import alerts.AppConstants;
import alerts.AppPreferences;
import alerts.RetryTask;
import alerts.StringDecoder;

import app.ads.AdsBaseActivity;
import app.binding.SettingsBinding5;
import app.binding.SettingsBinding6;
import app.devices.WatchFaceListAdapter;
import app.dispatch2.CorrectionListFragment;
import app.dispatch2.DeferredTask;
import app.dispatch2.FilterFragment;
import app.dispatch2.NotificationAdapter;
import app.dispatch2.TextSettingsFragment;
import app.ui.action.CallContactsTask;
import app.weather2.WeatherMapFragment;
import app.weather2.WeatherRefreshFragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.PagingData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.ServiceLocator;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.LoadMode;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.db.NotificationMatchMode;
import hu.selronia.tibowa.model.WatchFaceModel;
import hu.selronia.tibowa.ui.alarm.AlarmEditFragment;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.dnd.DndEditFragment;
import hu.selronia.tibowa.ui.main.MainFragmentSetting;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceSettingDialogFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditResourceFragment;
import hu.selronia.tibowa.ui.watch_face.WatchFaceTransitionHolder;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class LiveDataObserver implements Observer {
    /**
     * Kinds handled explicitly are 0, 2, 3, 5, 6, 8 to 12, 14, 16 and 17. Any other value,
     * including 1, 4, 7, 13 and 15, reaches the default branch, which casts target to
     * WeatherMapFragment.
     */
    public final int kind;
    public final Object target;

    public LiveDataObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                AlarmEntity entity0 = (AlarmEntity) value;
                AlarmEditFragment fragment0 = (AlarmEditFragment) this.target;
                // A null alarm ends editing. Otherwise the time field is formatted using the
                // device's 12 or 24 hour setting.
                if (entity0 == null) {
                    fragment0.finishEditing();
                    break;
                } else {
                    fragment0.binding.nameInput.setText(
                            DateFormat.getTimeFormat(fragment0.getContext())
                                    .format(DurationFormatter
                                            .toDateToday(null, entity0.getTime())));
                    // Day flags come from the view model's alarm, not from the observed value, and
                    // are passed Sunday first together with the seven toggles and the fragment's
                    // calendar.
                    AlarmEntity entity1 = (AlarmEntity) fragment0.viewModel.alarm.getValue();
                    SettingsBinding5 binding0 = fragment0.binding;
                    DurationFormatter.updateDayToggles(binding0.toggleOne, binding0.toggleTwo, binding0.toggleThree, binding0.toggleFour, binding0.toggleFive, binding0.toggleSix, binding0.toggleSeven, fragment0.calendar, entity1.isDaySunday(), entity1.isDayMonday(), entity1.isDayTuesday(), entity1.isDayWednesday(), entity1.isDayThursday(), entity1.isDayFriday(), entity1.isDaySaturday());
                    break;
                }
            case 2:
                CallContactsEditFragment fragment4 = (CallContactsEditFragment) this.target;
                // Guessed: ActionUtils.clear (nowhere) empties the list the search shows.
                fragment4.contacts.clear();
                CallContactsTask task1 = new CallContactsTask(fragment4, 0);
                // Waits the platform's long animation duration before CallContactsTask kind 0 runs
                // on the container.
                fragment4.binding.container.postDelayed(task1,
                        (long) fragment4.getResources().getInteger(android.R.integer.config_longAnimTime));
                break;
            case 3:
                // Works as a one-shot reset: whenever the observed value turns true, the target
                // LiveData is set back to false; false values change nothing.
                if (((Boolean) value).booleanValue()) {
                    ((MutableLiveData) this.target).setValue(false);
                    break;
                }
                break;
            case 5:
                DndEditFragment dndEditFragment = (DndEditFragment) this.target;
                DndEntity entity = (DndEntity) value;
                // Start and end times are formatted like the alarm time; the day flags below are
                // read from the view model's entity, not from the observed value.
                dndEditFragment.binding.alarmInput.setText(DateFormat.getTimeFormat(dndEditFragment.getContext()).format(DurationFormatter.toDateToday(null, entity.getTimeStart())));
                dndEditFragment.binding.notificationInput.setText(DateFormat.getTimeFormat(dndEditFragment.getContext()).format(DurationFormatter.toDateToday(null, entity.getTimeEnd())));
                DndEntity entity2 = (DndEntity) dndEditFragment.viewModel.dndLiveData.getValue();
                SettingsBinding6 settingsPage = dndEditFragment.binding;
                DurationFormatter.updateDayToggles(settingsPage.mondayToggle, settingsPage.tuesdayToggle, settingsPage.wednesdayToggle, settingsPage.thursdayToggle, settingsPage.fridayToggle, settingsPage.saturdayToggle, settingsPage.sundayToggle, dndEditFragment.calendar, entity2.isDaySunday(), entity2.isDayMonday(), entity2.isDayTuesday(), entity2.isDayWednesday(), entity2.isDayThursday(), entity2.isDayFriday(), entity2.isDaySaturday());
                break;
            case 6:
                MainFragmentSetting mainFragmentSetting0 = (MainFragmentSetting) this.target;
                WatchFaceListAdapter adapter0 = mainFragmentSetting0.adapter;
                // The adapter holds its fragment weakly; if the fragment is gone, nothing is
                // submitted. After the view model's state list is submitted, showView runs on the
                // empty view only while that view is not already visible.
                if (adapter0.fragment != null && adapter0.fragment.get() != null) {
                    adapter0.submitList((List) ((MainFragmentSetting) adapter0.fragment.get()).viewModel.stateHolder.getValue());
                    if (((MainFragmentSetting) adapter0.fragment.get()).binding.emptyView.getVisibility() != View.VISIBLE) {
                        ((MainFragmentSetting) adapter0.fragment.get()).showView(((MainFragmentSetting) adapter0.fragment.get()).binding.emptyView);
                        break;
                    }
                }
                break;
            case 8:
                CorrectionListFragment correctionListFragment = (CorrectionListFragment) this.target;
                // Kinds 8, 9 and 10 ignore the observed value and only ask the target fragment to
                // refresh, passing true.
                correctionListFragment.updateList(true);
                break;
            case 9:
                FilterFragment filterFragment = (FilterFragment) this.target;
                filterFragment.refreshChips(true);
                break;
            case 10:
                TextSettingsFragment textSettingsFragment = (TextSettingsFragment) this.target;
                textSettingsFragment.updateUi(true);
                break;
            case 11:
                List<NotificationGroupEntity> list = (List<NotificationGroupEntity>) value;
                NotificationAdapter adapter1 = (NotificationAdapter) this.target;
                NotificationFragment notificationFragment0 = (NotificationFragment) adapter1.fragmentRef.get();
                // Updates only once the fragment's lifecycle is at least CREATED. The adapter's
                // items are then replaced wholesale by the new list and redrawn with
                // notifyDataSetChanged.
                if (((LifecycleRegistry) notificationFragment0.getLifecycle()).getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)) {
                    adapter1.items.clear();
                    adapter1.items.addAll(list);
                    NotificationMatchMode notificationMatchMode =
                            NotificationMatchMode.NORMAL;
                    // For users who are not premium, a placeholder group with id -9999 is inserted
                    // at index 0 when the list has zero or one entries, otherwise at index 1. For
                    // example, three groups become group, placeholder, group, group.
                    if (!ServiceLocator.getAppComponent().getPreferences().isPremium()) {
                        adapter1.items.add(list.size() <= 1 ? 0 : 1,
                                new NotificationGroupEntity(-9999L, "", false, null, false, false, true,
                                        true, false, 0, 0, 0, true, true, false, false, false,
                                        0, false, LoadMode.AUTO.name(), notificationMatchMode.name(),
                                        true, true, false, true, true, false, "", "", false, true,
                                        true, false, 0));
                    }
                    adapter1.notifyDataSetChanged();
                    ((NotificationFragment) adapter1.fragmentRef.get())
                            .animateFab(((NotificationFragment) adapter1.fragmentRef.get())
                                    .binding.fab);
                }
                break;
            case 12:
                BottomSheetWatchFaceSettingDialogFragment fragment5 =
                        (BottomSheetWatchFaceSettingDialogFragment) this.target;
                // Any selected id other than R.id.alternative yields "DEFAULT".
                int selectedId = ((Integer) value).intValue();
                fragment5.getClass();
                if (selectedId == R.id.alternative) {
                    fragment5.viewModel.uploadMethod.setValue("ALTERNATIVE");
                } else {
                    fragment5.viewModel.uploadMethod.setValue("DEFAULT");
                }
                break;
            case 14:
                WatchFaceModel model = (WatchFaceModel) value;
                WatchFaceEditResourceFragment fragment8 = ((WatchFaceEditResourceFragment) this.target);
                // While the binding exists, all three adapters are rebuilt and attached each time
                // the model changes. Each holds a weak reference back to the fragment and gets its
                // own ItemComparator kind: 28 for fonts, 27 for resources and 29 for folders.
                if (fragment8.binding != null) {
                    fragment8.fontListAdapter = new WatchFaceListAdapter(new ItemComparator(28),
                            2);
                    fragment8.fontListAdapter.fragment = new WeakReference<>(fragment8);
                    fragment8.binding.fontList.setAdapter(fragment8.fontListAdapter);

                    fragment8.resourceListAdapter = new WatchFaceListAdapter(new ItemComparator(27),
                            1);
                    fragment8.resourceListAdapter.fragment = new WeakReference<>(fragment8);
                    fragment8.binding.resourceList.setAdapter(fragment8.resourceListAdapter);

                    fragment8.folderListAdapter =
                            new hu.selronia.tibowa.ui.watch_face.WatchFaceListAdapter(new ItemComparator(29));
                    fragment8.folderListAdapter.fragmentRef = new WeakReference<>(fragment8);
                    fragment8.binding.folderList.setAdapter(fragment8.folderListAdapter);
                }
                // Null checks cover the case where the binding was null and the adapters were
                // never created, so the model goes only to adapters that exist.
                if (fragment8.fontListAdapter != null) {
                    fragment8.fontListAdapter.submitModel(model);
                }
                if (fragment8.resourceListAdapter != null) {
                    fragment8.resourceListAdapter.submitModel(model);
                }
                if (fragment8.folderListAdapter != null) {
                    fragment8.folderListAdapter.buildItems(model);
                    break;
                }
                break;
            case 16:
                WatchFaceTransitionHolder watchFaceTransitionHolder =
                        (WatchFaceTransitionHolder) this.target;
                SwipeRefreshLayout swipeRefreshLayout2 = watchFaceTransitionHolder.binding.swipeRefresh;
                // Stops the pull-to-refresh spinner, then submits the view model's resources, not
                // the observed value, as one static PagingData tied to the view lifecycle.
                if (swipeRefreshLayout2.isRefreshing()) {
                    swipeRefreshLayout2.setRefreshing(false);
                }
                watchFaceTransitionHolder.adapter.submitData(watchFaceTransitionHolder.getViewLifecycleOwner()
                        .getLifecycle(), PagingData.from((List)
                        watchFaceTransitionHolder.viewModel.resources.getValue()));
                watchFaceTransitionHolder.animateView(watchFaceTransitionHolder.binding.content);
                break;
            case 17:
                WeatherRefreshFragment weatherRefreshFragment =
                        (WeatherRefreshFragment) this.target;
                // Acts only while the fragment is added, not being removed, still loading and has
                // a location. The content, error, progress and provider views are hidden first.
                if (weatherRefreshFragment.isAdded() && !weatherRefreshFragment.isRemoving() &&
                        ((Boolean) weatherRefreshFragment.viewModel.loading.getValue()).booleanValue() &&
                        weatherRefreshFragment.viewModel.location != null) {
                    weatherRefreshFragment.binding.content.setVisibility(View.GONE);
                    weatherRefreshFragment.binding.errorView.setVisibility(View.INVISIBLE);
                    weatherRefreshFragment.binding.progress.setVisibility(View.INVISIBLE);
                    weatherRefreshFragment.binding.providerInfo.setVisibility(View.INVISIBLE);
                    weatherRefreshFragment.binding.providerIcon.setVisibility(View.INVISIBLE);
                    // With at least one provider, the icon is chosen by provider name, and an
                    // unknown name keeps the current icon. The content is then shown again, and
                    // DeferredTask kind 24 is posted after the platform's medium animation time.
                    if (!((List) weatherRefreshFragment.viewModel.providerList.getValue()).isEmpty()) {
                        String string = (String) weatherRefreshFragment.viewModel.providerName.getValue();
                        string.getClass();
                        if (string.equals("OPEN_WEATHER_MAP")) {
                            weatherRefreshFragment.binding.providerIcon.setImageResource(R.drawable.open_weather_map_50);
                        } else if (string.equals("ACCU_WEATHER")) {
                            weatherRefreshFragment.binding.providerIcon.setImageResource(R.drawable.accu_weather_50);
                        }
                        weatherRefreshFragment.binding.content.setVisibility(View.VISIBLE);
                        weatherRefreshFragment.getView()
                                .postOnAnimationDelayed(new DeferredTask(weatherRefreshFragment, 24),
                                        (long) weatherRefreshFragment.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                        break;
                    }
                }
                break;
            default:
                Boolean b = (Boolean) value;
                WeatherMapFragment weatherMapFragment = ((WeatherMapFragment) this.target);
                // When turning on, the map is requested asynchronously, with the fragment as
                // callback, only if none is loaded yet. The container weight is then 1 to show the
                // map or 0 to hide it.
                if (b && weatherMapFragment.map == null) {
                    weatherMapFragment.binding.mapView.getMapAsync(weatherMapFragment);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                        weatherMapFragment.binding.mapContainer.getLayoutParams();
                layoutParams.weight = b.booleanValue() ? 1.0f : 0.0f;
                weatherMapFragment.binding.mapContainer.setLayoutParams(layoutParams);
                // Enabling only stands when the installed app passes the integrity checks below
                integrityCheck:
                if (b) {
                    // Leaving the failed block by any route forces the switch off below; only the
                    // branch that breaks out of integrityCheck keeps it on.
                    AdsBaseActivity activity = (AdsBaseActivity) weatherMapFragment.requireActivity();
                    failed:
                    {
                        try {
                            ApplicationInfo applicationInfo = activity.getPackageManager()
                                    .getApplicationInfo(activity.getPackageName(), 0);
                            // Fails when the manifest application name is set but is not part of
                            // the app component's class name, or when the app component class
                            // differs from the running Application class. Either case saves a null
                            // device state before giving up.
                            if (applicationInfo != null && applicationInfo.name != null && !ServiceLocator.getAppComponent()
                                    .getClass().getCanonicalName().contains(applicationInfo.name)
                                    || !ServiceLocator.getAppComponent().getClass().equals(activity.getApplication().getClass())) {
                                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                                break failed;
                            }
                            String className = applicationInfo.className;
                            String packagePrefix = AppConstants.packagePrefix;
                            // Both the manifest class name and the app component's package must
                            // start with the configured prefix.
                            if (!className.startsWith(packagePrefix)
                                    || !ServiceLocator.getAppComponent().getClass().getPackage().getName().startsWith(packagePrefix)) {
                                ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                                break failed;
                            }
                        } catch (Exception e) {
                            break failed;
                        }
                        // Each probe runs only if the one before it threw. If the first class
                        // loads, or the second, or both the third and fourth, control leaves the
                        // failed block normally and the switch is turned off. Only when all of
                        // these lookups fail does the reflective check run.
                        try {
                            Class.forName(AppConstants.firstProbeClass);
                        } catch (Exception e1) {
                            try {
                                Class.forName(AppConstants.secondProbeClass);
                            } catch (Exception e2) {
                                try {
                                    Class.forName(AppConstants.thirdProbeClass, false, activity.getClass().getClassLoader());
                                    Class.forName(AppConstants.fourthProbeClass, false, activity.getClass().getClassLoader());
                                } catch (Exception e3) {
                                    try {
                                        // Reads package info reflectively through names decoded at
                                        // run time, takes the first entry of one of its array
                                        // fields, and calls a method on it to get its characters.
                                        Object infoObject = PackageManager.class
                                                .getMethod(StringDecoder.decode(3,
                                                        new byte[]{}), String.class, int.class)
                                                .invoke(activity.getPackageManager(), activity.getPackageName(), 64);
                                        Object[] entries = (Object[]) infoObject.getClass()
                                                .getDeclaredField(StringDecoder.decode(3,
                                                        new byte[]{}))
                                                .get(infoObject);
                                        char[] entryChars = (char[]) Class.forName(StringDecoder.decode(3,
                                                        new byte[]{}))
                                                .getDeclaredMethod(StringDecoder.decode(3,
                                                        new byte[]{}), null)
                                                .invoke(entries[0], null);
                                        // If bit 2 of the application flags is set, a null device
                                        // state is saved and the check fails. Otherwise the
                                        // characters at positions 700 and 1130 must equal the
                                        // first characters of two string resources for the check
                                        // to pass. An exception anywhere in this block also fails
                                        // the check.
                                        if ((2 & activity.getPackageManager()
                                                .getApplicationInfo(activity.getPackageName(), 0).flags) != 0) {
                                            ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                                        } else {
                                            if (entryChars[700] == activity.getString(2132018018).charAt(0)
                                                    && entryChars[1130] == activity.getString(2132018013).charAt(0)) {
                                                break integrityCheck;
                                            }
                                            ServiceLocator.getDeviceStateCache().saveDevice(null, null);
                                        }
                                    } catch (Exception e4) {
                                        // any failure here leaves the feature disabled
                                    }
                                }
                            }
                        }
                    }
                    // Reached on every failed path: the switch is forced off and loading is set to
                    // false.
                    b = false;
                    weatherMapFragment.viewModel.loading.setValue(b);
                }
                // Nothing is stored until the view model reports it is ready; then the final
                // switch state is saved under AppPreferences.reminderKey.
                if (weatherMapFragment.viewModel.isReady()) {
                    weatherMapFragment.getAppSettings().putBoolean(AppPreferences.reminderKey, b);
                    if (!b) {
                        // Turning off clears the saved city, coordinates, both sync times and the
                        // weight key, resets the location, and queues RetryTask kind 8 on the
                        // database disk executor.
                        weatherMapFragment.getAppSettings().remove("pref_weather_city_id");
                        weatherMapFragment.getAppSettings().remove("pref_weather_city_name");
                        weatherMapFragment.viewModel.location.setValue(null);
                        weatherMapFragment.getAppSettings().remove("pref_weather_latitude");
                        weatherMapFragment.getAppSettings().remove("pref_weather_longitude");
                        weatherMapFragment.getAppSettings().remove("pref_weather_sync_provider_last_time");
                        weatherMapFragment.getAppSettings().remove("pref_weather_sync_device_last_time");
                        weatherMapFragment.getAppSettings().remove(AppPreferences.weightKey);
                        com.bumptech.glide.lPt1.n();
                        ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getClass();
                        AppDatabase.appExecutors.diskIO.execute(new RetryTask(8));
                        break;
                    } else {
                        weatherMapFragment.animateDiscoverFab2();
                        break;
                    }
                }
                break;
        }
    }
}
