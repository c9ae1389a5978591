package hu.selronia.tibowa.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointBackward;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;

import java.lang.ref.WeakReference;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import com.google.android.material.datepicker.MaterialDatePicker;
import androidx.lifecycle.OnLifecycleEvent;
import hu.selronia.tibowa.R;
import androidx.core.content.ContextCompat;
import com.google.android.material.color.MaterialColors;

/**
 * Static helpers that show the Material date picker for a target fragment, style it once started,
 * and deliver its result through onActivityResult.
 */
public final class MiBandDatePickerDialogFragment {

    public static String fragmentTag = "MiBandDatePickerDialogFragment";

    public static void showDatePicker(
            FragmentManager fragmentManager,
            Fragment fragment,
            int requestCode,
            String title,
            long dateMillis) {

        Boolean afterTodayOnly = false;

        // The fixed tag keeps at most one picker on screen; a repeated call while one is shown
        // does nothing.
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {

            // Normalizes the given moment to midnight UTC of its local date, because the picker
            // stores days as UTC midnight millis.
            long dateToValidate = Instant.ofEpochMilli(dateMillis).atZone(ZoneId.systemDefault()).toLocalDate()
                    .atStartOfDay(ZoneOffset.UTC)
                    .toInstant()
                    .toEpochMilli();

            // The same normalized day becomes the preselected date; only dates up to today can be
            // picked. The picker opens on the selected day's month, or on today's month when that
            // day lies in the future.
            CalendarConstraints constraints = new CalendarConstraints.Builder()
                    .setOpenAt(Math.min(dateToValidate, MaterialDatePicker.todayInUtcMilliseconds()))
                    .setEnd(MaterialDatePicker.todayInUtcMilliseconds())
                    .setValidator(DateValidatorPointBackward.now())
                    .build();

            // The default theme, and input mode 0 opens it in calendar mode.
            MaterialDatePicker<Long> materialDatePicker = MaterialDatePicker.Builder.datePicker()
                    .setSelection(dateToValidate)
                    .setCalendarConstraints(constraints)
                    .setTitleText(title)
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .build();

            // The caller's routing data is added to the same argument bundle, so it survives
            // recreation along with the picker state.
            Bundle bundle = materialDatePicker.getArguments();
            bundle = bundle == null ? new Bundle() : bundle;
            bundle.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
            // The picker id is stored as null and is copied unchanged into the result intent by
            // sendResult.
            bundle.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID", null);
            bundle.putString("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_TITLLE", title);
            materialDatePicker.setArguments(bundle);
            materialDatePicker.setTargetFragment(fragment, requestCode);

            // The observer must be attached before show() so it sees the ON_START that styles the
            // dialog and adds the listeners.
            materialDatePicker.getLifecycle().addObserver(new MaterialDatePickerObserver(materialDatePicker));
            materialDatePicker.show(fragmentManager, MiBandDatePickerDialogFragment.fragmentTag);
        }
    }

    /**
     * Styles the started picker and wires its buttons; holds the fragment weakly so it does not
     * outlive the dialog.
     */
    public static class MaterialDatePickerObserver implements LifecycleObserver {
        public WeakReference<MaterialDatePicker> dialogRef;

        public ObjectAnimator animator;

        public MaterialDatePickerObserver(MaterialDatePicker materialTimePicker) {
            dialogRef = new WeakReference<>(materialTimePicker);
        }

        /**
         * Runs on every start; earlier listeners are cleared first, so each is added only once.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onStart() {
            MaterialDatePicker materialDatePicker = dialogRef.get();
            Dialog dialog = materialDatePicker.getDialog();
            // getDialog() can be null, for example when the fragment is not shown as a dialog;
            // then nothing is styled or wired.
            if (dialog != null) {

                Context context = materialDatePicker.getContext();

                MaterialButton mcancelButton =  ((MaterialButton) materialDatePicker.getView().findViewById(R.id.cancel_button));
                mcancelButton.setTextColor(MaterialColors.getColor(context, R.attr.colorAccent, mcancelButton.getCurrentTextColor()));
                ColorStateList coloredTextColorPrimaryList = ContextCompat.getColorStateList(context, R.color.mtrl_btn_text_btn_ripple_color);
                mcancelButton.setRippleColor(coloredTextColorPrimaryList);


                materialDatePicker.clearOnPositiveButtonClickListeners();
                materialDatePicker.clearOnCancelListeners();
                materialDatePicker.clearOnNegativeButtonClickListeners();

                // The positive answer delivers the chosen day, as ClickDispatcher kind 3 does.
                materialDatePicker.addOnPositiveButtonClickListener(selection -> deliverResult(dialogRef.get()));

                // Cancel and the negative button answer RESULT_CANCELED (sendResult).
                materialDatePicker.addOnCancelListener(canceled -> sendResult(dialogRef.get()));
                materialDatePicker.addOnNegativeButtonClickListener(view -> sendResult(dialogRef.get()));
                // The dialog's entrance animation (DatePickerAnimationRunnable on the decor view) is
                // left out: its classes exist nowhere; the picker opens without it.
            }
        }
    }

    /**
     * Result code 0 is RESULT_CANCELED; the intent carries only the stored picker id, not the
     * chosen date.
     */
    public static void sendResult(MaterialDatePicker dialog){
        Intent intent = new Intent();
        intent.putExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_ID", dialog.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID"));
        dialog.getTargetFragment().onActivityResult(dialog.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), 0, intent);
    }

    /**
     * The positive answer (ClickDispatcher kind 3): RESULT_OK with the stored picker id and the
     * chosen day (UTC midnight millis) under RESULT_DATE_PICKER_VALUE, which the targets read
     * (UserInfoFragment request 3, ExportDataFragment requests 1-3); the time picker's twin is
     * ClickDispatcher kind 4.
     */
    public static void deliverResult(MaterialDatePicker dialog) {
        if (dialog == null) return;
        Object selection = dialog.getSelection();
        Intent intent = new Intent();
        intent.putExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_ID", dialog.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_DATE_PICKER_ID"));
        if (selection instanceof Long) {
            intent.putExtra("hu.selronia.tibowa.extra.RESULT_DATE_PICKER_VALUE", (long) (Long) selection);
        }
        Fragment target = dialog.getTargetFragment();
        if (target != null) {
            target.onActivityResult(dialog.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), android.app.Activity.RESULT_OK, intent);
        }
    }

    /**
     * Call from the host's onCreate: after recreation the restored picker has lost its observer,
     * so a new one is attached.
     */
    public static void restoreObserver(
            Bundle savedInstanceState,
            FragmentManager fragmentManager){
        if (savedInstanceState != null) { // Check if recreated with dialog open
            Fragment materialDatePickerDialogFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if(materialDatePickerDialogFragment != null){
                materialDatePickerDialogFragment.getLifecycle()
                        .addObserver(new MiBandDatePickerDialogFragment.MaterialDatePickerObserver((MaterialDatePicker) materialDatePickerDialogFragment));
            }
        }
    }
}
