/*
 * Settings sheet for workouts, holding a sheet-scoped WorkoutDetailsViewModel that is bound into
 * the layout. onViewCreated sets up the base views, observes the toggle label and the heart-rate
 * range, and attaches the slider's label formatter and change listener. On dismissal, canDismiss
 * writes the toggle and the range to the app preferences. It also sets a flag in the previous back
 * stack entry's saved state, which the workout screen observes in order to reload.
 */
package hu.selronia.tibowa.ui.workout;

import alerts.AppPreferences;

import app.ads.AdsBaseActivity;
import app.ads.BaseBottomSheetDialog;
import app.binding.RangeBaseBinding;
import app.pulse.RangeSliderListener;
import app.workout.BottomSheetSettingsObserver;
import app.workout.WorkoutDetailsViewModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import gesture.GestureHelper;

import hu.selronia.tibowa.R;

/**
 * The workout settings sheet (layout bottom_sheet_workout_setting, the mapper's SliderSettingsBinding;
 * view model WorkoutDetailsViewModel): the mode toggle (syncLabelRes / syncEnabled, BottomSheetSettingsObserver
 * kind 0) and the heart-rate window slider (heartRateRange, BottomSheetSettingsObserver kind 1 and
 * RangeSliderListener type 1, labelled in bpm). Written from those callers, like the blood oxygen sheet:
 * the values are saved when the sheet closes and the workout screen is told to reload
 * ("workout_setting_values_changed", ChangeObserver kind 6).
 */
public class BottomSheetWorkoutSettingDialogFragment extends BaseBottomSheetDialog {
    public RangeBaseBinding binding;
    public WorkoutDetailsViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is scoped to this sheet, so it does not outlive it.
        viewModel = new ViewModelProvider(this).get(WorkoutDetailsViewModel.class);
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_workout_setting, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Set before the view is returned, so the layout's bindings have the view model from their
        // first pass.
        binding.viewModel = viewModel;
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setupViews(view, savedInstanceState, viewModel);
        // Observers use the view lifecycle owner, so they stop with the view rather than with the
        // sheet.
        viewModel.syncLabelRes.observe(getViewLifecycleOwner(), new BottomSheetSettingsObserver(this, 0));
        viewModel.heartRateRange.observe(getViewLifecycleOwner(), new BottomSheetSettingsObserver(this, 1));
        binding.rangeSlider.setLabelFormatter(new GestureHelper(this, 5));
        binding.rangeSlider.addOnChangeListener(new RangeSliderListener(this, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after super; the view model stays until the sheet itself is destroyed.
        binding = null;
    }

    /** Saves the settings before the sheet closes; always allows the dismiss. */
    @Override
    public final boolean canDismiss() {
        AppPreferences prefs = ((AdsBaseActivity) requireActivity()).getPrefsStore();
        // Read where the view model reads it (WorkoutDetailsViewModel.load).
        prefs.putBoolean(AppPreferences.ringtoneKey, Boolean.TRUE.equals(viewModel.syncEnabled.getValue()));
        int[] range = (int[]) viewModel.heartRateRange.getValue();
        // With no range set, the stored low and high values are left as they were. Index 0 is the
        // low end and index 1 the high end.
        if (range != null) {
            prefs.putInt("pref_workout_heart_rate_low", range[0]);
            prefs.putInt("pref_workout_heart_rate_high", range[1]);
        }
        // Needs a previous back stack entry. WorkoutMainFragment observes this key on its own
        // entry, which is that previous entry while the sheet is open, so setting true triggers
        // its reload.
        NavHostFragment.findNavController(this).getPreviousBackStackEntry().getSavedStateHandle().set("workout_setting_values_changed", true);
        return true;
    }
}
