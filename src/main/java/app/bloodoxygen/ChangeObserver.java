/*
 * Reacts to a LiveData change for one of seven fragment kinds, chosen by the integer type given at
 * construction: 0 blood oxygen, 1 watch face editing, 2 step charts, 3 touch music, 4 weather
 * settings dialog, 5 weather main, and 6 or any other value workout. Each branch casts target and
 * the observed value to what it expects and acts only on true or non-null. After acting it writes
 * false or null to callback; if callback is the observed LiveData, that write arrives as another
 * change which the same guard ignores. Branches 4 and 5 can leave callback unchanged when their
 * extra conditions fail.
 */
package app.bloodoxygen;

import androidx.appcompat.content.res.AppCompatResources;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.DeviceStateCache;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Size;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseAdFragment;
import app.options.DialogClickHandler;
import app.options.WatchFaceRenderUtils;
import app.watchface.model.ElementType;
import app.watchface.model.UserProfile;
import app.watchface.model.WatchFaceElement;
import app.watchface.model.WatchFaceElementStyle;
import app.workout.ChartListFragment;
import app.workout.ChartListAdapter;
import app.workout.WorkoutDataObserver;

import androidx.core.graphics.ColorUtils;

import androidx.appcompat.app.AlertDialog;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenMainFragment;
import hu.selronia.tibowa.ui.step.StepMainFragment;
import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;
import hu.selronia.tibowa.ui.watch_face.ElementSet;
import hu.selronia.tibowa.ui.watch_face.WatchFaceEditFragment2;
import hu.selronia.tibowa.ui.weather.BottomSheetWeatherSettingDialogFragment;
import hu.selronia.tibowa.ui.weather.WeatherMainFragment;
import hu.selronia.tibowa.ui.workout.WorkoutMainFragment;

import core.ServiceLocator;

import step.chart.MonthlyChartFragment;
import step.chart.StepChartAdapter2;
import step.chart.StepChartFragment;
import step.chart.WeeklyChartFragment;
import step.chart.YearlyChartAdapter;

import step.chart.StepHistoryFragment;

import java.util.Iterator;

public final class ChangeObserver implements Observer {
    /**
     * Selects the branch in onChanged; values outside 0 to 5 fall to the workout branch, so target
     * must then be a WorkoutMainFragment.
     */
    public final int type;
    /**
     * Cast in each branch to that branch's fragment class, so a target that does not match type
     * throws ClassCastException.
     */
    public final Fragment target;
    /**
     * Written with false or null once a branch has handled a true or non-null value.
     */
    public final MutableLiveData callback;
    public ChangeObserver(Fragment target, MutableLiveData callback, int type) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }
    @Override
    public final void onChanged(Object value) {
        final MutableLiveData otherObserver = callback;
        final Fragment t = this.target;
        switch (type) {
            case 0:
                // BloodOxygenMainFragment
                {
                    BloodOxygenMainFragment fragment = (BloodOxygenMainFragment)t;
                    // A null value throws NullPointerException when unboxed in the if below; only
                    // true starts the service.
                    Boolean aBoolean = (Boolean) value;
                    // The result is unused; the call throws NullPointerException if target is
                    // null, before any other work is done.
                    fragment.getClass();
                    if (aBoolean) {
                        // getActivity() must be non-null here, so the fragment has to be attached
                        // when a true value arrives.
                        Intent updateMainActView = new Intent(fragment.getActivity().getApplicationContext(), MiBandIntentService.class);
                        updateMainActView.setAction("hu.selronia.tibowa.action.SET_BLOOD_OXYGEN");
                        MiBandIntentService.startServiceOrStartForegroundService(fragment.getContext(), updateMainActView);
                        // Reset only after the start call returns; false then fails the guard
                        // above.
                        otherObserver.setValue(false);
                    }
                    return;
                }
            case 1:
                // WatchFaceEditFragment2
                {
                    WatchFaceEditFragment2 watchFaceEditFragment2 = (WatchFaceEditFragment2)t;
                    WatchFaceColor c = (WatchFaceColor) value;
                    watchFaceEditFragment2.getClass();
                    // Null, which is also the value written at the end of this branch, is ignored.
                    if (c != null) {
                        c.fixColorsAndPositionsLength();
                        {
                            int[] colors = c.getColors();
                            // Normalizes every color in place before it reaches the elements:
                            // exact opaque black becomes BLACK_COLOR, 0 (fully transparent black)
                            // becomes white, and any other non-opaque color gets alpha 255.
                            // Example: 0x80FF0000 keeps its red and becomes 0xFFFF0000, while 0
                            // becomes 0xFFFFFFFF.
                            for (int pos = 0; pos < colors.length; pos++) {
                                int i = colors[pos];
                                Size previewSize = WatchFaceRenderUtils.getPreviewSize(ServiceLocator.getDeviceStateCache().getDevice());
                                if (i == Color.BLACK) {
                                    i = WatchFaceRenderUtils.BLACK_COLOR;
                                }
                                if (i == 0) {
                                    i = Color.WHITE;
                                }
                                // Runs after the two replacements, so a replacement value with
                                // partial alpha would also be made opaque.
                                if (Color.alpha(i) != 255) {
                                    i = ColorUtils.setAlphaComponent(i, 255);
                                }
                                colors[pos] = i;
                            }
                            // The element set must already be loaded, since a null getValue()
                            // would throw here.
                            Iterator iterator = ((ElementSet) watchFaceEditFragment2.viewModel.elements.getValue()).iterator();
                            while (iterator.hasNext()) {
                                // Every element is cast to WatchFaceElementStyle, but only those
                                // whose type reports isColor take the new color.
                                WatchFaceElement element = (WatchFaceElementStyle) iterator.next();
                                if (element.getWatchFaceElementType().isColor()) {
                                    try {
                                        // Each color element gets its own clone rather than the
                                        // shared instance c.
                                        element.setColor(c.clone());
                                    } catch (CloneNotSupportedException e) {
                                        // On clone failure the element keeps its previous color,
                                        // yet a dial element still has its preview refreshed
                                        // below.
                                        Log.e("WatchApp", "WatchFaceEditFragment.onViewCreated() ", e);
                                    }
                                    if (element.getWatchFaceElementType() == ElementType.dial) {
                                        // Refreshes the dial preview once for each dial element
                                        // that takes the color.
                                        watchFaceEditFragment2.updateDialPreview();
                                    }
                                }
                            }
                        }

                        // One notification after the loop covers all element changes.
                        watchFaceEditFragment2.notifyElementsChanged();

                        // Index 0 requires at least one color; the chip tint shows the first one.
                        int firstColor = c.getColors()[0];
                        watchFaceEditFragment2.binding.colorChip.setChipIconTint(ColorStateList.valueOf(firstColor));

                        // The close icon is only turned on here, never hidden, and only when the
                        // set reports itself modified.
                        if (((ElementSet) watchFaceEditFragment2.viewModel.elements.getValue()).isModified()) {
                            watchFaceEditFragment2.binding.colorChip.setCloseIconVisible(true);
                        }
                        // Reset to null, the value the guard at the top of this branch ignores.
                        otherObserver.setValue(null);
                    }
                    return;
                }
            case 2:
                // StepMainFragment
                {
                    StepMainFragment stepMainFragment = (StepMainFragment)t;
                    Boolean aBoolean = (Boolean) value;
                    stepMainFragment.getClass();
                    // On true, each child chart that is still reachable is refreshed from current
                    // settings; callback is reset to false even when fragmentRefs is null and
                    // nothing is refreshed.
                    if (aBoolean) {
                        if (stepMainFragment.fragmentRefs != null) {
                            // Checking both the reference and get() skips a reference that is
                            // unset or whose referent is gone.
                            if (stepMainFragment.fragmentRefs.firstFragmentRef != null && stepMainFragment.fragmentRefs.firstFragmentRef.get() != null) {
                                ((StepHistoryFragment) stepMainFragment.fragmentRefs.firstFragmentRef.get()).bindData();
                            }
                            // The step chart adapter is refreshed only when its fragment is
                            // reachable and has already created its adapter.
                            if (stepMainFragment.fragmentRefs.secondFragmentRef != null && stepMainFragment.fragmentRefs.secondFragmentRef.get() != null && ((StepChartFragment) stepMainFragment.fragmentRefs.secondFragmentRef.get()).adapter != null) {
                                StepChartAdapter2 adapter = ((StepChartFragment) stepMainFragment.fragmentRefs.secondFragmentRef.get()).adapter;
                                // Tracker type comes from the stored preference, default STEP, and
                                // is forced back to STEP for non-premium users whatever is stored.
                                adapter.trackerType = ((StepChartFragment) adapter.fragmentRef.get()).sharedPreferences()
                                        .getString("pref_step_chart_tracker_type", "STEP");
                                if (!((StepChartFragment) adapter.fragmentRef.get()).getAppSettings().isPremium()) {
                                    adapter.trackerType = "STEP";
                                }
                                adapter.distanceUnit = ((StepChartFragment) adapter.fragmentRef.get()).settings().getUnitSystem();
                                ArrayMap map = ((StepChartFragment) adapter.fragmentRef.get()).settings().getUserProfile();
                                new UserProfile((String) map.get("pref_user_gender"), (Integer) map.get("pref_user_height"),
                                        (Integer) map.get("pref_user_weight"),
                                        (Integer) map.get("pref_user_birthday_years_old"));
                                // The default step goal is the fallback; DISTANCE and CALORIE
                                // override it and any other type keeps it. For DISTANCE a stored
                                // goal of 5000 m becomes 5.0 in METRIC (divided by 1000) and about
                                // 3.107 in IMPERIAL (multiplied by 0.0006213712); any other unit
                                // string keeps the step goal.
                                adapter.value = ((StepChartFragment) adapter.fragmentRef.get()).settings().getStepGoalDefault();
                                String trackerType = adapter.trackerType;
                                if (!trackerType.equals("DISTANCE")) {
                                    if (trackerType.equals("CALORIE")) {
                                        adapter.value = ((StepChartFragment) adapter.fragmentRef.get()).settings().getStepGoalCalories();
                                    }
                                } else {
                                    String unitSystem = adapter.distanceUnit;
                                    if (!unitSystem.equals("METRIC")) {
                                        if (unitSystem.equals("IMPERIAL")) {
                                            // meters to miles
                                            adapter.value = ((StepChartFragment) adapter.fragmentRef.get()).settings().getStepGoalDistance() * 0.0006213712F;
                                        }
                                    } else {
                                        adapter.value = ((StepChartFragment) adapter.fragmentRef.get()).settings().getStepGoalDistance() / 1000.0F;
                                    }
                                }
                                // After the data refresh the list's item decorations are
                                // invalidated too, so they are laid out and drawn again with the
                                // new settings.
                                adapter.notifyDataSetChanged();
                                ((StepChartFragment) adapter.fragmentRef.get()).binding.list.invalidateItemDecorations();
                            }
                            if (stepMainFragment.fragmentRefs.thirdFragmentRef != null && stepMainFragment.fragmentRefs.thirdFragmentRef.get() != null && ((MonthlyChartFragment) stepMainFragment.fragmentRefs.thirdFragmentRef.get()).adapter != null) {
                                StepChartAdapter2 adapter = ((MonthlyChartFragment) stepMainFragment.fragmentRefs.thirdFragmentRef.get()).adapter;
                                BaseAdFragment chartFragment = (MonthlyChartFragment) adapter.fragmentRef.get();
                                // In the monthly adapter trackerType holds the calendar display mode
                                // and distanceUnit the tracker type, the reverse of the weekly
                                // adapter's trackerType (StepChartAdapter2's two constructors).
                                adapter.trackerType = chartFragment.sharedPreferences().getString("pref_step_chart_monthly_type", "CALENDAR");
                                // Here distanceUnit is the tracker type and follows the same STEP
                                // default and non-premium override as the adapter above.
                                adapter.distanceUnit = chartFragment.sharedPreferences().getString("pref_step_chart_tracker_type", "STEP");
                                if (!chartFragment.getAppSettings().isPremium()) {
                                    adapter.distanceUnit = "STEP";
                                }
                                // extra holds the unit system and is read back as a String further
                                // down.
                                adapter.extra = ((MonthlyChartFragment) adapter.fragmentRef.get()).settings().getUnitSystem();
                                ArrayMap map = ((MonthlyChartFragment) adapter.fragmentRef.get()).settings().getUserProfile();
                                new UserProfile((String) map.get("pref_user_gender"), (Integer) map.get("pref_user_height"),
                                        (Integer) map.get("pref_user_weight"),
                                        (Integer) map.get("pref_user_birthday_years_old"));
                                // Same goal selection as the step chart adapter, but keyed on
                                // distanceUnit and extra instead of trackerType and distanceUnit.
                                adapter.value = chartFragment.settings().getStepGoalDefault();
                                String trackerType = adapter.distanceUnit;
                                if (!trackerType.equals("DISTANCE")) {
                                    if (trackerType.equals("CALORIE")) {
                                        adapter.value = chartFragment.settings().getStepGoalCalories();
                                    }
                                } else {
                                    String unitSystem = (String) adapter.extra;
                                    if (!unitSystem.equals("METRIC")) {
                                        if (unitSystem.equals("IMPERIAL")) {
                                            // meters to miles
                                            adapter.value = ((MonthlyChartFragment) adapter.fragmentRef.get()).settings().getStepGoalDistance() * 0.0006213712F;
                                        }
                                    } else {
                                        adapter.value = ((MonthlyChartFragment) adapter.fragmentRef.get()).settings().getStepGoalDistance() / 1000.0F;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                ((MonthlyChartFragment) adapter.fragmentRef.get()).binding.recyclerView.invalidateItemDecorations();
                            }
                            // The fourth page is cast to WeeklyChartFragment and holds a
                            // YearlyChartAdapter; only its chart type and unit system are
                            // refreshed, and no goal value is set.
                            if (stepMainFragment.fragmentRefs.fourthFragmentRef != null && stepMainFragment.fragmentRefs.fourthFragmentRef.get() != null && ((step.chart.WeeklyChartFragment) stepMainFragment.fragmentRefs.fourthFragmentRef.get()).adapter != null) {
                                YearlyChartAdapter adapter = ((step.chart.WeeklyChartFragment) stepMainFragment.fragmentRefs.fourthFragmentRef.get()).adapter;
                                adapter.chartType = ((step.chart.WeeklyChartFragment) adapter.fragmentRef.get()).sharedPreferences()
                                        .getString("pref_step_chart_tracker_type", "STEP");
                                if (!((step.chart.WeeklyChartFragment) adapter.fragmentRef.get()).getAppSettings().isPremium()) {
                                    adapter.chartType = "STEP";
                                }
                                adapter.unitSystem = ((step.chart.WeeklyChartFragment) adapter.fragmentRef.get()).settings().getUnitSystem();
                                ArrayMap map = ((step.chart.WeeklyChartFragment) adapter.fragmentRef.get()).settings().getUserProfile();
                                new UserProfile((String) map.get("pref_user_gender"), (Integer) map.get("pref_user_height"),
                                        (Integer) map.get("pref_user_weight"),
                                        (Integer) map.get("pref_user_birthday_years_old"));
                                adapter.notifyDataSetChanged();
                                ((step.chart.WeeklyChartFragment) adapter.fragmentRef.get()).binding.recyclerView.invalidateItemDecorations();
                            }
                        }
                        otherObserver.setValue(false);
                    }
                    return;
                }
            case 3:
                // TouchFunctionFragment
                {
                    TouchFunctionFragment touchFunctionFragment = (TouchFunctionFragment)t;
                    String musicPackage = (String) value;;
                    // Null, the reset value, is ignored; a package name is first saved to
                    // settings, then published to the view model, then callback is cleared.
                    if (musicPackage != null) {
                        touchFunctionFragment.settings().putString("pref_touch_music_package", musicPackage);
                        touchFunctionFragment.viewModel.musicPackage.setValue(musicPackage);
                        otherObserver.setValue(null);
                    }
                    return;
                }
            case 4:
                // BottomSheetWeatherSettingDialogFragment
                {
                    BottomSheetWeatherSettingDialogFragment bottomSheetWeatherSettingDialogFragment = (BottomSheetWeatherSettingDialogFragment)t;
                    Boolean hasPermissions = (Boolean) value;;
                    bottomSheetWeatherSettingDialogFragment.getClass();
                    // Needs both granted permissions and an existing dialog; otherwise callback
                    // keeps its value and nothing is shown. A null value throws when unboxed.
                    if (hasPermissions && bottomSheetWeatherSettingDialogFragment.getDialog() != null) {
                        // The reset comes first, before the preference read and the dialog build.
                        otherObserver.setValue(false);
                        // Which resource id becomes the location label depends on the boolean
                        // preference under AppPreferences.weightKey, default false.
                        if (((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getBoolean(AppPreferences.weightKey, false)) {
                            bottomSheetWeatherSettingDialogFragment.settingsViewModel.locationLabel.setValue(R.id.pref_weather_settings);
                        } else {
                            bottomSheetWeatherSettingDialogFragment.settingsViewModel.locationLabel.setValue(R.id.main_watch_face);
                        }
                        // The fragment's context must be non-null for the dialog to be built.
                        Context context = bottomSheetWeatherSettingDialogFragment.getContext();

                        Drawable image = AppCompatResources.getDrawable(context, 2131231268);
                        String alwaysText = null;
                        // On API 30 and later the label is the platform's wording for the
                        // background location option from PackageManager; below 30, or if that
                        // label is empty, a string resource is used instead.
                        if (Build.VERSION.SDK_INT >= 30) {
                            alwaysText = context.getPackageManager().getBackgroundPermissionOptionLabel().toString();
                        }
                        if (alwaysText == null || alwaysText.isEmpty()) {
                            alwaysText = context.getString(2132017328);
                        }
                        AlertDialog.Builder aboutDialogBuilder = new AlertDialog.Builder(context, 0);
                        aboutDialogBuilder.setIcon(image);
                        // The title is formatted with the app name and the message with the
                        // background option label.
                        aboutDialogBuilder.setTitle(context.getString(2132017889, context.getString(R.string.app_name)));
                        aboutDialogBuilder.setMessage(context.getString(2132017888, alwaysText));
                        // OK is handled by DialogClickHandler with code 2; Cancel has no listener
                        // and only closes the dialog.
                        aboutDialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickHandler(context, 2));
                        aboutDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                        Dialog aboutDialog = aboutDialogBuilder.create();
                        // Touches outside do not close the dialog, but back still cancels it.
                        aboutDialog.setCanceledOnTouchOutside(false);
                        aboutDialog.setCancelable(true);
                        // The dialog's window exists once create() has run, so the animation style
                        // is set before show().
                        aboutDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        aboutDialog.show();
                    }
                    return;
                }
            case 5:
                // WeatherMainFragment
                {
                    WeatherMainFragment weatherMainFragment = (WeatherMainFragment)t;
                    Boolean aBoolean = (Boolean) value;
                    weatherMainFragment.getClass();
                    // Acts only on true with fragmentRefs set, and only when autoLocation exists,
                    // holds a value, and that value is true; in every other case callback is left
                    // unchanged.
                    if (aBoolean && weatherMainFragment.fragmentRefs != null) {
                        LiveData settingsChanged = weatherMainFragment.weatherViewModel.autoLocation;
                        if (settingsChanged != null) {
                            if (settingsChanged.getValue() != null) {
                                if ((Boolean) weatherMainFragment.weatherViewModel.autoLocation.getValue()) {
                                    // Asks the service to update weather units, then points the
                                    // fragment at the stored latitude and longitude.
                                    Intent mWeatherService = new Intent(weatherMainFragment.getContext(), MiBandIntentService.class);
                                    mWeatherService.setAction("hu.selronia.tibowa.action.SET_WEATHER_UNIT");
                                    MiBandIntentService.startServiceOrStartForegroundService(weatherMainFragment.getContext(), mWeatherService);
                                    weatherMainFragment.setLocation(weatherMainFragment.settings().getWeatherLatitude(), weatherMainFragment.settings().getWeatherLongitude());
                                    // One of two library calls is chosen by the same weightKey
                                    // preference, read here through the fragment's settings.
                                    if (weatherMainFragment.settings().getBoolean(AppPreferences.weightKey, false)) {
                                        com.bumptech.glide.lPt1.m();
                                    } else {
                                        com.bumptech.glide.lPt1.n();
                                    }
                                    otherObserver.setValue(false);
                                }
                            }
                        }
                    }
                    return;
                }
            case 6:
            // Type 6 and every unknown type share this branch.
            default:
                // WorkoutMainFragment
                {
                    WorkoutMainFragment workoutMainFragment = (WorkoutMainFragment)t;
                    Boolean aBoolean = (Boolean) value;;
                    workoutMainFragment.getClass();
                    if (aBoolean) {
                        {
                            // fragmentRefs itself is dereferenced here without a check, so it must
                            // be set before a true value arrives.
                            if (workoutMainFragment.fragmentRefs.firstFragmentRef != null && workoutMainFragment.fragmentRefs.firstFragmentRef.get() != null) {
                                // Both the reference and its referent are null-checked, so a
                                // cleared reference skips the refresh.
                                final ChartListFragment listFragment = (ChartListFragment) workoutMainFragment.fragmentRefs.firstFragmentRef.get();
                                // binding is non-null only while the list fragment has a view;
                                // without one the refresh is skipped but the broadcasts below
                                // still run.
                                if (listFragment.binding != null) {
                                    // A fresh adapter is attached before the data source is
                                    // rebuilt.
                                    listFragment.adapter = new ChartListAdapter(listFragment);
                                    listFragment.binding.recyclerView.setAdapter(listFragment.adapter);
                                    // Old observers are removed before the LiveData is dropped, so
                                    // the discarded stream no longer delivers to this view
                                    // lifecycle.
                                    listFragment.viewModel.workoutDays.removeObservers(listFragment.getViewLifecycleOwner());
                                    listFragment.viewModel.workoutDays = null;
                                    // init(null) must assign a new workoutDays, since the next
                                    // line dereferences it.
                                    listFragment.viewModel.init(null);

                                    // The hasObservers check avoids adding a second observer if
                                    // one is already present.
                                    if (!listFragment.viewModel.workoutDays.hasObservers()) {
                                        listFragment.viewModel.workoutDays.observe(listFragment.getViewLifecycleOwner(), new WorkoutDataObserver(listFragment, 0));
                                    }
                                }
                            }
                        }
                        {
                            // Runs on every true value, whether or not the list was refreshed;
                            // requireContext throws if the fragment is detached.
                            DeviceStateCache.broadcastAppData(workoutMainFragment.requireContext());
                            MiBandIntentService.sendHeartRateNotification(workoutMainFragment.getContext());
                        }
                        otherObserver.setValue(false);
                    }
                    return;
                }
        }
    }
}
