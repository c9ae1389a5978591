/*
 * Shows a Material time picker as a tagged dialog fragment and reports the answer to a target
 * fragment through onActivityResult. showTimePicker turns a millisecond offset into hour and
 * minute, stores the request code, title and bottom flag in the picker's arguments, and attaches
 * MaterialTimePickerObserver before showing it. On each start the observer restyles the dialog
 * from those arguments and installs the answer listeners. restoreObserver must be called again
 * after recreation, because the observer does not survive it.
 */
package hu.selronia.tibowa.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.timepicker.TimeFormat;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import hu.selronia.tibowa.R;
import androidx.core.content.ContextCompat;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.timepicker.MaterialTimePicker;
import app.stats.ClickDispatcher;

public final class MiBandTimePickerDialogFragment {

    /**
     * Both showTimePicker and restoreObserver find the open picker by this tag.
     */
    public static String fragmentTag = "MiBandTimePickerDialogFragment";

    public static void showTimePicker(
            FragmentManager fragmentManager,
            Fragment fragment,
            int requestCode,
            String title,
            long timeInMillis,
            boolean showBottom) {

        // At most one picker is shown per fragment manager; a second call while one is open does
        // nothing.
        if (fragmentManager.findFragmentByTag(fragmentTag) == null) {

            // A negative time means the current time of day; at 14:35 this gives 14*3600000 +
            // 35*60000 = 52,500,000.
            if (timeInMillis < 0) {
                Calendar now = GregorianCalendar.getInstance();
                timeInMillis = now.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 +
                        now.get(Calendar.MINUTE) * 60 * 1000;
            }

            // The value is read as an offset from midnight: 52,500,000 ms gives 14 hours, and the
            // remaining 2,100,000 ms give 35 minutes.
            int hours = (int) TimeUnit.MILLISECONDS.toHours(timeInMillis);
            int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(timeInMillis - hours * 60 * 60 * 1000);

            // An hour of 24 or more is wrapped to 0, so 24:10 opens as 0:10; minutes are capped at
            // 59.
            hours = (hours >= 24) ? 0 : hours;
            minutes = (minutes > 59) ? 59 : minutes;

            // The clock follows the device's 12- or 24-hour setting, read from the target
            // fragment's context.
            int inputInitalMode = DateFormat.is24HourFormat(fragment.getContext()) ?
                    TimeFormat.CLOCK_24H : TimeFormat.CLOCK_12H;

            // The picker takes the chosen clock format and the requested time; input mode 0 opens
            // the clock face. The title text is set only when given, so a null title keeps the
            // picker's default heading.
            MaterialTimePicker.Builder builder = new MaterialTimePicker.Builder()
                    .setTimeFormat(inputInitalMode)
                    .setHour(hours)
                    .setMinute(minutes)
                    .setInputMode(MaterialTimePicker.INPUT_MODE_CLOCK);
            if (title != null) {
                builder.setTitleText(title);
            }
            MaterialTimePicker timePicker = builder.build();

            // The keys are added to any bundle the builder already set instead of replacing it, so
            // the picker's own arguments stay intact.
            Bundle args = timePicker.getArguments();
            args = args == null ? new Bundle() : args;
            args.putInt("hu.selronia.tibowa.action.REQUEST_CODE", requestCode);
            // The observer and sendResult read these values back from the picker's arguments, so
            // they survive recreation with the fragment.
            args.putSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID", null);
            args.putString("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_TITLE", title);
            args.putBoolean("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_BOTTOM_POSITION", showBottom);
            timePicker.setArguments(args);
            // The target fragment is the one whose onActivityResult receives the answer, with the
            // same request code.
            timePicker.setTargetFragment(fragment, requestCode);

            // The observer is added before show so its ON_START handler runs on the first start.
            timePicker.getLifecycle().addObserver(new MaterialTimePickerObserver(timePicker));
            timePicker.show(fragmentManager, MiBandTimePickerDialogFragment.fragmentTag);
        }
    }

    /**
     * Holds only a weak reference, so this observer, registered on the picker's own lifecycle,
     * does not keep the picker alive.
     */
    public static class MaterialTimePickerObserver implements LifecycleObserver {
        public WeakReference<MaterialTimePicker> dialogRef;

        public ObjectAnimator animator;

        public MaterialTimePickerObserver(MaterialTimePicker materialTimePicker) {
            dialogRef = new WeakReference<>(materialTimePicker);
        }

        /**
         * Does nothing until the picker has created its dialog.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        private void onStart() {
            MaterialTimePicker materialTimePicker = dialogRef.get();
            final Dialog dialog = materialTimePicker.getDialog();

            if (dialog != null) {

                // An absent flag counts as false, so the dialog keeps its default centered
                // placement.
                boolean showBottom = materialTimePicker.getArguments().getBoolean("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_BOTTOM_POSITION", false);

                if(showBottom) {
                    Window window = dialog.getWindow();

                    WindowManager.LayoutParams windowParams = window.getAttributes();
                    windowParams.gravity = Gravity.BOTTOM;
                    windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND; // don't dim the background
                    // The value -1 is MATCH_PARENT for window layout width.
                    windowParams.width = -1; // full width
                    window.setAttributes(windowParams);
                }

                Context context = materialTimePicker.getContext();
                // A stored title replaces the header text with the app's style and without forced
                // capitals; a null title leaves the header as built.
                String title = materialTimePicker.getArguments().getString("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_TITLE");

                if(title!=null) {
                    View titleView = (View) materialTimePicker.getView().findViewById(R.id.header_title);
                    if(titleView!=null) {
                        TextView titleTextView = ((TextView) titleView);
                        titleTextView.setAllCaps(false);
                        titleTextView.setText(title);
                        titleTextView.setTextAppearance(context, R.style.AppTheme_MaterialTimePicker_HeaderTitle);
                    }
                }

                MaterialButton mclockModeChangeButton =  ((MaterialButton) materialTimePicker.getView().findViewById(R.id.material_timepicker_mode_button));
                // The accent comes from the theme's colorAccent attribute; the button's current
                // text color is the fallback when the attribute is missing.
                int accent = MaterialColors.getColor(context, R.attr.colorAccent, mclockModeChangeButton.getCurrentTextColor());
                ColorStateList colorAccent = ColorStateList.valueOf(accent);
                mclockModeChangeButton.setIconTint(colorAccent);

                ColorStateList coloredTextColorPrimaryList = ContextCompat.getColorStateList(context, R.color.mtrl_btn_text_btn_ripple_color);
                mclockModeChangeButton.setRippleColor(coloredTextColorPrimaryList);


                // Listeners are replaced on each start, so a fragment that starts again keeps
                // only one of each.
                MaterialButton mcancelButton =  ((MaterialButton) materialTimePicker.getView().findViewById(R.id.material_timepicker_cancel_button));
                mcancelButton.setTextColor(accent);
                mcancelButton.setRippleColor(ContextCompat.getColorStateList(context, R.color.mtrl_btn_text_btn_ripple_color));

                // The positive answer is ClickDispatcher kind 4 (hour, minute and millis to the target).
                View.OnClickListener positiveListener = new ClickDispatcher(this, 4);
                // Clearing first keeps one positive listener even when the fragment starts several
                // times.
                materialTimePicker.clearOnPositiveButtonClickListeners();
                materialTimePicker.addOnPositiveButtonClickListener(positiveListener);

                // Cancel answers RESULT_CANCELED (sendResult).
                materialTimePicker.clearOnCancelListeners();
                // The picker is fetched again through the weak reference when the dialog is
                // canceled.
                materialTimePicker.addOnCancelListener(canceled -> sendResult(dialogRef.get()));
                // The dialog's entrance animation (TimePickerAnimationRunnable on the decor view, ended by
                // TimePickerDismissListener) is left out: its classes exist nowhere; the picker opens without it.
            }
        }


    }

    /**
     * Answers with result code 0, which is Activity.RESULT_CANCELED, and echoes the stored picker
     * id; it expects the arguments and the target fragment to be set.
     */
    public static void sendResult(MaterialTimePicker dialog){
        Intent intent = new Intent();
        intent.putExtra("hu.selronia.tibowa.extra.RESULT_TIME_PICKER_ID", dialog.getArguments().getSerializable("hu.selronia.tibowa.extra.ARGUMENT_TIME_PICKER_ID"));
        dialog.getTargetFragment().onActivityResult(dialog.getArguments().getInt("hu.selronia.tibowa.action.REQUEST_CODE"), 0, intent);
    }

    /**
     * Call from the host's creation with its saved state: after recreation the picker is restored
     * by the fragment manager, but its observer is not, so a new one is attached to the picker
     * found by tag.
     */
    public static void restoreObserver(
            Bundle savedInstanceState,
            FragmentManager fragmentManager){
        if (savedInstanceState != null) { // Check if recreated with dialog open
            Fragment materialTimePickerDialogFragment = fragmentManager.findFragmentByTag(fragmentTag);
            if(materialTimePickerDialogFragment != null){
                materialTimePickerDialogFragment.getLifecycle()
                        .addObserver(new MiBandTimePickerDialogFragment.MaterialTimePickerObserver((MaterialTimePicker) materialTimePickerDialogFragment));
            }
        }
    }
}
