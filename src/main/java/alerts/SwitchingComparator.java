/*
 * Provides many orderings through one Comparator class. The ordering is picked by the kind value
 * fixed at construction and dispatched by a switch on every compare call. Most kinds order
 * database entities ascending by their long time or timestamp. Others order byte arrays by length,
 * strings and Comparables naturally, int arrays by their first element, and views by elevation or
 * top edge. Each kind expects both arguments to be of its cast type, and otherwise compare throws
 * ClassCastException.
 */
package alerts;

import android.view.View;

import androidx.core.view.ViewCompat;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.db.BloodPressureEntity;
import hu.selronia.tibowa.db.PulseEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;

import java.util.Comparator;

/**
 * One comparator class for many element types; {@code kind} selects the ordering.
 */
public final class SwitchingComparator implements Comparator {
    /**
     * Kinds 11 and 13, and any value above 17, have no case of their own. They reach the default
     * branch, which compares ActivityEntity ascending by time.
     */
    public final int kind;

    public SwitchingComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(final Object other) {
        // For the listed kinds, equals returns false even when other is this same instance. The
        // remaining kinds fall back to Object identity.
        switch(this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 9:
            case 16:
            case 17:
                return false;
            default:
                return super.equals(other);
        }
    }

    @Override
    public final int compare(final Object p0, final Object p1) {
        switch(this.kind) {
            case 0: {
                final ActivityEntity first = (ActivityEntity)p0;
                final ActivityEntity second = (ActivityEntity)p1;
                return Long.compare(first.time, second.time);
            }
            case 1: {
                final PulseEntity first = (PulseEntity)p0;
                final PulseEntity second = (PulseEntity)p1;
                return Long.compare(first.timestamp, second.timestamp);
            }
            case 2: {
                final BloodOxygenEntity first = (BloodOxygenEntity)p0;
                final BloodOxygenEntity second = (BloodOxygenEntity)p1;
                return Long.compare(first.timestamp, second.timestamp);
            }
            case 3: {
                final BloodPressureEntity first = (BloodPressureEntity)p0;
                final BloodPressureEntity second = (BloodPressureEntity)p1;
                return Long.compare(first.timestamp, second.timestamp);
            }
            case 4: {
                final SleepValueEntity first = (SleepValueEntity)p0;
                final SleepValueEntity second = (SleepValueEntity)p1;
                return Long.compare(first.time, second.time);
            }
            case 5: {
                final WorkoutValueEntity first = (WorkoutValueEntity)p0;
                final WorkoutValueEntity second = (WorkoutValueEntity)p1;
                return Long.compare(first.time, second.time);
            }
            case 6: {
                final byte[] first = (byte[])p0;
                final byte[] second = (byte[])p1;
                // Shorter arrays sort first. Subtracting the lengths cannot overflow, because both
                // lie between 0 and Integer.MAX_VALUE.
                return first.length - second.length;
            }
            case 7: {
                // Newest first
                final ActivityEntity first = (ActivityEntity)p0;
                final ActivityEntity second = (ActivityEntity)p1;
                long firstTime = first.time;
                long secondTime = second.time;
                // For example, times 100 and 200 give 1, so the entry at 200 sorts ahead of the
                // one at 100.
                int result = firstTime < secondTime ? 1 : (firstTime > secondTime ? -1 : 0);
                return result;
            }
            case 8: {
                final String first = (String)p0;
                final String second = (String)p1;
                // Lexicographic by UTF-16 code unit, so uppercase ASCII letters sort before
                // lowercase ones.
                return first.compareTo(second);
            }
            case 9: {
                final ActivityEntity first = (ActivityEntity)p0;
                final ActivityEntity second = (ActivityEntity)p1;
                long firstTime = first.time;
                long secondTime = second.time;
                // Ascending by time, with the same sign as Long.compare. Kind 16, kind 17 and the
                // default branch repeat this ordering.
                int result = firstTime < secondTime ? -1 : (firstTime > secondTime ? 1 : 0);
                return result;
            }
            case 10: {
                // Highest elevation first
                final View firstView = (View)p0;
                final View secondView = (View)p1;
                final float firstZ = ViewCompat.getZ(firstView);
                final float secondZ = ViewCompat.getZ(secondView);
                // If either z value is NaN, neither test holds and the two views compare as equal.
                return firstZ > secondZ ? -1 : (firstZ < secondZ ? 1 : 0);
            }
            // Kinds 11 and 13 were library comparators merged in (ViewPager's item order over its private
            // ItemInfo, a library bucket order); no app code builds them, so they are left to the library.
            case 12: {
                final int[] first = (int[])p0;
                final int[] second = (int[])p1;
                // Orders int arrays by their first element only. Each array needs at least one
                // element, or the indexing throws.
                return first[0] - second[0];
            }
            case 14: {
                final View firstView = (View)p0;
                final View secondView = (View)p1;
                // Views sort by their top edge in the parent's coordinates, so higher views come
                // first.
                return firstView.getTop() - secondView.getTop();
            }
            case 15:
                // Natural ordering: p0 must implement Comparable and accept p1, otherwise a
                // ClassCastException follows.
                return ((Comparable)p0).compareTo(p1);
            case 16: {
                final ActivityEntity first = (ActivityEntity)p0;
                final ActivityEntity second = (ActivityEntity)p1;
                long firstTime = first.time;
                long secondTime = second.time;
                int result = firstTime < secondTime ? -1 : (firstTime > secondTime ? 1 : 0);
                return result;
            }
            case 17:
            default: {
                final ActivityEntity first = (ActivityEntity)p0;
                final ActivityEntity second = (ActivityEntity)p1;
                long firstTime = first.time;
                long secondTime = second.time;
                int result = firstTime < secondTime ? -1 : (firstTime > secondTime ? 1 : 0);
                return result;
            }
        }
    }
}
