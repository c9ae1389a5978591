package stats;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.ui.reminder.ReminderFragment;

/**
 * Scroll listener of a list screen with an extended FAB; kind 7 is the reminder list: the FAB
 * shrinks to its icon while the list scrolls down and extends again when it scrolls up.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final ReminderFragment fragment;

    public ScrollListener(ReminderFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (fragment.binding == null) {
            return;
        }
        if (dy > 0) {
            fragment.binding.fab.shrink();
        } else if (dy < 0) {
            fragment.binding.fab.extend();
        }
    }
}
