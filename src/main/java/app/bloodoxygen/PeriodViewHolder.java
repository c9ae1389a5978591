package app.bloodoxygen;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.Aux_2;

/**
 * Row holder exposing the view group that holds the period's content.
 */
public final class PeriodViewHolder extends Aux_2 {
    public ViewGroup container;

    public PeriodViewHolder(View view) {
        super(view);
    }
}
