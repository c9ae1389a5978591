/*
 * Shows five optional dates from ExportViewModel (workout, activity, blood oxygen, sleep and
 * pulse) as locale-formatted text in five TextInputEditText fields. Each date is a MutableLiveData
 * of Long that is observed in its own slot. When one changes, for_ turns the slot number into a
 * dirty bit. catch_ later snapshots and clears mDirtyFlags, reformats only the dates whose bits
 * are set, and writes them through TextBindingAdapter.setText. static_ marks everything dirty, so
 * the next catch_ refreshes all five fields, and a null date is written as an empty string.
 */
package app.binding;

import android.text.format.DateFormat;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

import app.export.ExportViewModel;
import adapters.TextBindingAdapter;

public final class DateRangeBinding extends GoalEditorBinding {

    /**
     * Pairs each key with a slot number from 6 to 25; it is filled once in the static block below
     * and never changed afterwards.
     */
    public static final SparseIntArray viewIdIndex;

    /**
     * Bits 0x1 to 0x10 are the five date slots, and 0x80 is the full refresh that static_ sets.
     * Bits 0x100 to 0x20000 are only added to the local copy inside catch_, to record whether a
     * date is present. Every access to this field happens inside synchronized(this).
     */
    public long mDirtyFlags;

    static {
        viewIdIndex = new SparseIntArray();
        viewIdIndex.put(2131362373, 6);
        viewIdIndex.put(2131362376, 7);
        viewIdIndex.put(2131362375, 8);
        viewIdIndex.put(2131362372, 9);
        viewIdIndex.put(2131362388, 10);
        viewIdIndex.put(2131362391, 11);
        viewIdIndex.put(2131362390, 12);
        viewIdIndex.put(2131362387, 13);
        viewIdIndex.put(2131362383, 14);
        viewIdIndex.put(2131362386, 15);
        viewIdIndex.put(2131362385, 16);
        viewIdIndex.put(2131362382, 17);
        viewIdIndex.put(2131362378, 18);
        viewIdIndex.put(2131362381, 19);
        viewIdIndex.put(2131362380, 20);
        viewIdIndex.put(2131362377, 21);
        viewIdIndex.put(2131362393, 22);
        viewIdIndex.put(2131362396, 23);
        viewIdIndex.put(2131362395, 24);
        viewIdIndex.put(2131362392, 25);
    }

    // The names this binding writes the five dates to (its base's inputs, by the date each one shows).
    public final TextInputEditText input11, layout, endDateLayout, input, input22;

    /**
     * The views go straight to the base constructor; the five aliases below can only be copied
     * after super has stored the base's time inputs.
     */
    public DateRangeBinding(Object _bindingComponent, View _root, MaterialButton endDateIcon, TextInputEditText endDatell, MaterialButton endDateTw, MaterialCardView endDateInput, TextInputEditText endDate, MaterialButton endDateLayout, TextInputEditText layout, MaterialButton endDateLayout2, TextInputEditText endDateButton, MaterialButton input, TextInputEditText input2) {
        super(_bindingComponent, _root, endDateIcon, endDatell, endDateTw, endDateInput, endDate, endDateLayout, layout, endDateLayout2, endDateButton, input, input2);
        this.input11 = super.activityTimeInput;
        this.layout = super.bloodOxygenTimeInput;
        this.endDateLayout = super.pulseTimeInput;
        this.input = super.sleepTimeInput;
        this.input22 = super.workoutTimeInput;
    }

    /**
     * Runs one binding pass. Every mask used here joins one slot bit with the shared bits 0x40 and
     * 0x80; for example, 193 is 0x80|0x40|0x1 for workout and 208 is 0x80|0x40|0x10 for pulse. A
     * date is re-read, reformatted and rewritten only when its own mask matches, so a sleep change
     * (0x8) leaves the other four fields untouched.
     */
    @Override
    public final void catch_() {
        long dirtyFlags;
        Long workoutDate;
        int hasWorkoutDate;
        Long activityDate;
        int hasActivityDate;
        Long bloodOxygenDate;
        int hasBloodOxygenDate;
        Long sleepDate;
        int hasSleepDate;
        Long pulseDate;
        int hasPulseDate;
        String dateFormat;
        String dateFormat3;
        String dateFormat4;
        String dateFormat5;
        String dateFormat6;
        // Taking and zeroing the flags under the lock means that a change arriving during this
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExportViewModel model = viewModel;
        // 223 is 0xDF, the union of all five per-date masks; if none of them match, the else
        // branch leaves every value null and every setText below is skipped.
        if ((223L & dirtyFlags) != 0) {
            if ((193L & dirtyFlags) != 0) {
                androidx.lifecycle.MutableLiveData liveData;
                if (model != null) {
                    liveData = model.workoutTime;
                } else {
                    liveData = null;
                }
                // Registering the LiveData in slot 0 makes its later changes come back through
                // for_ with localFieldId 0. A null model registers null here, so the date reads as
                // absent.
                updateLiveDataRegistration(0, liveData);
                if (liveData != null) {
                    workoutDate = (Long) liveData.getValue();
                } else {
                    workoutDate = null;
                }
                if (workoutDate != null) {
                    hasWorkoutDate = 1;
                } else {
                    hasWorkoutDate = 0;
                }
                if ((dirtyFlags & 193L) != 0) {
                    // Bit 0x8000 selects formatting and 0x4000 selects the empty string. The other
                    // dates use 0x800/0x400 (activity), 0x2000/0x1000 (blood oxygen), 0x200/0x100
                    // (sleep) and 0x20000/0x10000 (pulse).
                    if (hasWorkoutDate != 0) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                workoutDate = null;
                hasWorkoutDate = 0;
            }
            if ((194L & dirtyFlags) != 0) {
                androidx.lifecycle.MutableLiveData liveData2;
                if (model != null) {
                    liveData2 = model.activityTime;
                } else {
                    liveData2 = null;
                }
                updateLiveDataRegistration(1, liveData2);
                if (liveData2 != null) {
                    activityDate = (Long) liveData2.getValue();
                } else {
                    activityDate = null;
                }
                if (activityDate != null) {
                    hasActivityDate = 1;
                } else {
                    hasActivityDate = 0;
                }
                if ((dirtyFlags & 194L) != 0) {
                    if (hasActivityDate != 0) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                activityDate = null;
                hasActivityDate = 0;
            }
            if ((196L & dirtyFlags) != 0) {
                androidx.lifecycle.MutableLiveData liveData3;
                if (model != null) {
                    liveData3 = model.bloodOxygenTime;
                } else {
                    liveData3 = null;
                }
                updateLiveDataRegistration(2, liveData3);
                if (liveData3 != null) {
                    bloodOxygenDate = (Long) liveData3.getValue();
                } else {
                    bloodOxygenDate = null;
                }
                if (bloodOxygenDate != null) {
                    hasBloodOxygenDate = 1;
                } else {
                    hasBloodOxygenDate = 0;
                }
                if ((dirtyFlags & 196L) != 0) {
                    if (hasBloodOxygenDate != 0) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            } else {
                bloodOxygenDate = null;
                hasBloodOxygenDate = 0;
            }
            if ((200L & dirtyFlags) != 0) {
                androidx.lifecycle.MutableLiveData liveData4;
                if (model != null) {
                    liveData4 = model.sleepTime;
                } else {
                    liveData4 = null;
                }
                updateLiveDataRegistration(3, liveData4);
                if (liveData4 != null) {
                    sleepDate = (Long) liveData4.getValue();
                } else {
                    sleepDate = null;
                }
                if (sleepDate != null) {
                    hasSleepDate = 1;
                } else {
                    hasSleepDate = 0;
                }
                if ((dirtyFlags & 200L) != 0) {
                    if (hasSleepDate != 0) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                sleepDate = null;
                hasSleepDate = 0;
            }
            if ((208L & dirtyFlags) != 0) {
                androidx.lifecycle.MutableLiveData liveData5;
                if (model != null) {
                    liveData5 = model.pulseTime;
                } else {
                    liveData5 = null;
                }
                updateLiveDataRegistration(4, liveData5);
                if (liveData5 != null) {
                    pulseDate = (Long) liveData5.getValue();
                } else {
                    pulseDate = null;
                }
                if (pulseDate != null) {
                    hasPulseDate = 1;
                } else {
                    hasPulseDate = 0;
                }
                if ((dirtyFlags & 208L) != 0) {
                    if (hasPulseDate != 0) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                pulseDate = null;
                hasPulseDate = 0;
            }
        } else {
            // Nothing relevant is dirty, so the defaults are only placeholders; no field is
            // written in this pass.
            pulseDate = null;
            workoutDate = null;
            hasWorkoutDate = 0;
            activityDate = null;
            bloodOxygenDate = null;
            hasBloodOxygenDate = 0;
            sleepDate = null;
            hasSleepDate = 0;
            hasPulseDate = 0;
            hasActivityDate = 0;
        }
        // android.text.format.DateFormat.getDateFormat gives the context's locale date format, and
        // java.text.DateFormat.format(Object) takes the Long as epoch milliseconds. For example, a
        // sleep value of 0L with bit 0x200 set becomes the localized form of 1 January 1970 in
        // UTC, shifted to the device time zone.
        if ((dirtyFlags & 0x2000L) != 0) {
            dateFormat3 = DateFormat.getDateFormat(mRoot.getContext()).format(bloodOxygenDate);
        } else {
            dateFormat3 = null;
        }
        if ((0x20000L & dirtyFlags) != 0) {
            dateFormat4 = DateFormat.getDateFormat(mRoot.getContext()).format(pulseDate);
        } else {
            dateFormat4 = null;
        }
        if ((0x200L & dirtyFlags) != 0) {
            dateFormat5 = DateFormat.getDateFormat(mRoot.getContext()).format(sleepDate);
        } else {
            dateFormat5 = null;
        }
        if ((0x8000L & dirtyFlags) != 0) {
            dateFormat6 = DateFormat.getDateFormat(mRoot.getContext()).format(workoutDate);
        } else {
            dateFormat6 = null;
        }
        if ((dirtyFlags & 0x800L) != 0) {
            dateFormat = DateFormat.getDateFormat(mRoot.getContext()).format(activityDate);
        } else {
            dateFormat = null;
        }
        // A missing date is shown as an empty field.
        if ((200L & dirtyFlags) != 0) {
            if (hasSleepDate == 0) {
                dateFormat5 = "";
            }
        } else {
            // A date whose mask did not match is reset to null here, and its setText below is
            // skipped by the same mask.
            dateFormat5 = null;
        }
        if ((dirtyFlags & 194L) != 0) {
            if (hasActivityDate == 0) {
                dateFormat = "";
            }
        } else {
            dateFormat = null;
        }
        if ((196L & dirtyFlags) != 0) {
            if (hasBloodOxygenDate == 0) {
                dateFormat3 = "";
            }
        } else {
            dateFormat3 = null;
        }
        if ((193L & dirtyFlags) != 0) {
            if (hasWorkoutDate == 0) {
                dateFormat6 = "";
            }
        } else {
            dateFormat6 = null;
        }
        if ((dirtyFlags & 208L) != 0) {
            if (hasPulseDate == 0) {
                dateFormat4 = "";
            }
        } else {
            dateFormat4 = null;
        }
        // Each result goes to the alias for its own date: activity to input11, blood oxygen to
        // layout, pulse to endDateLayout, sleep to input and workout to input22.
        if ((194L & dirtyFlags) != 0) {
            TextBindingAdapter.setText(input11, dateFormat);
        }
        if ((196L & dirtyFlags) != 0) {
            TextBindingAdapter.setText(layout, dateFormat3);
        }
        if ((208L & dirtyFlags) != 0) {
            TextBindingAdapter.setText(endDateLayout, dateFormat4);
        }
        if ((200L & dirtyFlags) != 0) {
            TextBindingAdapter.setText(input, dateFormat5);
        }
        if ((dirtyFlags & 193L) != 0) {
            TextBindingAdapter.setText(input22, dateFormat6);
        }
    }

    /**
     * Handles slot 2, the blood oxygen date. Only fieldId 0, a change of the whole value, marks
     * bit 0x4, and returning true tells the caller that a rebind is needed.
     */
    public final boolean onSelectedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 3, the sleep date, by marking bit 0x8 for fieldId 0; any other fieldId is
     * ignored and returns false.
     */
    public final boolean onCountChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles slot 0, the workout date, by marking bit 0x1 for fieldId 0; any other fieldId
     * returns false.
     */
    public final boolean onStartDateChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // localFieldId follows the updateLiveDataRegistration slots: 0 workout, 1 activity, 2 blood oxygen, 3 sleep,
        // 4 pulse.
        boolean z = true;
        switch (localFieldId) {
            case 0: {
                return onStartDateChanged(fieldId);
            }
            case 1: {
                return onEndDateChanged(fieldId);
            }
            case 2: {
                return onSelectedChanged(fieldId);
            }
            case 3: {
                return onCountChanged(fieldId);
            }
            // The pulse slot follows the same rule inline: fieldId 0 marks 0x10 and returns true,
            // and anything else returns false.
            case 4: {
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x10L;
                    }
                } else {
                    z = false;
                }
                return z;
            }
            // Slots above 4 are never registered by catch_, so they report no change.
            default: {
                return false;
            }
        }
    }

    /**
     * Reports work as long as any bit is set, including bits set by for_ after the last catch_
     * cleared the flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces all flags with 0x80, a bit that is in every mask, so the requested rebind re-reads
     * and rewrites all five dates.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            this.mDirtyFlags = 0x80L;
        }
        super.requestRebind();
    }

    /**
     * Handles slot 1, the activity date, by marking bit 0x2 for fieldId 0; any other fieldId
     * returns false.
     */
    public final boolean onEndDateChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
}
