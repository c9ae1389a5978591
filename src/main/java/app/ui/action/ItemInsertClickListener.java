/*
 * Inserts a contact into the adapter's backing list on click and, when addToFragment is set, into
 * the fragment's contacts list as well, then notifies the adapter of the new row.
 */
package app.ui.action;

import android.view.View;

import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

import java.util.List;

public final class ItemInsertClickListener implements View.OnClickListener {
    public final ContactsAdapter adapter;
    public final boolean addToFragment;
    public final int position;
    public final ContactEntity item;
    public final List items;
    public final int listIndex;

    public ItemInsertClickListener(ContactsAdapter adapter, boolean addToFragment, int position, ContactEntity item, List items, int listIndex) {
        this.adapter = adapter;
        this.addToFragment = addToFragment;
        this.position = position;
        this.item = item;
        this.items = items;
        this.listIndex = listIndex;
    }
    @Override
    public final void onClick(View v) {
        // The fragment list is indexed by position while items uses listIndex; the adapter is
        // notified at position, so position must be the row index of the inserted item.
        if (addToFragment) {
            ((CallContactsEditFragment) adapter.fragmentRef.get()).contacts.add(position, item);
        }
        items.add(listIndex, item);
        adapter.notifyItemInserted(position);
    }
}
