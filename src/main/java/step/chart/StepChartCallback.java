/*
 * Keeps a SortedList of ActivityEntity rows in the order the owning StepChartAdapter shows,
 * forwarding every insert, remove, move and range change to the adapter's matching notify call.
 * kind picks the ordering: 0 reads "pref_step_chart_sort" from the fragment's preferences on every
 * comparison, while any other value sorts by time, then id, ascending. Two entities count as the
 * same item, and as having the same contents, only when both id and value match.
 */
package step.chart;

import androidx.recyclerview.widget.SortedList;

import hu.selronia.tibowa.db.ActivityEntity;
import hu.selronia.tibowa.ui.step.StepDetailsFragment;

import util.CalendarUtils;

public final class StepChartCallback extends SortedList.Callback {
    /**
     * 0 selects the preference-driven order; the notify callbacks behave the same for every value.
     */
    public final int kind;
    /**
     * When kind is 0, its fragmentRef must point to a live StepDetailsFragment, because compare
     * dereferences it on each call.
     */
    public final StepChartAdapter owner;

    public StepChartCallback(StepChartAdapter owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onMoved(int from, int to) {
        switch (this.kind) {
            case 0:
                this.owner.notifyItemMoved(from, to);
                return;
            default:
                this.owner.notifyItemMoved(from, to);
                return;
        }
    }

    @Override
    public final void onInserted(int position, int count) {
        switch (this.kind) {
            case 0:
                this.owner.notifyItemRangeInserted(position, count);
                return;
            default:
                this.owner.notifyItemRangeInserted(position, count);
                return;
        }
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ActivityEntity left;
        ActivityEntity right;

        switch (this.kind) {
            default: {
                left = (ActivityEntity) o1;
                right = (ActivityEntity) o2;
                // Equal times fall back to id, so for two entries at time 100 with ids 7 and 3 the
                // result is positive and id 3 sorts first.
                int compare = Long.valueOf(left.time).compareTo(Long.valueOf(right.time));
                if (compare == 0) {
                    compare = Long.valueOf(left.id).compareTo(Long.valueOf(right.id));
                }
                return compare;
            }
            case 0: {
                left = (ActivityEntity) o1;
                right = (ActivityEntity) o2;
                // A stored value that matches no case falls to the default branch, time ascending
                // without an id tie-break.
                String order = ((StepDetailsFragment) this.owner.fragmentRef.get()).getPreferences().getString("pref_step_chart_sort", "SORT_TIME_ASC");

                int compare = 0;
                switch (order) {
                    case "SORT_VALUE_DESC":
                        compare = Integer.valueOf(left.value).compareTo(Integer.valueOf(right.value));
                        // Negation puts larger values first: 500 against 300 compares as 1,
                        // becomes -1, and 500 sorts ahead.
                        compare = compare * -1;
                        if (compare == 0)
                            compare = CalendarUtils.compareLongs(right.time, left.time, -1);
                        break;
                    case "SORT_TIME_ASC":
                        compare = Long.valueOf(left.time).compareTo(Long.valueOf(right.time));
                        if (compare == 0)
                            compare = Long.valueOf(left.id).compareTo(Long.valueOf(right.id));
                        break;
                    case "SORT_VALUE_ASC":
                        compare = Integer.valueOf(left.value).compareTo(Integer.valueOf(right.value));
                        // Equal values fall back to time ascending with no id step, so entries
                        // sharing value and time compare as 0.
                        if (compare == 0)
                            compare = Long.valueOf(left.time).compareTo(Long.valueOf(right.time));
                        break;
                    case "SORT_TIME_DESC":
                        // The arguments are passed right before left, the reverse of the ascending
                        // case.
                        compare = CalendarUtils.compareLongs(right.time, left.time, -1);
                        if (compare == 0)
                            compare = CalendarUtils.compareLongs(right.id, left.id, -1);
                        break;
                    default:
                        compare = Long.valueOf(left.time).compareTo(Long.valueOf(right.time));
                }
                return compare;
            }
        }
    }

    @Override
    public final void onRemoved(int position, int count) {
        switch (this.kind) {
            case 0:
                this.owner.notifyItemRangeRemoved(position, count);
                return;
            default:
                this.owner.notifyItemRangeRemoved(position, count);
                return;
        }
    }

    @Override
    public final boolean areContentsTheSame(Object o1, Object o2) {
        ActivityEntity left;
        ActivityEntity right;

        switch (this.kind) {
            case 0: {
                left = (ActivityEntity) o1;
                right = (ActivityEntity) o2;
                // An entity whose value has changed is not matched with its earlier copy, because
                // value counts toward identity as well as contents.
                return left.id == right.id && left.value == right.value;
            }
            default: {
                left = (ActivityEntity) o1;
                right = (ActivityEntity) o2;
                return left.id == right.id && left.value == right.value;
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object o1, Object o2) {
        ActivityEntity left;
        ActivityEntity right;

        switch (this.kind) {
            case 0: {
                left = (ActivityEntity) o1;
                right = (ActivityEntity) o2;
                return left.id == right.id && left.value == right.value;
            }
            default: {
                left = (ActivityEntity) o1;
                right = (ActivityEntity) o2;
                return left.id == right.id && left.value == right.value;
            }
        }
    }

    @Override
    public final void onChanged(int position, int count) {
        switch (this.kind) {
            case 0:
                this.owner.notifyItemRangeChanged(position, count);
                return;
            default:
                this.owner.notifyItemRangeChanged(position, count);
                return;
        }
    }
}
