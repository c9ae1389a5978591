/*
 * Handles swipe and drag gestures for two lists, chosen by kind. Kind 0 serves the contact list of
 * a CallContactsEditFragment; any other kind serves the card list of a MainFragmentSetting. Each
 * gesture edits the list held in the owner's view model LiveData in place and tells the adapter
 * which rows changed. A swipe also shows an undo Snackbar whose listener receives the removed item
 * and its positions. For kind 1, getDragDirs and getSwipeDirs refuse gestures on unchecked cards.
 */
package app.ui.action;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.BaseAdFragment;
import app.devices.BindingViewHolder;
import app.devices.CardItemData;
import app.devices.MoveItemClickListener;
import app.devices.WatchFaceListAdapter;
import com.google.android.material.snackbar.Snackbar;
import app.options.SwipeActionCallback;

import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;
import hu.selronia.tibowa.ui.main.MainFragmentSetting;

import java.util.Collections;
import java.util.List;

public final class ContactItemTouchCallback extends SwipeActionCallback {
    public final int kind;
    /**
     * Must be a CallContactsEditFragment when kind is 0 and a MainFragmentSetting otherwise; a
     * mismatch throws ClassCastException on the first swipe.
     */
    public final BaseAdFragment owner;

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        switch (kind) {
            case 0: {
                ContactsAdapter adapter = ((CallContactsEditFragment) this.owner).adapter;
                int position = viewHolder.getBindingAdapterPosition();
                // If the fragment reference has been cleared, nothing is removed and no Snackbar
                // appears.
                if (adapter.fragmentRef.get() != null) {
                    List list = (List) ((CallContactsEditFragment) adapter.fragmentRef.get()).viewModel.result.getValue();
                    // In editable mode (settings present and not read-only), adapter positions
                    // index selectedContacts, so the matching entry in the full list has to be
                    // found by comparing fields. Otherwise adapter positions index the full list
                    // directly.
                    boolean z2 = ((CallContactsEditFragment) adapter.fragmentRef.get()).settings != null && !((CallContactsEditFragment) adapter.fragmentRef.get()).settings.readOnly ? true : false;
                    ContactEntity removed;
                    int listIndex;
                    // listIndex is where the removed item sat in list, or the adapter position otherwise
                    located: {
                        // Example: with selectedContacts [B, D] and list [A, B, C, D], a swipe at
                        // position 1 removes D from both lists and breaks out with listIndex 3.
                        if (z2) {
                            removed = (ContactEntity) ((CallContactsEditFragment) adapter.fragmentRef.get()).selectedContacts.remove(position);
                            for (listIndex = 0; listIndex < list.size(); listIndex++) {
                                if (((ContactEntity) list.get(listIndex)).matchesAllFields(removed)) {
                                    list.remove(listIndex);
                                    break located;
                                }
                            }
                        } else {
                            removed = (ContactEntity) list.remove(position);
                        }
                        listIndex = position;
                    }
                    adapter.notifyItemRemoved(position);
                    Snackbar snackbar = lPt1.implements_(((CallContactsEditFragment) adapter.fragmentRef.get()).binding.root, 2132017641, 0);
                    // In editable mode the adapter position and the list index differ (1 and 3 in
                    // the example above), so the listener is given both, together with z2, the
                    // removed entry and the list.
                    snackbar.setAction(2132017684, new ItemInsertClickListener(adapter, z2, position, removed, list, listIndex));
                    snackbar.show();
                }
                return;
            }
            default: {
                WatchFaceListAdapter adapter2 = ((MainFragmentSetting) this.owner).adapter;
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                if (adapter2.fragment.get() != null) {
                    List<CardItemData> list2 = (List<CardItemData>) ((MainFragmentSetting) adapter2.fragment.get()).viewModel.stateHolder.getValue();
                    // The swiped card is not dropped. A fresh unchecked card of the same type is
                    // appended, so the list keeps its length: with 5 cards, swiping position 1
                    // still leaves 5, and the new card at index 4 is the row passed to
                    // notifyItemInserted.
                    CardItemData removedItem = (CardItemData) list2.remove(bindingAdapterPosition);
                    CardItemData cardItemData = new CardItemData(removedItem.type);
                    cardItemData.checked.setValue(false);
                    list2.add(cardItemData);
                    adapter2.notifyItemRemoved(bindingAdapterPosition);
                    adapter2.notifyItemInserted(list2.size() - 1);
                    Snackbar snackbar2 = lPt1.implements_(((MainFragmentSetting) adapter2.fragment.get()).binding.coordinator, 2132017641, 0);
                    snackbar2.setAction(2132017684, new MoveItemClickListener(adapter2, list2, cardItemData, bindingAdapterPosition, removedItem));
                    snackbar2.show();
                }
                return;
            }
        }
    }

    @Override
    public int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch (kind) {
            // Only checked cards can be dragged. Returning 0 turns off every direction for an
            // unchecked card, while kind 0 and other kinds use the superclass directions
            // unchanged.
            case 1:
                if (((Boolean) ((BindingViewHolder) viewHolder).binding.item.checked.getValue()).booleanValue()) {
                    return super.getDragDirs(recyclerView, viewHolder);
                }
                return 0;
            default:
                return super.getDragDirs(recyclerView, viewHolder);
        }
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        switch (kind) {
            // The same checked-only rule as in getDragDirs applies, so an unchecked card cannot be
            // swiped away.
            case 1:
                if (((Boolean) ((BindingViewHolder) viewHolder).binding.item.checked.getValue()).booleanValue()) {
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }
                return 0;
            default:
                return super.getSwipeDirs(recyclerView, viewHolder);
        }
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        switch (this.kind) {
            case 0: {
                ContactsAdapter adapter = (ContactsAdapter) recyclerView.getAdapter();
                int from = viewHolder.getBindingAdapterPosition();
                int to = target.getBindingAdapterPosition();
                List list = (List) ((CallContactsEditFragment) adapter.fragmentRef.get()).viewModel.result.getValue();
                // When settings are read-only or missing, the adapter shows the full list, so its
                // positions are swapped directly.
                if (((CallContactsEditFragment) adapter.fragmentRef.get()).settings == null || ((CallContactsEditFragment) adapter.fragmentRef.get()).settings.readOnly) {
                    Collections.swap(list, from, to);
                } else {
                    ContactEntity contactEntity = (ContactEntity) ((CallContactsEditFragment) adapter.fragmentRef.get()).selectedContacts.get(from);
                    ContactEntity contactEntity2 = (ContactEntity) ((CallContactsEditFragment) adapter.fragmentRef.get()).selectedContacts.get(to);
                    int fromIndex = from;
                    int toIndex = to;
                    // Finds both dragged entries in the full list. The loop never stops early, so
                    // with duplicates the last match wins, and an entry with no match keeps its
                    // adapter position as its index. Example: with selected [B, D] and list [A, B,
                    // C, D], dragging 0 to 1 swaps B and D in both lists, at list indexes 1 and 3.
                    for (int i = 0; i < list.size(); ++i) {
                        ContactEntity contactEntity3 = (ContactEntity) list.get(i);
                        if (contactEntity3.matchesAllFields(contactEntity)) {
                            fromIndex = i;
                        }
                        if (contactEntity3.matchesAllFields(contactEntity2)) {
                            toIndex = i;
                        }
                    }
                    Collections.swap(((CallContactsEditFragment) adapter.fragmentRef.get()).selectedContacts, from, to);
                    Collections.swap(list, fromIndex, toIndex);
                }
                // Kind 0 always returns true, so every drag on this list is accepted.
                adapter.notifyItemMoved(from, to);
                return true;
            }
            default: {
                boolean z = false;
                // A card may move only onto a checked card. For an unchecked target the method
                // returns false and the list is left untouched.
                if (((Boolean) ((BindingViewHolder) target).binding.item.checked.getValue()).booleanValue()) {
                    WatchFaceListAdapter adapter = ((MainFragmentSetting) this.owner).adapter;
                    int bindingAdapterPosition3 = viewHolder.getBindingAdapterPosition();
                    int bindingAdapterPosition4 = target.getBindingAdapterPosition();
                    Collections.swap((List) ((MainFragmentSetting) adapter.fragment.get()).viewModel.stateHolder.getValue(), bindingAdapterPosition3, bindingAdapterPosition4);
                    adapter.notifyItemMoved(bindingAdapterPosition3, bindingAdapterPosition4);
                    z = true;
                }
                return z;
            }
        }
    }

    public ContactItemTouchCallback(BaseAdFragment baseAdFragment, int i) {
        super(0);
        kind = i;
        owner = baseAdFragment;
    }
}
