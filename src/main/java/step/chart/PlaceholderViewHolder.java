/*
 * Bare RecyclerView holder for a given view; container is a public field that the constructor
 * leaves unset.
 */
package step.chart;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public PlaceholderViewHolder(View view) {
        super(view);
    }
}
