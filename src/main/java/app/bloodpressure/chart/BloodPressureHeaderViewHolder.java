/*
 * Holds one header row of a RecyclerView; its container field is not set by the constructor and
 * starts null.
 */
package app.bloodpressure.chart;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class BloodPressureHeaderViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup container;

    public BloodPressureHeaderViewHolder(View view) {
        super(view);
    }
}
