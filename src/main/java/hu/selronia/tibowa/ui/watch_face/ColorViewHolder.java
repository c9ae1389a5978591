/*
 * Shows one palette colour and handles its tap. The adapter reaches the colour sheet through a
 * reference field, and a tap writes a copy of the colour into that sheet's view model.
 */
package hu.selronia.tibowa.ui.watch_face;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ColorPickerBindingBase;

import hu.selronia.tibowa.model.WatchFaceColor;

/**
 * A row of the colour sheet's palette (row_bottom_sheet_watch_face_color): one colour already used
 * on the face (the sheet's "usedWatchFaceColors" argument).
 */
public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final WatchFaceColorAdapter adapter;
    public final ColorPickerBindingBase binding;

    public ColorViewHolder(WatchFaceColorAdapter adapter, ColorPickerBindingBase binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
        // The whole row is the tap target.
        itemView.setOnClickListener(this);
    }

    /**
     * Guessed: a tapped palette colour becomes the edited colour (a copy, so the palette entry stays
     * as it was), with its first stop selected; the sheet's observer of selectedFace then shows it.
     */
    @Override
    public final void onClick(View view) {
        int position = getBindingAdapterPosition();
        // The position is -1 while the holder is being removed or rebound, and the sheet may be
        // gone; in either case the tap does nothing.
        if (position < 0 || adapter.fragmentRef == null || adapter.fragmentRef.get() == null) {
            return;
        }
        BottomSheetWatchFaceColorDialogFragment fragment = (BottomSheetWatchFaceColorDialogFragment) adapter.fragmentRef.get();
        try {
            // clone() runs before any state changes, so a CloneNotSupportedException leaves the
            // selection untouched.
            WatchFaceColor color = ((WatchFaceColor) adapter.getCurrentList().get(position)).clone();
            adapter.selectedPosition = position;
            // The index is reset before selectedFace is set, so the observer of selectedFace
            // already sees stop 0.
            fragment.viewModel.selectedIndex.setValue(0);
            fragment.viewModel.selectedFace.setValue(color);
        } catch (CloneNotSupportedException ignored) {
        }
    }
}
