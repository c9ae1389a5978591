/*
 * Recycler view holder for an item view; its container field is not set here and is left for other
 * code.
 */
package app.bloodoxygen;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PeriodViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public PeriodViewHolder(View view) {
        super(view);
    }
}
