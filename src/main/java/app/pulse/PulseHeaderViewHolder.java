/*
 * Minimal RecyclerView holder for a header row. It only wraps the item view and leaves its
 * container field for other code to set.
 */
package app.pulse;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class PulseHeaderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public PulseHeaderViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
