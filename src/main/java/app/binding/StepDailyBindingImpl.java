/*
 * Binds the StepDailyData variable into the daily step row whenever executeBindings runs with a
 * pending bit. The flags are claimed under the binding's lock, so an invalidation that arrives
 * during a pass is kept for the next one. The first icon and three texts are then set from the
 * data, or cleared when it is null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;
import step.chart.StepDailyData;

/**
 * Binds one day's StepDailyData into row_step_daily, as the weekly row does for a week: the icon,
 * the day and the sum and goal titles. Bit 1 marks new data, bit 2 a full rebind; the chart gets
 * the data from the adapter.
 */
public final class StepDailyBindingImpl extends StepDailyBinding2 {
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Read once into a local on each pass, so every view in one pass sees the same object even if
     * the field is replaced meanwhile.
     */
    public StepDailyData data;
    public long dirtyFlags;

    static {
        // Maps the ids of views without binding expressions to slots 6 to 11. It is filled once,
        // at class load.
        VIEW_ID_MAP.put(R.id.view_7f0a05e4, 6);
        VIEW_ID_MAP.put(R.id.valuesLayout, 7);
        VIEW_ID_MAP.put(R.id.view_7f0a05be, 8);
        VIEW_ID_MAP.put(R.id.stepDailyButton, 9);
        VIEW_ID_MAP.put(R.id.dailyChartsView, 10);
        VIEW_ID_MAP.put(R.id.view_7f0a05bf, 11);
    }

    public StepDailyBindingImpl(Object bindingComponent, View root, StepDailyAndDetailsChartsView chartView, MaterialButton button,
            AppCompatImageView imageView1, MaterialTextView textView2, MaterialCardView cardView, MaterialTextView textView3,
            AppCompatImageView imageView4, MaterialTextView textView5) {
        super(bindingComponent, root, chartView, button, imageView1, textView2, cardView, textView3, imageView4, textView5);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StepDailyData data = this.data;
        // Bits 1 and 2 both pass mask 3, so a full rebind (flags 2) sets the same views as new
        // data (flags 1).
        if ((dirtyFlags & 3L) != 0L) {
            // Without data or icon the icon is cleared, as in the weekly row.
            imageView1.setImageDrawable(data != null && data.iconRes != 0
                    ? AppCompatResources.getDrawable(getRoot().getContext(), data.iconRes) : null);
            // textView2 gets the unit, textView3 the sum title and textView5 the goal title.
            // imageView4 and the card are not touched by this pass.
            TextBindingAdapter.setText(textView2, data != null ? data.unit : null);
            TextBindingAdapter.setText(textView3, data != null ? data.sumTitle : null);
            TextBindingAdapter.setText(textView5, data != null ? data.goalTitle : null);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Marks a full rebind, so the next pass resets all bound views even when the data is
            // unchanged.
            dirtyFlags = 2L;
        }
        requestRebind();
    }
}
