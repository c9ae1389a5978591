/*
 * SortedList callback for sleep value entries shown by a SleepPeriodAdapter. compare sets the
 * order, and the on* methods pass each insert, removal, change and move to the adapter's matching
 * notify call. Kind 0 reads the sort order from the SleepDetailsFragment's preferences on every
 * comparison; any other kind sorts by time, then by id. Entries are the same item when their ids
 * match, and they have the same contents when both id and value match.
 */
package app.sleep;

import androidx.recyclerview.widget.SortedList;

import app.sheets.SleepPeriodAdapter;
import util.CalendarUtils;

import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.ui.sleep.SleepDetailsFragment;

public final class SleepEntryListCallback extends SortedList.Callback {

  public final int kind;
  public final SleepPeriodAdapter adapter;

  public SleepEntryListCallback(SleepPeriodAdapter adapter, int kind) {
    super();
    this.kind = kind;
    this.adapter = adapter;
  }

  @Override
  public final int compare(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
        SleepValueEntity sleepValueEntity2 = (SleepValueEntity) obj2;
        SleepDetailsFragment sleepDetailsFragment = (SleepDetailsFragment) adapter.fragmentRef.get();
        // The preference is read on every comparison, so the fragment behind adapter.fragmentRef
        // must still be reachable whenever the sorted list compares entries.
        String sortString = sleepDetailsFragment.getPreferences().getString("pref_sleep_chart_sort", "SORT_TIME_ASC");
        switch (sortString) {
          case "SORT_TIME_ASC":
            // Ascending by time, with ties broken by id, so two entries compare equal only when
            // both time and id match; for example, times 100 and 100 with ids 2 and 5 return -1.
            return Long.valueOf(sleepValueEntity.time).compareTo(sleepValueEntity2.time) != 0
                    ? Long.valueOf(sleepValueEntity.time).compareTo(sleepValueEntity2.time)
                    : Long.valueOf(sleepValueEntity.id).compareTo(Long.valueOf(sleepValueEntity2.id));
          case "SORT_VALUE_ASC":
            // Ascending by duration, then by time; equal duration and time compare as 0 even when
            // the ids differ.
            return Long.valueOf(sleepValueEntity.duration).compareTo(sleepValueEntity2.duration) != 0
                    ? Long.valueOf(sleepValueEntity.duration).compareTo(sleepValueEntity2.duration)
                    : Long.valueOf(sleepValueEntity.time).compareTo(sleepValueEntity2.time);
          case "SORT_TIME_DESC":
            // The descending cases pass the second entity's field first to
            // CalendarUtils.compareLongs. Ties are then broken by id here and by time for
            // SORT_VALUE_DESC.
            return CalendarUtils.compareLongs(sleepValueEntity2.time, sleepValueEntity.time, -1) != 0
                    ? CalendarUtils.compareLongs(sleepValueEntity2.time, sleepValueEntity.time, -1)
                    : CalendarUtils.compareLongs(sleepValueEntity2.id, sleepValueEntity.id, -1);
          case "SORT_VALUE_DESC":
            return CalendarUtils.compareLongs(sleepValueEntity2.duration, sleepValueEntity.duration, -1) != 0
                    ? CalendarUtils.compareLongs(sleepValueEntity2.duration, sleepValueEntity.duration, -1)
                    : CalendarUtils.compareLongs(sleepValueEntity2.time, sleepValueEntity.time, -1);
          default:
            // An unknown stored value falls back to ascending time with no tie-break.
            return Long.valueOf(sleepValueEntity.time).compareTo(sleepValueEntity2.time);
        }
      default:
        SleepValueEntity sleepValueEntity3 = (SleepValueEntity) obj;
        SleepValueEntity sleepValueEntity4 = (SleepValueEntity) obj2;
        return Long.valueOf(sleepValueEntity3.time).compareTo(sleepValueEntity4.time) != 0
                ? Long.valueOf(sleepValueEntity3.time).compareTo(sleepValueEntity4.time)
                : Long.valueOf(sleepValueEntity3.id).compareTo(Long.valueOf(sleepValueEntity4.id));
    }
  }

  @Override
  public final void onInserted(int i, int i2) {
    switch (this.kind) {
      case 0:
        // Each range callback maps one to one onto the adapter's notify method, so RecyclerView
        // updates follow the SortedList's changes.
        adapter.notifyItemRangeInserted(i, i2);
        return;
      default:
        adapter.notifyItemRangeInserted(i, i2);
        return;
    }
  }

  @Override
  public final void onRemoved(int i, int i2) {
    switch (this.kind) {
      case 0:
        adapter.notifyItemRangeRemoved(i, i2);
        return;

      default:
        adapter.notifyItemRangeRemoved(i, i2);
        return;
    }
  }

  @Override
  public final void onChanged(int i, int i2) {
    switch (this.kind) {
      case 0:
        adapter.notifyItemRangeChanged(i, i2);
        return;

      default:
        adapter.notifyItemRangeChanged(i, i2);
        return;
    }
  }

  @Override
  public final boolean areContentsTheSame(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
        // Only id and value are compared, so a change in other fields such as time or duration
        // does not count as a content change and does not lead to onChanged.
        if (sleepValueEntity.id != ((SleepValueEntity) obj2).id || sleepValueEntity.value != ((SleepValueEntity) obj2).value) {
          return false;
        }
        return true;

      default:
        SleepValueEntity sleepValueEntity2 = (SleepValueEntity) obj;
        if (sleepValueEntity2.id != ((SleepValueEntity) obj2).id || sleepValueEntity2.value != ((SleepValueEntity) obj2).value) {
          return false;
        }
        return true;
    }
  }

  @Override
  public final void onMoved(int fromPos, int toPos) {
    switch (this.kind) {
      case 0:
        adapter.notifyItemMoved(fromPos, toPos);
        return;
      default:
        adapter.notifyItemMoved(fromPos, toPos);
        return;
    }
  }

  @Override
  public final boolean areItemsTheSame(Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        SleepValueEntity sleepValueEntity = (SleepValueEntity) obj;
        // Items are the same entry when their ids match.
        if (sleepValueEntity.id != ((SleepValueEntity) obj2).id) {
          return false;
        }
        return true;
      default:
        SleepValueEntity sleepValueEntity2 = (SleepValueEntity) obj;
        if (sleepValueEntity2.id != ((SleepValueEntity) obj2).id) {
          return false;
        }
        return true;
    }
  }
}
