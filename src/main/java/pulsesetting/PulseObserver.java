/*
 * Pushes each change of one sheet model value into the sheet's views, with the kind choosing both
 * the value and the views. Time values are shown in the sheet's own time format.
 */
package pulsesetting;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.Arrays;

import hu.selronia.tibowa.ui.pulse.BottomSheetPulseSettingDialogFragment;

import timeutil.DurationFormatter;

/**
 * What the heart-rate settings sheet shows of its model. Kinds: 0 the measuring mode, 1/2 the alert window's start/end,
 * 3/4 the measuring window's start/end, 5 the alert switch, 6 the alert's bpm bounds.
 */
public final class PulseObserver implements Observer<Object> {
    public final BottomSheetPulseSettingDialogFragment fragment;
    public final int kind;

    public PulseObserver(BottomSheetPulseSettingDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // A null binding means there are no views to update, so the value is dropped.
        if (fragment.binding == null) return;
        switch (kind) {
            case 0: {
                // Guessed: the measuring window applies only to the TIMED mode (as MiBandIntentService reads it).
                int visibility = "TIMED".equals(value) ? View.VISIBLE : View.GONE;
                fragment.binding.fab1.setVisibility(visibility);
                fragment.binding.one.setVisibility(visibility);
                break;
            }
            // Kinds 1 and 2 fill the alert window's buttons and kinds 3 and 4 fill the measuring
            // window's; all of them expect a Long in ms of the day.
            case 1:
                fragment.binding.fab4.setText(format((Long) value));
                break;
            case 2:
                fragment.binding.fab5.setText(format((Long) value));
                break;
            case 3:
                fragment.binding.fab1.setText(format((Long) value));
                break;
            case 4:
                fragment.binding.one.setText(format((Long) value));
                break;
            case 5: {
                // Guessed: the alert's window and bounds can be edited while the alert is on.
                boolean enabled = Boolean.TRUE.equals(value);
                // A null switch value counts as off, which disables both window buttons and the
                // slider.
                fragment.binding.fab4.setEnabled(enabled);
                fragment.binding.fab5.setEnabled(enabled);
                fragment.binding.bpmRangeSlider.setEnabled(enabled);
                break;
            }
            default: {
                // Index 0 is the low bound and index 1 the high bound. The slider takes floats, so
                // [62, 102] becomes 62.0 and 102.0. A null range leaves the slider as it is.
                int[] range = (int[]) value;
                if (range != null) {
                    fragment.binding.bpmRangeSlider.setValues(Arrays.asList((float) range[0], (float) range[1]));
                }
                break;
            }
        }
    }

    private String format(Long time) {
        // The text stays empty until both the time and the sheet's format exist. Otherwise the ms
        // of the day become a time today, so 25200000 is shown as 7:00 in that format.
        return time == null || fragment.getTimeFormat() == null ? "" : fragment.getTimeFormat().format(DurationFormatter.toDateToday(null, time));
    }
}
