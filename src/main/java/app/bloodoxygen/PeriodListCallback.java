/*
 * Keeps a SortedList of BloodOxygenEntity rows in order for BloodOxygenChartAdapter and passes its
 * changes on to it. Both kinds forward every insert, remove, move and change as the matching
 * adapter notification. Kind 0 orders rows by the details fragment's sort preference, which it
 * reads on each comparison; any other kind sorts by time ascending. Both kinds count two entities
 * as the same item, and as having the same contents, only when id and value both match.
 */
package app.bloodoxygen;

import androidx.recyclerview.widget.SortedList;

import hu.selronia.tibowa.db.BloodOxygenEntity;
import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenDetailsFragment;

import util.CalendarUtils;

public final class PeriodListCallback extends SortedList.Callback {
    public final int kind;
    public final BloodOxygenChartAdapter adapter;

    public PeriodListCallback(BloodOxygenChartAdapter bloodOxygenChartAdapter, int kind) {
        this.kind = kind;
        this.adapter = bloodOxygenChartAdapter;
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        switch (this.kind) {
            case 0: {
                this.adapter.notifyItemMoved(fromPosition, toPosition);
                break;
            }
            default: {
                this.adapter.notifyItemMoved(fromPosition, toPosition);
            }
        }
    }

    @Override
    public final void onInserted(int position, int count) {
        switch (this.kind) {
            case 0: {
                this.adapter.notifyItemRangeInserted(position, count);
                break;
            }
            default: {
                this.adapter.notifyItemRangeInserted(position, count);
            }
        }
    }

    @Override
    public int compare(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                BloodOxygenEntity entity = (BloodOxygenEntity)object;
                BloodOxygenEntity other = (BloodOxygenEntity)object2;
                // Read on every comparison; SortedList relies on one fixed order, so the order of
                // its rows holds only while this preference stays the same.
                String string = ((BloodOxygenDetailsFragment)this.adapter.fragmentRef.get()).getPreferences()
                        .getString("pref_blood_oxygen_chart_sort", "SORT_TIME_ASC");
                string.getClass();
                int n;
                switch (string) {
                    case "SORT_VALUE_DESC": {
                        // Negating the ascending result puts higher readings first: values 98 and
                        // 95 compare as 1, negated to -1, so 98 sorts before 95; equal values fall
                        // back to timestamps.
                        n = Integer.valueOf(entity.value).compareTo(Integer.valueOf(other.value)) * -1;
                        if (n == 0) {
                            Long time = entity.timestamp;
                            n = CalendarUtils.compareLongs(other.timestamp, time, -1);
                        }
                        break;
                    }
                    case "SORT_TIME_ASC": {
                        // Ties on timestamp fall to id, then to the synchronized flag, where
                        // Boolean.compare ranks false before true.
                        n = Long.valueOf(entity.timestamp).compareTo(Long.valueOf(other.timestamp));
                        if (n == 0) {
                            n = Long.valueOf(entity.id).compareTo(Long.valueOf(other.id));
                            if (n == 0) {
                                n = Boolean.compare(entity.synchronizedFlag, other.synchronizedFlag);
                            }
                        }
                        break;
                    }
                    case "SORT_VALUE_ASC": {
                        n = Integer.valueOf(entity.value).compareTo(Integer.valueOf(other.value));
                        if (n == 0) {
                            n = Long.valueOf(entity.timestamp).compareTo(Long.valueOf(other.timestamp));
                        }
                        break;
                    }
                    case "SORT_TIME_DESC": {
                        Long time = entity.timestamp;
                        n = CalendarUtils.compareLongs(other.timestamp, time, -1);
                        if (n == 0) {
                            Long id = entity.id;
                            n = CalendarUtils.compareLongs(other.id, id, -1);
                            if (n == 0) {
                                // Negated here, so in this order synchronized entries come before
                                // unsynchronized ones when time and id match.
                                n = Boolean.compare(entity.synchronizedFlag, other.synchronizedFlag) * -1;
                            }
                        }
                        break;
                    }
                    // A preference value outside the four cases orders by timestamp alone, with no
                    // tie-break.
                    default: {
                        n = Long.valueOf(entity.timestamp).compareTo(Long.valueOf(other.timestamp));
                        break;
                    }
                }
                return n;
            }
            default: {
                BloodOxygenEntity entity = (BloodOxygenEntity)object;
                BloodOxygenEntity other = (BloodOxygenEntity)object2;
                // Fixed time-ascending order with the same tie-breaks as SORT_TIME_ASC, whatever
                // the preference holds.
                int n = Long.valueOf(entity.timestamp).compareTo(Long.valueOf(other.timestamp));
                if (n == 0) {
                    n = Long.valueOf(entity.id).compareTo(Long.valueOf(other.id));
                    if (n == 0) {
                        n = Boolean.compare(entity.synchronizedFlag, other.synchronizedFlag);
                    }
                }
                return n;
            }
        }
    }

    @Override
    public final void onRemoved(int position, int count) {
        switch (this.kind) {
            case 0: {
                this.adapter.notifyItemRangeRemoved(position, count);
                break;
            }
            default: {
                this.adapter.notifyItemRangeRemoved(position, count);
            }
        }
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0: {
                BloodOxygenEntity oldEntity = (BloodOxygenEntity)oldItem;
                // Because value is matched as well as id, SortedList treats an entity whose value
                // changed as a different item, not an updated one.
                return oldEntity.id == ((BloodOxygenEntity)newItem).id && oldEntity.value == ((BloodOxygenEntity)newItem).value;
            }
            default: {
                BloodOxygenEntity oldEntity = (BloodOxygenEntity)oldItem;
                return oldEntity.id == ((BloodOxygenEntity)newItem).id && oldEntity.value == ((BloodOxygenEntity)newItem).value;
            }
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        switch (this.kind) {
            case 0: {
                BloodOxygenEntity oldEntity = (BloodOxygenEntity)oldItem;
                // Same test as areItemsTheSame, so any pair judged the same item also counts as
                // unchanged and gets no change notification.
                return oldEntity.id == ((BloodOxygenEntity)newItem).id && oldEntity.value == ((BloodOxygenEntity)newItem).value;
            }
            default: {
                BloodOxygenEntity oldEntity = (BloodOxygenEntity)oldItem;
                return oldEntity.id == ((BloodOxygenEntity)newItem).id && oldEntity.value == ((BloodOxygenEntity)newItem).value;
            }
        }
    }

    @Override
    public final void onChanged(int position, int count) {
        switch (this.kind) {
            case 0: {
                this.adapter.notifyItemRangeChanged(position, count);
                break;
            }
            default: {
                this.adapter.notifyItemRangeChanged(position, count);
            }
        }
    }
}
