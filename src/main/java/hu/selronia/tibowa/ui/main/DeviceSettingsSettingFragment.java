/*
 * Builds the device settings page by inflating a data-bound layout, binding it to a view model
 * scoped to the parent fragment, and attaching click, toggle, slider and LiveData listeners. Each
 * listener and observer is a separate class that receives this fragment. Editor and time-picker
 * results come back through onActivityResult and are written into the view model's LiveData by
 * request code. Starting a drag on the hour or minute slider enqueues a lift-wrist or sedentary
 * action to MiBandIntentService. onCreateView must run before onViewCreated, because the latter
 * reads both viewModel and binding.
 */
package hu.selronia.tibowa.ui.main;

import hu.selronia.tibowa.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.slider.Slider;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.ui.BaseFragmentAbstract;
import hu.selronia.tibowa.ui.dialog.MiBandTimePickerDialogFragment;

import java.text.DateFormat;

import unnamed.DeviceDurationObserver;
import unnamed.DeviceSettingsBinding;
import unnamed.DeviceStatusObserver;
import unnamed.SedentaryClickListener;
import unnamed.PluralStrings;
import unnamed.LiftWristClickListener;
import unnamed.TimeObserverMinute;
import unnamed.TimeObserverHour;
import unnamed.ToggleGroupListener;
import unnamed.SecondMinuteClickListener;
import unnamed.DeviceSettingsViewModel;
import androidx.lifecycle.ViewModelProvider;
import unnamed.LiftWristButtonListener;
import unnamed.MinuteSliderObserver;
import unnamed.ToggleValueObserver;
import unnamed.SedentaryStateObserver;
import unnamed.UserSettings;
import unnamed.SliderChangeListenerMinute;
import unnamed.ClickListenerEditor;
import unnamed.AppContext;
import unnamed.SecondHourClickListener;
import unnamed.MinuteValueTwoObserver;
import unnamed.HourSliderObserver;
import unnamed.ToggleGroupListenerHour;
import unnamed.SliderTouchListener;
import unnamed.HourValueOneObserver;
import unnamed.SliderLabelFormatter;
import unnamed.FirstMinuteClickListener;
import unnamed.HourValueTwoObserver;
import unnamed.ToggleValueSecondObserver;
import unnamed.DurationValueObserver;
import unnamed.SliderChangeListenerHour;

/**
 * A fragment for the device settings page.
 */
public final class DeviceSettingsSettingFragment extends BaseFragmentAbstract {
    /**
     * Set in onCreateView and cleared in onDestroyL, so it is only usable while the view exists.
     */
    public DeviceSettingsBinding binding;
    /**
     * Obtained from the parent fragment's ViewModelProvider, so every fragment under the same
     * parent gets the same instance, and it outlives this fragment's view.
     */
    public DeviceSettingsViewModel viewModel;

    // time format following the user's 12/24-hour setting
    public DateFormat timeFormat;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Sends an explicit intent to MiBandIntentService that carries only the SET_LIFT_WRIST action
     * and no extras, and hands it to enqueueWork rather than starting the service directly.
     */
    public final void sendSetLiftWrist() {
        Intent intent = new Intent(getContext(), MiBandIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.SET_LIFT_WRIST");
        MiBandIntentService.enqueueWork(getContext(), intent);
    }

    /**
     * Same pattern as sendSetLiftWrist but with the SET_SEDENTARY action; the minute slider calls
     * it when a drag starts.
     */
    public final void sendSetSedentary() {
        Intent intent = new Intent(getContext(), MiBandIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.SET_SEDENTARY");
        MiBandIntentService.enqueueWork(getContext(), intent);
    }

    /**
     * Maps each request code to one view model LiveData: codes 1 and 2 take a string editor
     * result, and codes 3 to 6 take a long time-picker value. Any other code is ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any result code other than 0 (RESULT_CANCELED) counts as a result, so RESULT_OK (-1) is
        // accepted.
        super.onActivityResult(requestCode, resultCode, data);

        // if there was a result
        if (resultCode != 0)
            switch (requestCode) {
                case 1:
                    viewModel.editorValueOne.setValue(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                    break;

                case 2:
                    viewModel.editorValueTwo.setValue(data.getStringExtra("hu.selronia.tibowa.extra.RESULT_BOTTOM_EDITOR_VALUE"));
                    break;

                case 3:
                    viewModel.hourValueOne.setValue(data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"));
                    break;

                case 4:
                    viewModel.hourValueTwo.setValue(data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"));
                    break;

                case 5:
                    viewModel.minuteValueOne.setValue(data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"));
                    break;

                case 6:
                    viewModel.minuteValueTwo.setValue(data.getExtras().getLong("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_VALUE"));
                    break;
            }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // get the view model shared with the parent fragment
        viewModel     = new ViewModelProvider(getParentFragment()).get(DeviceSettingsViewModel.class);

        // inflate using data binding
        binding       = (DeviceSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_device_settings_setting, container, false);
        // Without a lifecycle owner, LiveData used in layout expressions would not refresh the
        // views; the view lifecycle is used so binding updates stop when the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(viewModel);


        // The same UserSettings object that onViewCreated checks for the lift-wrist and slider
        // flags is exposed to the layout.
        final UserSettings settings = AppContext.instance.settings.preferences.settings;
        binding.setUserSettings(settings);

        // Inflated with attachToParent false, so the container attaches the returned root itself.
        return binding.getRoot();
    }

    @Override
    public void onDestroyL() {
        // After this call, any code that reads binding sees null.
        super.onDestroyL();
        // clean binding object for memory leak
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before any listener or observer is attached and receives the saved state and the
        // parent fragment manager.
        MiBandTimePickerDialogFragment.restoreObserver(savedInstanceState, getParentFragmentManager());

        // get a timeFormat
        timeFormat = android.text.format.DateFormat.getTimeFormat(getActivity());

        // When lift wrist is enabled, the lift-wrist button gets LiftWristClickListener; when it
        // is disabled, the check further down gives it LiftWristButtonListener instead. The button
        // always gets exactly one of the two.
        if(AppContext.instance.settings.preferences.settings.isLiftWristEnabled()) {

            // Each hasObservers guard skips registration if the LiveData already has any observer,
            // including one added through another fragment that shares this view model.
            if(!viewModel.editorValueOne.hasObservers())
                viewModel.editorValueOne.observe(
                    getViewLifecycleOwner(),
                    new DeviceDurationObserver(this)
                );

            binding.liftWristButton.setOnClickListener(
                    new LiftWristClickListener(this)
            );
        }

        if(!viewModel.editorValueTwo.hasObservers())
            viewModel.editorValueTwo.observe(
                    getViewLifecycleOwner(),
                    new TimeObserverHour(this)
            );
        binding.editorButton.setOnClickListener(
                new ClickListenerEditor(this)
        );
        if(!AppContext.instance.settings.preferences.settings.isLiftWristEnabled())
            binding.liftWristButton.setOnClickListener(
                    new LiftWristButtonListener(this)
            );

        if(!viewModel.sedentaryState.hasObservers())
            viewModel.sedentaryState.observe(
                    getViewLifecycleOwner(),
                    new SedentaryStateObserver(this)
            );

        // All hour-slider setup is skipped when the slider setting is off, so the slider then has
        // no label formatter, change listener or touch listener, and hourSliderValue is not
        // observed here.
        if(AppContext.instance.settings.preferences.settings.isSliderEnabled()) {

            binding.hourSlider.setLabelFormatter(
                    new SliderLabelFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            // The hour slider labels use the seconds plural, with the float
                            // truncated to an int for both the plural choice and the format
                            // argument; for example, 2.7 picks the form for 2 and shows 2.
                            return getResources().getQuantityString(
                                    PluralStrings.plural_time_second,
                                    (int) value,
                                    (int) value
                            );
                        }
                    }
            );

            binding.hourSlider.addOnChangeListener(
                    new SliderChangeListenerHour(this)
            );
            binding.hourSlider.addOnSliderTouchListener(
                    new SliderTouchListener<Slider>() {
                        @Override
                        public void onStartTrackingTouch(Slider slider) {
                            // The lift-wrist action is sent when a drag starts, not when it ends;
                            // onStopTrackingTouch does nothing.
                            sendSetLiftWrist();
                        }

                        @Override
                        public void onStopTrackingTouch(Slider slider) {

                        }
                    }
            );

            if(!viewModel.hourSliderValue.hasObservers())
                viewModel.hourSliderValue.observe(
                        getViewLifecycleOwner(),
                        new HourSliderObserver(this)
                );
        }

        if(!viewModel.liftWristState.hasObservers())
            viewModel.liftWristState.observe(
                    getViewLifecycleOwner(),
                    new DeviceStatusObserver(this)
            );

        binding.hourToggleGroup.addOnButtonCheckedListener(
                new ToggleGroupListenerHour(this)
        );

        if(!viewModel.hourValueOne.hasObservers())
            viewModel.hourValueOne.observe(
                    getViewLifecycleOwner(),
                    new HourValueOneObserver(this)
            );

        if(!viewModel.hourValueTwo.hasObservers())
            viewModel.hourValueTwo.observe(
                    getViewLifecycleOwner(),
                    new HourValueTwoObserver(this)
            );

        binding.sedentaryButton.setOnClickListener(
                new SedentaryClickListener(this)
        );
        binding.secondHourButton.setOnClickListener(
                new SecondHourClickListener(this)
        );

        // The flag is read once before either observe call. Re-checking after the first observe
        // would return true and skip ToggleValueSecondObserver, so this keeps both observers
        // registered together or neither.
        final boolean toggleObserved = viewModel.toggleValue.hasObservers();
        if(!toggleObserved)
            viewModel.toggleValue.observe(
                    getViewLifecycleOwner(),
                    new ToggleValueObserver(this)
            );

        binding.minuteToggleGroup.addOnButtonCheckedListener(
                new ToggleGroupListener(this)
        );

        if(!toggleObserved)
            viewModel.toggleValue.observe(
                    getViewLifecycleOwner(),
                    new ToggleValueSecondObserver(this)
            );

        binding.minuteSlider.setLabelFormatter(
                new SliderLabelFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Same truncation as the hour slider, but with the minutes plural, so a
                        // value of 1.0 selects the singular form and shows 1.
                        return getResources().getQuantityString(
                                PluralStrings.plural_time_minute,
                                (int) value,
                                (int) value
                        );
                    }
                }
        );

        binding.minuteSlider.addOnChangeListener(
                new SliderChangeListenerMinute(this)
        );
        binding.minuteSlider.addOnSliderTouchListener(
                new SliderTouchListener<Slider>() {
                    @Override
                    public void onStartTrackingTouch(Slider slider) {
                        // Sedentary settings are sent as soon as a drag on the minute slider
                        // begins, before the final value is chosen.
                        sendSetSedentary();
                    }

                    @Override
                    public void onStopTrackingTouch(Slider slider) {

                    }
                }
        );

        if(!viewModel.minuteSliderValue.hasObservers())
            viewModel.minuteSliderValue.observe(
                    getViewLifecycleOwner(),
                    new MinuteSliderObserver(this)
            );

        if(!viewModel.minuteValueOne.hasObservers())
            viewModel.minuteValueOne.observe(
                    getViewLifecycleOwner(),
                    new TimeObserverMinute(this)
            );

        if(!viewModel.minuteValueTwo.hasObservers())
            viewModel.minuteValueTwo.observe(
                    getViewLifecycleOwner(),
                    new MinuteValueTwoObserver(this)
            );

        binding.firstMinuteButton.setOnClickListener(
                new FirstMinuteClickListener(this)
        );
        binding.secondMinuteButton.setOnClickListener(
                new SecondMinuteClickListener(this)
        );


        // durationValue is observed regardless of the lift-wrist or slider settings, unlike
        // editorValueOne and hourSliderValue.
        if(!viewModel.durationValue.hasObservers())
            viewModel.durationValue.observe(
                    getViewLifecycleOwner(),
                    new DurationValueObserver(this)
            );
    }

    /**
     * This and the three methods below each return false, telling BaseFragmentAbstract that this
     * page shows no floating action button, search view, own toolbar or bottom navigation.
     */
    @Override
    public boolean hasFloatingActionButton() {
        return false;
    }

    @Override
    public boolean hasSearchView() {
        return false;
    }

    @Override
    public boolean hasOwnToolbar() {
        return false;
    }

    @Override
    public boolean hasBottomNavigation() {
        return false;
    }
}
