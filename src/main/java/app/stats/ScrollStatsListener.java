package app.stats;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.ui.notifications.NotificationFragment;

/**
 * Scroll listener of the notification group list (kind 6; stats.ScrollListener is kind 7, the
 * reminder list): the FAB shrinks to its icon while the list scrolls down and extends again when
 * it scrolls up.
 */
public final class ScrollStatsListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final NotificationFragment fragment;

    public ScrollStatsListener(NotificationFragment fragment, int kind) {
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
