/*
 * Row holder for an alarm list item; the constructor leaves the container view group null.
 */
package app.stats;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class AlarmViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup container;

    public AlarmViewHolder(View itemView) {
        super(itemView);
    }
}
