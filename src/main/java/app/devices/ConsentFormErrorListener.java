/*
 * RecyclerView holder that keeps the row's CardActionBinding and its adapter within reach of each
 * other.
 */
package app.devices;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CardActionBinding;

/** A row of ShortcutListAdapter: one shortcut card and the adapter that shows it. */
public final class ConsentFormErrorListener extends RecyclerView.ViewHolder {
    public final ShortcutListAdapter adapter;
    public final CardActionBinding binding;

    public ConsentFormErrorListener(ShortcutListAdapter adapter, CardActionBinding binding) {
        // The binding's root becomes the holder's item view, so the binding must already be
        // inflated.
        super(binding.mRoot);
        this.adapter = adapter;
        this.binding = binding;
    }
}
