/*
 * Snackbar action that reverses the removal of a chip. The item goes back into the fragment's
 * matching list, and the group's stored filter string is rebuilt from that whole list.
 */
package app.dispatch2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import hu.selronia.tibowa.db.NotificationGroupEntity;

/**
 * The undo action of the snackbar shown when a filter chip is removed: puts the text back into its
 * list (kind 0 "contains", 1 "not contains") and rewrites the group's filter text.
 */
public final class ChipRemoveListener implements View.OnClickListener {
    public final FilterFragment fragment;
    public final Snackbar snackbar;
    public final String item;
    public final NotificationGroupEntity group;
    public final int kind;

    public ChipRemoveListener(FilterFragment fragment, Snackbar snackbar, String item, NotificationGroupEntity group, int kind) {
        this.fragment = fragment;
        this.snackbar = snackbar;
        this.item = item;
        this.group = group;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The snackbar is dismissed first, so its action is no longer offered once the undo has
        // run.
        snackbar.dismiss();
        if (kind == 0) {
            // The item is appended, so it may end up at the end of the list rather than where it
            // was before.
            fragment.containsList.add(item);
            // buildFilterText(true) serializes the contains list and false the not-contains list.
            // Kind 0 takes the first; every other kind takes the second.
            group.setFilterContainsText(fragment.buildFilterText(true));
        } else {
            fragment.notContainsList.add(item);
            group.setFilterNotContainsText(fragment.buildFilterText(false));
        }
    }
}
