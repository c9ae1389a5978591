/*
 * Ties an extended floating action button's label to the scroll direction on one of two list
 * screens. Each callback looks the button up through the fragment's binding at that moment, so
 * nothing is cached between scrolls.
 */
package stats;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import hu.selronia.tibowa.ui.notifications.NotificationFragment;
import hu.selronia.tibowa.ui.reminder.ReminderFragment;

/**
 * Scroll listener of a list screen with an extended FAB (kind 6 the notification group list, kind 7
 * the reminder list): the FAB shrinks to its icon while the list scrolls down and extends again when
 * it scrolls up.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object fragment;

    public ScrollListener(Object fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ExtendedFloatingActionButton fab;
        // Any kind other than 6 is cast to ReminderFragment, so a fragment of another type throws
        // ClassCastException.
        if (kind == 6) {
            NotificationFragment list = (NotificationFragment) fragment;
            fab = list.binding == null ? null : list.binding.fab;
        } else {
            ReminderFragment list = (ReminderFragment) fragment;
            fab = list.binding == null ? null : list.binding.fab;
        }
        // A null binding leaves the button untouched.
        if (fab == null) {
            return;
        }
        // A purely horizontal scroll (dy 0) changes nothing.
        if (dy > 0) {
            fab.shrink();
        } else if (dy < 0) {
            fab.extend();
        }
    }
}
