/*
 * Fills the contacts list from the fragment's view model result and keeps no list of its own, so
 * every count and every bind reads the current LiveData value. The fragment is reached through a
 * weak reference. When the fragment is gone or its view model is unset, the adapter reports zero
 * rows. Each new row inflates its layout, stores the binding on its holder and makes that holder
 * the root view's click listener.
 */
package app.ui.action;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.binding.SummaryCardBinding;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.ContactEntity;

/**
 * The rows of the call screen's contacts page (row_call_contact: name and number; a tap opens the editor through the
 * parent's add button, CallMainViewHolder). Written from CallMainViewHolder, which reads fragmentRef.
 */
public final class CallMainAdapter extends RecyclerView.Adapter<CallMainViewHolder> {
    public WeakReference fragmentRef;

    public CallMainAdapter(CallMainTabFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @SuppressWarnings("unchecked")
    private List<ContactEntity> items() {
        CallMainTabFragment fragment = (CallMainTabFragment) fragmentRef.get();
        return fragment != null && fragment.viewModel != null ? (List<ContactEntity>) fragment.viewModel.result.getValue() : null;
    }

    @Override
    public int getItemCount() {
        List<ContactEntity> items = items();
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public CallMainViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SummaryCardBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.row_call_contact, parent, false);
        CallMainViewHolder holder = new CallMainViewHolder(binding.getRoot());
        holder.binding = binding;
        binding.getRoot().setOnClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CallMainViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount(), which is zero when items() is
        // null, so the list is present here. invalidateAll with executePendingBindings applies the
        // new contact at once, so a recycled row never shows its previous contact.
        holder.binding.item = items().get(position);
        holder.binding.invalidateAll();
        holder.binding.executePendingBindings();
    }
}
