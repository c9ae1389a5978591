/*
 * Handles taps on a colour picker row by moving the adapter's shared selection index to that row
 * and redrawing the rows involved.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

/** A row of the colour picker: a tap makes its colour the chosen one (ColorPickerAdapter.selectedPosition). */
public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ColorPickerAdapter adapter;
    /** Cleared by ColorPickerDialog.onDestroy. */
    public ImageView icon;

    public ColorViewHolder(ColorPickerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.color_icon);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        // Nothing happens for an unbound holder or for a tap on the row already chosen, so no
        // redraw is requested.
        if (position == RecyclerView.NO_POSITION || position == adapter.selectedPosition) {
            return;
        }
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Both the old row and the new row are redrawn, so the old one loses its chosen look. For
        // example, moving from 1 to 4 rebinds only rows 1 and 4.
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(position);
    }
}
