/*
 * Orders blood pressure or pulse entities for a SortedList and forwards its change callbacks to
 * the adapter's notify methods. compare picks an order from the callback's kind and, for kind 0,
 * from the sort string of the adapter's fragment. The helpers read timestamp, id and value from
 * either entity type, so one callback serves both. Identity is the id, and contents match when
 * equals holds or when id, time and value all agree.
 */
package app.bloodpressure.chart;

import androidx.recyclerview.widget.SortedList;

import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDetailsFragment;
import hu.selronia.tibowa.ui.pulse.PulseDetailsFragment;

/**
 * SortedList callback for the details lists of a DetailsListAdapter (adapter kind 0 blood pressure,
 * else pulse). Kind 0 sorts by the screen's sort preference, other kinds by time, then id.
 */
public final class SortedListCallback extends SortedList.Callback {
    public final int kind;
    public final DetailsListAdapter adapter;

    public SortedListCallback(DetailsListAdapter adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    /**
     * Anything that is not a BloodPressureEntity is cast to PulseEntity, so any other type throws
     * ClassCastException.
     */
    private static long time(Object entity) {
        return entity instanceof BloodPressureEntity ? ((BloodPressureEntity) entity).timestamp : ((PulseEntity) entity).timestamp;
    }

    private static long id(Object entity) {
        return entity instanceof BloodPressureEntity ? ((BloodPressureEntity) entity).id : ((PulseEntity) entity).id;
    }

    // Blood pressure sorts by systolic, then diastolic value.
    private static int value(Object entity, Object other) {
        if (entity instanceof BloodPressureEntity) {
            BloodPressureEntity a = (BloodPressureEntity) entity;
            BloodPressureEntity b = (BloodPressureEntity) other;
            int n = Integer.compare(a.valueSystolic, b.valueSystolic);
            return n != 0 ? n : Integer.compare(a.valueDiastolic, b.valueDiastolic);
        }
        return Integer.compare(((PulseEntity) entity).value, ((PulseEntity) other).value);
    }

    /**
     * Orders by time ascending, with id as the tie-break. For example, two readings at the same
     * timestamp with ids 4 and 7 sort 4 first, so no two distinct ids compare equal.
     */
    private static int byTime(Object entity, Object other) {
        int n = Long.compare(time(entity), time(other));
        return n != 0 ? n : Long.compare(id(entity), id(other));
    }

    @Override
    public final int compare(Object entity, Object other) {
        // Kinds other than 0 always sort by ascending time and never read a preference.
        if (this.kind != 0) {
            return byTime(entity, other);
        }
        // Read on every comparison, like the other details lists; the list is refilled when it changes.
        String sort = this.adapter.kind == 0
                ? ((BloodPressureDetailsFragment) this.adapter.fragment.get()).getPreferences().getString("pref_blood_pressure_chart_sort", "SORT_TIME_ASC")
                : ((PulseDetailsFragment) this.adapter.fragment.get()).getPreferences().getString("pref_pulse_chart_sort", "SORT_TIME_ASC");
        // Any string not matched below, including the SORT_TIME_ASC default, falls to ascending
        // time.
        int n;
        switch (sort) {
            // Negating the whole comparison reverses the id tie-break as well.
            case "SORT_TIME_DESC":
                return -byTime(entity, other);
            // Readings are ordered by value, and equal values fall back to time and then id. For
            // example, 120/80 sorts before 120/85 by diastolic, and two readings at 120/80 order
            // by timestamp.
            case "SORT_VALUE_ASC":
                n = value(entity, other);
                return n != 0 ? n : byTime(entity, other);
            // Equal values fall back to newer time first, without the id tie-break, so two
            // readings with the same value and time compare equal.
            case "SORT_VALUE_DESC":
                n = -value(entity, other);
                return n != 0 ? n : Long.compare(time(other), time(entity));
            default:
                return byTime(entity, other);
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Same id means same item, so SortedList updates that row in place instead of removing and
        // inserting it.
        return id(oldItem) == id(newItem);
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // value is 0 for equal readings, so an entity that differs only in fields other than id,
        // time and value still counts as unchanged.
        return oldItem.equals(newItem) || (id(oldItem) == id(newItem) && time(oldItem) == time(newItem) && value(oldItem, newItem) == 0);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onInserted(int position, int count) {
        this.adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public final void onRemoved(int position, int count) {
        this.adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void onChanged(int position, int count) {
        this.adapter.notifyItemRangeChanged(position, count);
    }
}
