/*
 * Drives the contacts editor's list from the editor fragment's currently visible contacts, asking
 * for them again on every count and every bind instead of keeping a copy. A null or cleared weak
 * reference gives zero rows. Each holder keeps its row binding and receives clicks on the row
 * root.
 */
package app.ui.action;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.binding.TextCardBinding;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.ui.call.CallContactsEditFragment;

/**
 * The rows of the band contacts editor (row_call_contact_edit: name and number; a tap edits them, ContactEditHolder).
 * Written from its callers (ContactEditHolder, ItemInsertClickListener, ContactItemTouchCallback): it shows the editor's
 * visible list (CallContactsEditFragment.visibleContacts()) and holds the editor weakly.
 */
public final class ContactsAdapter extends RecyclerView.Adapter<ContactEditHolder> {
    /**
     * This field is public and not final, so it can be replaced or set to null; items() treats
     * null the same as a cleared reference.
     */
    public WeakReference fragmentRef;

    public ContactsAdapter(CallContactsEditFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    private List<ContactEntity> items() {
        CallContactsEditFragment fragment = fragmentRef != null ? (CallContactsEditFragment) fragmentRef.get() : null;
        // Whatever list the editor exposes at this moment is what gets shown, once the adapter has
        // been notified of a change.
        return fragment != null ? fragment.visibleContacts() : null;
    }

    @Override
    public int getItemCount() {
        List<ContactEntity> items = items();
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ContactEditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_call_contact_edit, parent, false);
        ContactEditHolder holder = new ContactEditHolder(binding.getRoot());
        holder.binding = binding;
        binding.getRoot().setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ContactEditHolder holder, int position) {
        holder.binding.item = items().get(position);
        // invalidateAll marks the whole row as dirty, and executePendingBindings applies it now
        // rather than on the next frame, so a recycled row shows its new contact immediately.
        holder.binding.invalidateAll();
        holder.binding.executePendingBindings();
    }
}
