/*
 * Binds paged schedule rows of one kind, which the viewType passed at construction selects. 0
 * shows AlarmEntity rows for an AlarmFragment, 1 shows DndEntity rows for a DndFragment, and any
 * other value shows ReminderEntity rows for a ReminderFragment. onCreateViewHolder inflates the
 * matching data-binding layout and ties it to the fragment's view lifecycle. onBindViewHolder then
 * routes each position to the binder for that kind, which fills the binding, builds a
 * time-plus-name label, sets up seven day toggles and writes when the item next fires. fragmentRef
 * is read directly when holders are created, and the binders read calendar, timeFormat and
 * fragmentRef through each holder's fragmentHolder, so these must be set before rows are created
 * or bound.
 */
package app.stats;

import app.binding.DaySelectorBinding;
import app.binding.WeekdayBinding;
import app.binding.WeekdayPickerBinding;
import app.binding.WeekdayPickerBinding2;
import app.binding.ToggleControlsBinding;
import app.binding.ToggleControlsBindingImpl;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.dnd.DndItemViewHolder;
import app.reminder.ReminderItemViewHolder;
import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.ui.alarm.AlarmFragment;
import hu.selronia.tibowa.ui.dnd.DndFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.util.Calendar;

import app.tasks.ColorResolver;
import timeutil.DurationFormatter;
import util.ViewInflater;

public final class ScheduleAdapter extends PagingDataAdapter {
    /**
     * Passed to DurationFormatter by every binder, both to turn a stored time into a Date and to
     * work out the next occurrence, so all rows compute against the same instance.
     */
    public Calendar calendar;
    /**
     * Every get() result is cast to the fragment class that matches viewType, so it must hold an
     * AlarmFragment, DndFragment or ReminderFragment accordingly, or the casts throw
     * ClassCastException.
     */
    public WeakReference fragmentRef;
    /**
     * Renders each start or end time after DurationFormatter.toDateToday has turned it into a
     * Date.
     */
    public DateFormat timeFormat;
    /**
     * Fixed at construction and switched on by getItemViewType, onCreateViewHolder and
     * onBindViewHolder: 0 selects alarms, 1 Dnd entries, any other value reminders.
     */
    public final int viewType;

    /**
     * The diff callback goes to PagingDataAdapter for comparing pages; viewType cannot change
     * afterwards, so one adapter serves only one kind of row.
     */
    public ScheduleAdapter(androidx.recyclerview.widget.DiffUtil.ItemCallback diffCallback, int viewType) {
        super(diffCallback);
        this.viewType = viewType;
    }

    /**
     * Fills an alarm row at position i: stores the entity in the binding, marks it dirty and
     * requests a rebind, then sets the label, toggles and next-time text directly. The closing
     * executePendingBindings applies the pending binding work at once, so the row is complete
     * before it is drawn.
     */
    private final void bindAlarmHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AlarmItemViewHolder holder = (AlarmItemViewHolder) viewHolder;
        // getItem lets PagingDataAdapter record the access, which can trigger page loading; the
        // cast assumes the adapter was built with viewType 0.
        AlarmEntity alarmEntity = (AlarmEntity) getItem(i);
        WeekdayPickerBinding2 weekdayPickerBinding2 = (WeekdayPickerBinding2) holder.binding;
        weekdayPickerBinding2.viewModel = alarmEntity;
        synchronized (weekdayPickerBinding2) {
            // Bit 2 is set in the dirty flags while holding a lock on the binding object, before
            // the property change is announced and the rebind requested.
            weekdayPickerBinding2.mDirtyFlags |= 2L;
        }
        weekdayPickerBinding2.notifyPropertyChanged(1);
        weekdayPickerBinding2.requestRebind();
        // The value ColorResolver.resolve derives from the fragment's resources is passed to
        // setProgress on every bind.
        holder.binding.setProgress(ColorResolver.resolve(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext().getResources()));
        // toDateToday turns the stored alarm time into a Date using the shared calendar, and
        // timeFormat renders it as text.
        String timeString = holder.fragmentHolder.timeFormat.format(DurationFormatter.toDateToday(holder.fragmentHolder.calendar, alarmEntity.getTime()));
        SpannableString spannableString = new SpannableString(ViewInflater.concat(timeString, "  ").append(alarmEntity.getName()).toString());
        // The label is the time text, two spaces, then the name. The 18 dip span covers everything
        // after the first timeString.length() characters, so for a five-character time such as
        // 07:30 it starts at index 5 and leaves the time at the view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), timeString.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Alarm rows put the label in subtitle, keeping title for the next-time text set below.
        holder.binding.subtitle.setText(spannableString);
        // Each of the seven toggles receives the result of its own LPt1.switch_ call on the
        // fragment's context before bindDayToggles sets their state.
        holder.binding.mondayToggle.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
        holder.binding.tuesdayToggle.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
        holder.binding.wednesdayToggle.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
        holder.binding.thursdayToggle.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
        holder.binding.fridayToggle.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
        holder.binding.saturdayToggle.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
        holder.binding.sundayToggle.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
        // bindDayToggles takes the toggles Monday to Sunday but the day flags Sunday first, then
        // Monday to Saturday, while nextAlarmTime below takes the flags Monday to Sunday; keep
        // each call's own order when changing either.
        DurationFormatter.bindDayToggles(holder.binding.mondayToggle, holder.binding.tuesdayToggle, holder.binding.wednesdayToggle, holder.binding.thursdayToggle, holder.binding.fridayToggle, holder.binding.saturdayToggle, holder.binding.sundayToggle, holder.fragmentHolder.calendar, alarmEntity.isDaySunday(), alarmEntity.isDayMonday(), alarmEntity.isDayTuesday(), alarmEntity.isDayWednesday(), alarmEntity.isDayThursday(), alarmEntity.isDayFriday(), alarmEntity.isDaySaturday());
        if (alarmEntity.isEnabled()) {
            // The result is used as epoch milliseconds by the DateUtils calls that follow.
            long timeMillis = DurationFormatter.nextAlarmTime(holder.fragmentHolder.calendar, alarmEntity.getTime(), alarmEntity.isDayMonday(), alarmEntity.isDayTuesday(), alarmEntity.isDayWednesday(), alarmEntity.isDayThursday(), alarmEntity.isDayFriday(), alarmEntity.isDaySaturday(), alarmEntity.isDaySunday());
            // An occurrence today shows only the relative span, for example "in 3 hours". A later
            // one appends the formatDateTime text in parentheses after that span.
            if (DateUtils.isToday(timeMillis)) {
                holder.binding.title.setText(DateUtils.getRelativeTimeSpanString(timeMillis));
            } else {
                holder.binding.title.setText(DateUtils.getRelativeTimeSpanString(timeMillis) + " (" + DateUtils.formatDateTime(((AlarmFragment) holder.fragmentHolder.fragmentRef.get()).getContext(), timeMillis, 524306) + ")");
            }
        } else {
            // Setting null clears any next-time text left from a previous item when the holder is
            // recycled.
            holder.binding.title.setText(null);
        }
        // Runs the pending binding work now instead of on the next frame, so both the bound values
        // and the direct setText calls above are in place before layout.
        holder.binding.executePendingBindings();
    }

    /**
     * Follows the same steps as bindAlarmHolder for a Dnd row, but uses the binding's tracker
     * field, dirtyFlags bit 2 and property id 7. The label shows a start–end range.
     */
    private final void bindDndHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DndItemViewHolder dndItemViewHolder = (DndItemViewHolder) viewHolder;
        DndEntity dndEntity = (DndEntity) getItem(i);
        WeekdayPickerBinding weekdayPickerBinding = (WeekdayPickerBinding) dndItemViewHolder.binding;
        weekdayPickerBinding.tracker = dndEntity;
        synchronized (weekdayPickerBinding) {
            weekdayPickerBinding.dirtyFlags |= 2L;
        }
        weekdayPickerBinding.notifyPropertyChanged(7);
        weekdayPickerBinding.requestRebind();
        dndItemViewHolder.binding.setProgress(ColorResolver.resolve(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext().getResources()));
        // Both ends go through toDateToday and timeFormat and are joined by an en dash. For
        // example, 22:00 and 06:30 give "22:00–06:30", so the 18 dip span starts at index 11.
        String startString = dndItemViewHolder.fragmentHolder.timeFormat.format(DurationFormatter.toDateToday(dndItemViewHolder.fragmentHolder.calendar, dndEntity.getTimeStart()));
        String endString = dndItemViewHolder.fragmentHolder.timeFormat.format(DurationFormatter.toDateToday(dndItemViewHolder.fragmentHolder.calendar, dndEntity.getTimeEnd()));
        String timeString = (startString + "–" + endString);
        SpannableString spannableString = new SpannableString(ViewInflater.concat(timeString, "  ").append(dndEntity.getName()).toString());
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), timeString.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Dnd rows put the range label in title and the next-time text in label, the reverse of
        // the slots alarm rows use.
        dndItemViewHolder.binding.title.setText(spannableString);
        dndItemViewHolder.binding.dayToggle1.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext()));
        dndItemViewHolder.binding.dayToggle2.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext()));
        dndItemViewHolder.binding.dayToggle3.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext()));
        dndItemViewHolder.binding.dayToggle4.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext()));
        dndItemViewHolder.binding.dayToggle5.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext()));
        dndItemViewHolder.binding.dayToggle6.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext()));
        dndItemViewHolder.binding.dayToggle7.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext()));
        // Day flags go Sunday first here and Monday first to nextDndTimes.
        DurationFormatter.bindDayToggles(dndItemViewHolder.binding.dayToggle1, dndItemViewHolder.binding.dayToggle2, dndItemViewHolder.binding.dayToggle3, dndItemViewHolder.binding.dayToggle4, dndItemViewHolder.binding.dayToggle5, dndItemViewHolder.binding.dayToggle6, dndItemViewHolder.binding.dayToggle7, dndItemViewHolder.fragmentHolder.calendar, dndEntity.isDaySunday(), dndEntity.isDayMonday(), dndEntity.isDayTuesday(), dndEntity.isDayWednesday(), dndEntity.isDayThursday(), dndEntity.isDayFriday(), dndEntity.isDaySaturday());
        if (dndEntity.isEnabled()) {
            // Only timeRange[0] is read, so the next-time text reflects the start of the range.
            long[] timeRange = DurationFormatter.nextDndTimes(dndItemViewHolder.fragmentHolder.calendar, dndEntity.getTimeStart(), dndEntity.getTimeEnd(), dndEntity.isDayMonday(), dndEntity.isDayTuesday(), dndEntity.isDayWednesday(), dndEntity.isDayThursday(), dndEntity.isDayFriday(), dndEntity.isDaySaturday(), dndEntity.isDaySunday());
            if (DateUtils.isToday(timeRange[0])) {
                dndItemViewHolder.binding.label.setText(DateUtils.getRelativeTimeSpanString(timeRange[0]));
            } else {
                dndItemViewHolder.binding.label.setText(DateUtils.getRelativeTimeSpanString(timeRange[0]) + " (" + DateUtils.formatDateTime(((DndFragment) dndItemViewHolder.fragmentHolder.fragmentRef.get()).getContext(), timeRange[0], 524306) + ")");
            }
        } else {
            // Disabled entries clear label so a recycled row shows no stale time.
            dndItemViewHolder.binding.label.setText(null);
        }
        dndItemViewHolder.binding.executePendingBindings();
    }

    /**
     * Returns 0 for every position and every viewType, because case 0 falls through to case 1. All
     * rows therefore share one view type, and onCreateViewHolder receives 0.
     */
    @Override
    public final int getItemViewType(int i) {
        switch (this.viewType) {
            case 0:

            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches by viewType, not by the item. The holder and item casts in each branch hold
        // only when the paged data and the holders created in onCreateViewHolder are of that same
        // kind.
        switch (this.viewType) {
            case 0:
                bindAlarmHolder(viewHolder, i);
                return;
            case 1:
                bindDndHolder(viewHolder, i);
                return;
            default:

                // Reminder rows store the entity in mState with dirty bit 1 and property id 1, and
                // send the resolved value to setAlpha rather than setProgress.
                ReminderItemViewHolder holder = (ReminderItemViewHolder) viewHolder;
                ReminderEntity reminderEntity = (ReminderEntity) getItem(i);
                ToggleControlsBindingImpl toggleControlsBindingImpl = (ToggleControlsBindingImpl) holder.binding;
                toggleControlsBindingImpl.mState = reminderEntity;
                synchronized (toggleControlsBindingImpl) {
                    toggleControlsBindingImpl.mDirtyFlags |= 1L;
                }
                toggleControlsBindingImpl.notifyPropertyChanged(1);
                toggleControlsBindingImpl.requestRebind();
                holder.binding.setAlpha(ColorResolver.resolve(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext().getResources()));
                SpannableString spannableString;
                // With a repeat interval the label is a start–end range, like Dnd rows; without
                // one it is only the start time. In both cases the 18 dip span begins right after
                // the time text.
                if (reminderEntity.hasRepeatInterval()) {
                    String startString = holder.fragmentHolder.timeFormat.format(DurationFormatter.toDateToday(holder.fragmentHolder.calendar, reminderEntity.getTimeStart()));
                    String endString = holder.fragmentHolder.timeFormat.format(DurationFormatter.toDateToday(holder.fragmentHolder.calendar, reminderEntity.getTimeEnd()));
                    String timeString = (startString + "–" + endString);
                    spannableString = new SpannableString(ViewInflater.concat(timeString, "  ").append(reminderEntity.getName()).toString());
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), timeString.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    String timeString = holder.fragmentHolder.timeFormat.format(DurationFormatter.toDateToday(holder.fragmentHolder.calendar, reminderEntity.getTimeStart()));
                    spannableString = new SpannableString(ViewInflater.concat(timeString, "  ").append(reminderEntity.getName()).toString());
                    spannableString.setSpan(new AbsoluteSizeSpan(18, true), timeString.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Reminder rows put the label in valueView and the next-time text in titleView.
                holder.binding.valueView.setText(spannableString);
                holder.binding.toggle1.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
                holder.binding.toggle2.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
                holder.binding.toggle3.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
                holder.binding.toggle4.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
                holder.binding.toggle5.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
                holder.binding.toggle6.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
                holder.binding.toggle7.setBackgroundDrawable(com.bumptech.glide.LPt1.switch_(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext()));
                // Day flags go Sunday first here and Monday first to nextReminderTime.
                DurationFormatter.bindDayToggles(holder.binding.toggle1, holder.binding.toggle2, holder.binding.toggle3, holder.binding.toggle4, holder.binding.toggle5, holder.binding.toggle6, holder.binding.toggle7, holder.fragmentHolder.calendar, reminderEntity.isDaySunday(), reminderEntity.isDayMonday(), reminderEntity.isDayTuesday(), reminderEntity.isDayWednesday(), reminderEntity.isDayThursday(), reminderEntity.isDayFriday(), reminderEntity.isDaySaturday());
                if (reminderEntity.isEnabled()) {
                    // Unlike the alarm and Dnd helpers, nextReminderTime also takes the end time
                    // and the repeat interval.
                    long timeMillis = DurationFormatter.nextReminderTime(holder.fragmentHolder.calendar, reminderEntity.getTimeStart(), reminderEntity.getTimeEnd(), reminderEntity.getRepeatInterval(), reminderEntity.isDayMonday(), reminderEntity.isDayTuesday(), reminderEntity.isDayWednesday(), reminderEntity.isDayThursday(), reminderEntity.isDayFriday(), reminderEntity.isDaySaturday(), reminderEntity.isDaySunday());
                    // A negative result skips setText, so titleView keeps what it already showed;
                    // only a disabled reminder clears it.
                    if (timeMillis > -1L) {
                        if (DateUtils.isToday(timeMillis)) {
                            holder.binding.titleView.setText(DateUtils.getRelativeTimeSpanString(timeMillis));
                        } else {
                            holder.binding.titleView.setText(DateUtils.getRelativeTimeSpanString(timeMillis) + " (" + DateUtils.formatDateTime(((ReminderFragment) holder.fragmentHolder.fragmentRef.get()).getContext(), timeMillis, 524306) + ")");
                        }
                    }
                } else {
                    holder.binding.titleView.setText(null);
                }
                // Applies the pending binding work immediately, as the other two binders do.
                holder.binding.executePendingBindings();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.viewType) {
            case 0:
                if (i == -9999) {
                    // Inflated with the parent so layout params resolve, but not attached, because
                    // RecyclerView attaches row views itself.
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558432, viewGroup, false);
                    view.setVisibility(View.VISIBLE);
                    AlarmViewHolder holder = new AlarmViewHolder(view);
                    // The lookup result is cast to ViewGroup, so the view with that id must be
                    // one.
                    holder.container = (ViewGroup) view.findViewById(2131361951);
                    return holder;
                } else {
                    LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                    // The binding's lifecycle owner becomes the fragment's view lifecycle owner,
                    // so LiveData observed by the layout follows the fragment's view rather than
                    // the fragment.
                    WeekdayBinding weekdayBinding = (WeekdayBinding) androidx.databinding.ViewDataBinding.inflateInternal(from, 2131558750, viewGroup, false, null);
                    weekdayBinding.setLifecycleOwner(((AlarmFragment) fragmentRef.get()).getViewLifecycleOwner());
                    return new AlarmItemViewHolder(this, weekdayBinding);
                }
            case 1:

                if (i == -9999) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558432, viewGroup, false);
                    view.setVisibility(View.VISIBLE);
                    AlarmViewHolder holder = new AlarmViewHolder(view);
                    holder.container = (ViewGroup) view.findViewById(2131361951);
                    return holder;
                } else {
                    LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                    // Dnd rows use the DaySelectorBinding layout and a DndFragment's view
                    // lifecycle.
                    DaySelectorBinding daySelectorBinding = (DaySelectorBinding) androidx.databinding.ViewDataBinding.inflateInternal(from, 2131558768, viewGroup, false, null);
                    daySelectorBinding.setLifecycleOwner(((DndFragment) fragmentRef.get()).getViewLifecycleOwner());
                    return new DndItemViewHolder(this, daySelectorBinding);
                }
            default:

                if (i == -9999) {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558432, viewGroup, false);
                    view.setVisibility(View.VISIBLE);
                    AlarmViewHolder holder = new AlarmViewHolder(view);
                    holder.container = (ViewGroup) view.findViewById(2131361951);
                    return holder;
                } else {
                    LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
                    // Reminder rows use ToggleControlsBinding and a ReminderFragment's view
                    // lifecycle; this branch serves every viewType other than 0 and 1.
                    ToggleControlsBinding toggleControlsBinding = (ToggleControlsBinding) androidx.databinding.ViewDataBinding.inflateInternal(from, 2131558779, viewGroup, false, null);
                    toggleControlsBinding.setLifecycleOwner(((ReminderFragment) fragmentRef.get()).getViewLifecycleOwner());
                    return new ReminderItemViewHolder(this, toggleControlsBinding);
                }
        }
    }
}
