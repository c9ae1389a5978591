/*
 * Binds one SleepWeeklyData into the yearly sleep row's texts: the range title and the summary,
 * average, minimum and maximum titles. The dirty bits are taken and cleared under the binding's
 * lock. executeBindings then writes all five texts whenever bit 1 or bit 2 is set, and a null data
 * object clears them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.sleep.SleepWeeklyData;
import hu.selronia.tibowa.ui.sleep.SleepYearlyChartsView;

/**
 * Binding of row_sleep_yearly, laid out like the weekly row: bit 1 marks new data, bit 2 a full
 * rebind. The chart itself gets its data from the adapter.
 */
public final class SleepYearlyBindingImpl extends SleepYearlyChartsBinding {
    /**
     * Maps layout view ids to binding slots 6 to 14, which are the views that get no binding
     * expression. It is filled once, when the class loads.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEW_ID_MAP.put(2131363300, 6);
        VIEW_ID_MAP.put(2131363259, 7);
        VIEW_ID_MAP.put(2131363262, 8);
        VIEW_ID_MAP.put(2131363477, 9);
        VIEW_ID_MAP.put(2131363479, 10);
        VIEW_ID_MAP.put(2131363481, 11);
        VIEW_ID_MAP.put(2131363471, 12);
        VIEW_ID_MAP.put(2131362178, 13);
        VIEW_ID_MAP.put(2131363263, 14);
    }

    public SleepYearlyBindingImpl(Object bindingComponent, View root, SleepYearlyChartsView yearlyChartsView,
            MaterialTextView titleText, MaterialCardView summaryCard, MaterialTextView valueText,
            MaterialTextView averageText, MaterialTextView minText, MaterialTextView maxText) {
        super(bindingComponent, root, yearlyChartsView, titleText, summaryCard, valueText, averageText, minText, maxText);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and zeroing under the lock means a change flagged while the texts are being
            // set raises a fresh bit. That change is bound on the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SleepWeeklyData data = this.data;
        // Mask 3 covers both bits. After invalidateAll the flags are 2, and 2 & 3 = 2, so every
        // text is rebound even when the data has not changed.
        if ((dirtyFlags & 3L) != 0L) {
            TextBindingAdapter.setText(titleText, data != null ? data.rangeTitle : null);
            TextBindingAdapter.setText(valueText, data != null ? data.summaryTitle : null);
            TextBindingAdapter.setText(averageText, data != null ? data.avgTitle : null);
            TextBindingAdapter.setText(minText, data != null ? data.minTitle : null);
            TextBindingAdapter.setText(maxText, data != null ? data.maxTitle : null);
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
            // Overwrites the flags rather than ORing into them, since a full rebind covers any
            // pending data bit anyway.
            dirtyFlags = 2L;
        }
        // Schedules the pending bindings instead of applying them here.
        requestRebind();
    }
}
