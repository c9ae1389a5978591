/*
 * LiveData observer for the device configuration fragment: the selector picks which view model
 * value it handles. It shows the wrist gesture label, maps checked button ids for the lift wrist
 * and sedentary modes to mode strings, or formats four start and end times into the binding's text
 * views.
 */
package app.devices;

import timeutil.DurationFormatter;

public final class SettingsValueObserver implements androidx.lifecycle.Observer {

    public final int selector;

    public final DeviceConfigFragment owner;

    public SettingsValueObserver(DeviceConfigFragment owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Selector 6 and any higher value reach the default case.
        switch (selector) {
            case 0: { showWristGesture((String) value); break;}
            case 1: { applyLiftWristMode((Integer) value); break;}
            case 2: { showLiftWristStart((Long) value); break;}
            case 3: { showLiftWristEnd((Long) value); break;}
            case 4: { applyDoNotDisturbMode((Integer) value); break;}
            case 5: { showDoNotDisturbStart((Long) value); break;}
            default: { showDoNotDisturbEnd((Long) value); break;}
        }
    }

    /** Shows the label that belongs to the given value of the value array. */
    private void showWristGesture(String value) {
        // The value array and the label array are read as parallel: the label shown is the one at
        // the index where the value was found, and an unknown value leaves the text unchanged.
        final String[] resultVals = owner.getResources().getStringArray(2130903061);
        int ilc = -1;
        for (int i = 0; i < resultVals.length; i++) {
            if (resultVals[i].equals(value)) {
                ilc = i;
                break;
            }
        }
        if (ilc > -1) {
            String[] entryLabels = owner.getResources().getStringArray(2130903060);
            owner.binding.wristGestureText.setText(entryLabels[ilc]);
        }
    }

    private final void applyLiftWristMode(Integer value) {
        // The Integer is unboxed for each comparison; an id not listed here leaves the mode as it
        // was.
        if (value == 2131362233) {
            owner.viewModel.liftWristMode.setValue("ALL_DAY");
        } else if (value == 2131362235) {
            owner.viewModel.liftWristMode.setValue("OFF");
        } else if (value == 2131362236) {
            owner.viewModel.liftWristMode.setValue("TIMED");
        }
    }

    private final void showLiftWristStart(long value) {
        // DurationFormatter.toDateToday turns the stored value into a date for today, which the
        // fragment's time format then renders; the three other time handlers do the same for their
        // own text view.
        String formattedString = owner.timeFormat.format(DurationFormatter.toDateToday(null, value));
        owner.binding.liftWristStartText.setText(formattedString);
    }

    private final void showLiftWristEnd(long value) {
        String formattedString = owner.timeFormat.format(DurationFormatter.toDateToday(null, value));
        owner.binding.liftWristEndText.setText(formattedString);
    }

    private final void applyDoNotDisturbMode(Integer value) {
        if (value == 2131362262) {
            // The chosen mode is written to the view model's sedentary LiveData.
            owner.viewModel.sedentary.setValue("TIMED");
        } else if (value == 2131362259) {
            owner.viewModel.sedentary.setValue("ALL_DAY");
        } else if (value == 2131362261) {
            owner.viewModel.sedentary.setValue("OFF");
        }
    }

    private final void showDoNotDisturbStart(long value) {
        String formattedString = owner.timeFormat.format(DurationFormatter.toDateToday(null, value));
        owner.binding.doNotDisturbStartText.setText(formattedString);
    }

    private final void showDoNotDisturbEnd(long value) {
        String formattedString = owner.timeFormat.format(DurationFormatter.toDateToday(null, value));
        owner.binding.doNotDisturbEndText.setText(formattedString);
    }
}
