/*
 * Fixed pair of the group list fragment and one notification group. It is carried from the chip
 * tap through the disk-thread loader to the main-thread runnable, so both steps act on the same
 * screen and the same group.
 */
package app.dispatch2;

import hu.selronia.tibowa.db.NotificationGroupEntity;
import hu.selronia.tibowa.ui.notifications.NotificationFragment;

/**
 * What GroupPackagesLoader reads a group's apps for and hands on to ChartViewModel: the group list screen and the group
 * of the row whose "add app" chip was tapped. Written from its callers; Guessed: its members.
 */
public final class GroupChartViewModel {
    public final NotificationFragment fragment;
    public final NotificationGroupEntity group;

    public GroupChartViewModel(NotificationFragment fragment, NotificationGroupEntity group) {
        this.fragment = fragment;
        this.group = group;
    }
}
