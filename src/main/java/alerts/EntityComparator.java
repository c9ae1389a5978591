/*
 * Orders untyped record lists by time. timeOf casts each element to the class that kind selects
 * and reads its time field, and compare puts smaller values first. Every element must be of that
 * class, or the cast throws ClassCastException. Any kind other than 0 to 4, including negatives,
 * falls to workout values.
 */
package alerts;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.Comparator;

/**
 * Orders fetched records oldest first before they are saved. The kind names the record type:
 * 0 activity, 1 pulse, 2 blood oxygen, 3 blood pressure, 4 sleep values, other workout values.
 */
public final class EntityComparator implements Comparator<Object> {
    public final int kind;

    public EntityComparator(int kind) {
        this.kind = kind;
    }

    private long timeOf(Object entity) {
        switch (kind) {
            case 0:
                return ((ActivityEntity) entity).time;
            case 1:
                return ((PulseEntity) entity).timestamp;
            case 2:
                return ((BloodOxygenEntity) entity).timestamp;
            case 3:
                return ((BloodPressureEntity) entity).timestamp;
            case 4:
                // FetchServiceHelper's sleep and workout lists hold the values (each names its sleep or workout)
                return ((SleepValueEntity) entity).time;
            default:
                return ((WorkoutValueEntity) entity).time;
        }
    }

    @Override
    public final int compare(Object first, Object second) {
        // Long.compare avoids the overflow that subtracting two timestamps and casting to int
        // could cause. Equal times compare as 0, so a stable sort such as Collections.sort keeps
        // their arrival order.
        return Long.compare(timeOf(first), timeOf(second));
    }
}
