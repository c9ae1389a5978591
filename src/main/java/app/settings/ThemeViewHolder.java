/*
 * Handles taps on a theme picker row by moving the adapter's shared selection index to that row
 * and redrawing the rows that changed.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import hu.selronia.tibowa.R;

/** A row of the theme picker: a tap makes its theme the chosen one (ThemePickerAdapter.selectedPosition). */
public final class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ThemePickerAdapter adapter;
    /** Cleared by ThemePickerDialog.onDestroy. */
    public ImageView icon;
    public TextView label;

    public ThemeViewHolder(ThemePickerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.theme_icon);
        this.label = view.findViewById(R.id.theme_label);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position == adapter.selectedPosition) {
            return;
        }
        int previous = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // A previous index of -1 means no theme was chosen yet, so there is no old row to redraw.
        // For example, going from -1 to 3 rebinds only row 3, while going from 2 to 3 rebinds
        // both.
        if (previous > -1) {
            adapter.notifyItemChanged(previous);
        }
        adapter.notifyItemChanged(position);
    }
}
