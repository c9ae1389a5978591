/*
 * Shows shortcut cards through a diffing ListAdapter and saves the selected shortcuts for the
 * device. updateItems submits a fresh copy of the cards, because ListAdapter ignores a resubmitted
 * identical list instance. updateShortcuts joins the selected shortcuts into one comma-separated
 * setting and then starts the service action that applies it. The owning fragment is held weakly;
 * every entry point except view holder creation returns early once it is gone.
 */
package app.devices;

import androidx.core.content.ContextCompat;

import alerts.CardModel;

import app.binding.ActionButtonBinding;
import app.binding.CardActionBinding;
import app.stats.ItemComparator;
import app.watchface.model.MappingFunction;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import hu.selronia.tibowa.MiBandIntentService;

import java.util.stream.Collectors;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ShortcutListAdapter extends androidx.recyclerview.widget.ListAdapter {

    public final WeakReference activityRef;
    /**
     * Passed to each bound card's binding as pendingUpdate, read through the view holder's
     * adapter.
     */
    public final boolean checkedOnly;

    public ShortcutListAdapter(ScanResultsFragment scanResultsFragment, boolean checkedOnly) {
        super(new ItemComparator(13));
        this.activityRef = new WeakReference(scanResultsFragment);
        this.checkedOnly = checkedOnly;
    }

    public final void updateShortcuts() {
        WeakReference weakReference = this.activityRef;
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        ScanResultsFragment fragment = (ScanResultsFragment) weakReference.get();
        List shortcuts = (List) fragment.viewModel.shortcutsSelected.getValue();
        if (shortcuts != null && !shortcuts.isEmpty()) {
            // Each selection is mapped to a string and joined, so three selections give a value
            // like "a,b,c"; a null or empty selection stores an empty string.
            final String joined = (String) shortcuts.stream().map(new MappingFunction(4)).collect(Collectors.joining(","));
            fragment.getAppSettings().putString("pref_device_shortcut", joined);
        } else {
            fragment.getAppSettings().putString("pref_device_shortcut", "");
        }
        Intent serviceIntent = new Intent(fragment.getContext(), MiBandIntentService.class);
        serviceIntent.setAction("hu.selronia.tibowa.action.SET_SHORTCUT");
        MiBandIntentService.startServiceOrStartForegroundService(fragment.getContext(), serviceIntent);
    }

    public final void updateItems(List cards) {
        WeakReference weakReference = this.activityRef;
        if (weakReference == null || weakReference.get() == null) {
            return;
        }
        List newItems = new ArrayList(cards);
        // Passed as the commit callback, which ListAdapter runs after the new list has been
        // applied.
        RefreshRunnable refresh = new RefreshRunnable(this, 0);
        submitList(newItems, refresh);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConsentFormErrorListener viewHolder = (ConsentFormErrorListener) holder;
        if (this.activityRef == null || this.activityRef.get() == null) {
            return;
        }
        // Negative positions, such as RecyclerView.NO_POSITION (-1), are skipped.
        if (position > -1) {
            CardModel card = (CardModel) getItem(position);
            ((ActionButtonBinding) viewHolder.binding).pendingUpdate = viewHolder.adapter.checkedOnly;
            // The dirty bit is set under the binding's lock and the property change is signalled;
            // executePendingBindings below then applies it together with the new card immediately,
            // not on the next frame.
            synchronized (((ActionButtonBinding) viewHolder.binding)) {
                ((ActionButtonBinding) viewHolder.binding).dirtyFlags |= 4L;
            }

            ((ActionButtonBinding) viewHolder.binding).notifyPropertyChanged(8);
            ((ActionButtonBinding) viewHolder.binding).requestRebind();

            CardActionBinding binding = viewHolder.binding;
            binding.bindItem(card);

            binding.executePendingBindings();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to the parent, with its lifecycle tied to the fragment's view
        // so that LiveData bindings stop when the view does.
        CardActionBinding cardBinding = (CardActionBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558766, parent, false, null);
        cardBinding.setLifecycleOwner(((ScanResultsFragment) activityRef.get()).getViewLifecycleOwner());

        MaterialCardView cardView = cardBinding.cardFrame;
        // Only cards that are not clickable get the fixed background color and the helper call
        // below.
        if (!cardView.isClickable()) {
            ColorStateList colorStateList = ContextCompat.getColorStateList(((ScanResultsFragment) activityRef.get()).getContext(), 2131101851);
            cardView.setCardBackgroundColor(colorStateList);
            com.bumptech.glide.LPt1.l(((ScanResultsFragment) activityRef.get()).getContext(), cardView);
        }

        return new ConsentFormErrorListener(this, cardBinding);
    }
}
