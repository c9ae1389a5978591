package app.pulse;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.BaseDailyPulseBinding;

/**
 * One day card of the pulse day list.
 */
public final class PulseDailyViewHolder extends RecyclerView.ViewHolder {
    public final PulseDailyAdapter adapter;
    public final BaseDailyPulseBinding binding;

    public PulseDailyViewHolder(PulseDailyAdapter adapter, BaseDailyPulseBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
