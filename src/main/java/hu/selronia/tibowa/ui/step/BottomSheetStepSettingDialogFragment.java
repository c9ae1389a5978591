/*
 * Lets the user edit step goals in a bottom sheet: the step count always, plus distance, calories
 * and duration when the current device has steps enabled. onCreateView inflates the binding and
 * attaches the device from ServiceLocator, onViewCreated fills the inputs from AppPreferences, and
 * canDismiss validates them and writes back each changed value. The fields unit and distanceText
 * are captured in onViewCreated and read again in canDismiss to tell whether the distance text was
 * edited. On success canDismiss raises a flag for the previous navigation entry when anything
 * changed, and always starts MiBandIntentService with the SET_GOAL action.
 */
package hu.selronia.tibowa.ui.step;

import core.ServiceLocator;

import alerts.AppPreferences;

import app.binding.WatchFaceSettingsBase;

import app.ads.BaseBottomSheetDialog;
import app.ads.AdsBaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import gesture.GestureHelper;

import hu.selronia.tibowa.MiBandIntentService;
import hu.selronia.tibowa.R;

import java.text.NumberFormat;
import java.util.Locale;

public class BottomSheetStepSettingDialogFragment extends BaseBottomSheetDialog {

    /**
     * Valid only between onCreateView and onDestroyView; it is null outside that window.
     */
    public WatchFaceSettingsBase binding;
    public String unit;
    /**
     * Exact text placed in the distance field when the view was built; canDismiss compares the
     * input against it to detect an edit.
     */
    public String distanceText;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WatchFaceSettingsBase.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setConnection(ServiceLocator.getDeviceStateCache().getDevice());
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the destroyed view hierarchy is not held after the view is gone.
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.setupViews(view, savedInstanceState, null);

        AppPreferences prefs = ((AdsBaseActivity) requireActivity()).getPrefsStore();

        // The step goal is filled regardless of step support because canDismiss validates it in
        // every case.
        binding.endInput.setText(String.valueOf(prefs.getStepGoalDefault()));

        if (ServiceLocator.getDeviceStateCache().getDevice().isStepEnabled()) {
            unit = prefs.getUnitSystem();

            // Any unit other than "IMPERIAL" shows the stored meters unchanged as a whole number.
            if (!unit.equals("IMPERIAL")) {
                distanceText = String.valueOf(prefs.getStepGoalDistance());
                binding.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                // meters to miles
                distanceText = String.format(Locale.ENGLISH, "%.1f", prefs.getStepGoalDistance() * 0.0006213712f);

                // The miles text carries one decimal, for example 10000 m * 0.0006213712 = 6.21,
                // shown as "6.2", so decimal entry is allowed.
                binding.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            binding.valueInput.setText(distanceText);
            // Only the exact value "METRIC" picks the metric suffix; every other unit string gets
            // the imperial one.
            binding.valueLayout.setSuffixText(getString("METRIC".equals(unit) ? R.string.metric_distance_format : R.string.imperial_distance_format));

            binding.nameInput.setText(String.valueOf(prefs.getStepGoalCalories()));

            binding.slider.setValue(prefs.getStepGoalDuration());
            binding.slider.setLabelFormatter(new GestureHelper(this, 12));
        }
    }

    /**
     * Returning false keeps the sheet open. Checks stop at the first invalid field, so later
     * fields show no error, and values already written, such as the step goal, stay saved.
     */
    @Override
    public final boolean canDismiss() {
        // Step 1: Reset any previous error state
        binding.endLayout.setErrorEnabled(false);
        binding.valueLayout.setErrorEnabled(false);
        binding.nameLayout.setErrorEnabled(false);

        // Step 2: Validate the step goal (always required)
        String endStr = binding.endInput.getText().toString();
        if (endStr.isEmpty()) {
            binding.endLayout.setErrorEnabled(true);
            binding.endLayout.setError(getString(R.string.required_error));
            return false;
        }

        int endVal;
        try {
            endVal = Integer.parseInt(endStr);
        } catch (Exception e) {
            // Non-numeric text or a number beyond int range becomes 0, so the next check reports
            // it with the same required error.
            endVal = 0;
        }

        if (endVal <= 0) {
            binding.endLayout.setErrorEnabled(true);
            binding.endLayout.setError(getString(R.string.required_error));
            return false;
        }

        // Only controls the back-stack flag; the service below is started whether or not anything
        // changed.
        boolean needsToSave = false; // Flag to track if any valid change occurred

        // Compare and potentially save the step goal
        if (((AdsBaseActivity) requireActivity()).getPrefsStore().getStepGoalDefault() != endVal) {
            ((AdsBaseActivity) requireActivity()).getPrefsStore().putInt("pref_step_goal_default_value", endVal);
            needsToSave = true;
        }


        // Step 3: Conditionally validate and handle other fields if steps are supported
        if (ServiceLocator.getDeviceStateCache().getDevice().isStepEnabled()) {

            // Step 3a: Validate Value (Distance) Field
            String valueStr = binding.valueInput.getText().toString();
            if (valueStr.isEmpty()) {
                binding.valueLayout.setErrorEnabled(true);
                binding.valueLayout.setError(getString(R.string.required_error));
                return false;
            }

            float valueVal;
            try {
                // The English locale matches the dot decimal written in onViewCreated, so "6.2"
                // parses as 6.2 whatever the device locale.
                valueVal = NumberFormat.getInstance(Locale.ENGLISH).parse(valueStr).floatValue();
            } catch (Exception e) {
                valueVal = 0;
            }

            if (Float.compare(valueVal, 0f) <= 0) {
                binding.valueLayout.setErrorEnabled(true);
                binding.valueLayout.setError(getString(R.string.required_error));
                return false;
            }

            // Compare and potentially save Value (Distance)
            float finalReferenceDistanceValue = valueVal;

            // An untouched field keeps the stored meters: 10000 m shown as "6.2" would otherwise
            // be saved as round(6.2 * 1609.344) = 9978.
            if (!distanceText.equals(valueStr)) { // Compare with the raw input string
                // Non-imperial input is already in meters and is only rounded, for example 5000.6
                // becomes 5001.
                if ("IMPERIAL".equals(unit)) {
                    // miles to meters
                    finalReferenceDistanceValue = Math.round(valueVal * 1609.344f);
                }
                ((AdsBaseActivity) requireActivity()).getPrefsStore().putInt("pref_step_goal_distance_value", Math.round(finalReferenceDistanceValue));
                needsToSave = true;
            }


            // Step 3b: Validate Name (Calories) Field
            String nameStr = binding.nameInput.getText().toString();
            if (nameStr.isEmpty()) {
                binding.nameLayout.setErrorEnabled(true);
                binding.nameLayout.setError(getString(R.string.required_error));
                return false;
            }

            int nameVal;
            try {
                nameVal = Integer.parseInt(nameStr);
            } catch (Exception e) {
                nameVal = 0;
            }

            if (nameVal <= 0) {
                binding.nameLayout.setErrorEnabled(true);
                binding.nameLayout.setError(getString(R.string.required_error));
                return false;
            }

            // Compare and potentially save Name (Calories)
            if (((AdsBaseActivity) requireActivity()).getPrefsStore().getStepGoalCalories() != nameVal) {
                ((AdsBaseActivity) requireActivity()).getPrefsStore().putInt("pref_step_goal_calories_value", nameVal);
                needsToSave = true;
            }


            // Step 3c: Handle Slider (No Validation Needed, Just Compare and Save)
            int durationVal = (int) binding.slider.getValue(); // Cast float to int
            // The slider's float value is truncated toward zero before being compared with the
            // stored int.
            if (((AdsBaseActivity) requireActivity()).getPrefsStore().getStepGoalDuration() != durationVal) {
                ((AdsBaseActivity) requireActivity()).getPrefsStore().putInt("pref_step_goal_duration_value", durationVal);
                needsToSave = true;
            }
        }

        // Step 4: Notify change if needed
        if (needsToSave) {
            // Puts the flag in the previous back-stack entry's SavedStateHandle, so the screen
            // underneath can see that goals changed.
            NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle().set("step_setting_goal_value_changed", Boolean.TRUE);
        }

        // Step 5: Start the intent to apply the set values and return true to allow dismissal
        Intent intent = new Intent(getContext(), MiBandIntentService.class);
        intent.setAction("hu.selronia.tibowa.action.SET_GOAL");
        // The service is asked to apply the goals on every successful dismissal.
        MiBandIntentService.startServiceOrStartForegroundService(getContext(), intent);

        return true;
    }
}
