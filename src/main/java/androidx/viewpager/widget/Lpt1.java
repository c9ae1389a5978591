/*
 * A plain mutable holder that pairs a group's notification items with an adapter object; nothing
 * here fills or reads them.
 */
package androidx.viewpager.widget;

import java.util.List;

import hu.selronia.tibowa.db.NotificationItem;

/**
 * App class the shrinker merged under a library name: the app list of one notification group row.
 * strictfp_ holds the group's packages once GroupLoadTask has read them; volatile_ is the list
 * adapter, whose fragment reference the row's remove-app click (ClickListener kind 3) reaches.
 */
public final class Lpt1 {
    public List<NotificationItem> strictfp_;
    public Object volatile_;

    public Lpt1(Object adapter) {
        this.volatile_ = adapter;
    }
}
