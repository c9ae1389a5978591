package app.stats;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.Aux_2;

/**
 * Row holder exposing a container group for alarm list items.
 */
public final class AlarmViewHolder extends Aux_2 {

    public ViewGroup container;

    public AlarmViewHolder(View itemView) {
        super(itemView);
    }
}
