/*
 * A RecyclerView adapter over a SortedList of element styles, one row per element. updateModel
 * replaces the whole list with the model's elements; SortedList works out the changes and its
 * callback notifies the adapter. Each bind sets the device from the device-state cache and the
 * element, then applies the bindings at once. Both fields are set from outside, and the count
 * stays 0 until differ is set.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import app.binding.AbstractSettingsItemBinding;
import app.watchface.model.WatchFaceElementStyle;
import core.ServiceLocator;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.lang.ref.WeakReference;

/**
 * The element list of the watch-face editor (row_watch_face_edit, one row per element of the edited
 * face, ordered by element type). WatchFaceChangeObserver builds it: the sorted list (its callback
 * ItemChangeCallback kind 3 notifies this adapter) and the editor page it belongs to.
 */
public final class WatchFaceEditAdapter extends RecyclerView.Adapter<WatchFaceListItemHolder> {
    public WeakReference<WatchFaceEditFragment2> fragmentRef;
    public SortedList<WatchFaceElementStyle> differ;

    /** Shows the elements of the given face (WatchFaceTask kind 2, the images page's sync). */
    public final void updateModel(WatchFaceModel model) {
        // Returns quietly before the sorted list is attached or when no model is given, leaving
        // the rows as they were.
        if (differ == null || model == null) {
            return;
        }
        // replaceAll takes the map's values; SortedList orders them with its callback's compare,
        // so the map's own order does not matter.
        differ.replaceAll(model.getElements().values());
    }

    @Override
    public final int getItemCount() {
        return differ != null ? differ.size() : 0;
    }

    /** One element per type, so the type is the row's stable id. */
    @Override
    public final long getItemId(int position) {
        return differ.get(position).getWatchFaceElementType().ordinal();
    }

    @Override
    public final WatchFaceListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractSettingsItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_watch_face_edit, parent, false);
        return new WatchFaceListItemHolder(this, binding);
    }

    @Override
    public final void onBindViewHolder(WatchFaceListItemHolder holder, int position) {
        // executePendingBindings applies the new element now rather than on the next frame, so a
        // recycled row is not drawn with its previous element.
        holder.binding.device = ServiceLocator.getDeviceStateCache().getDevice();
        holder.binding.setElement(differ.get(position));
        holder.binding.executePendingBindings();
    }
}
