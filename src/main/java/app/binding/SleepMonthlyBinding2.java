/*
 * Copies five title strings from a SleepChartData onto the monthly card's five text views whenever
 * either of the two low dirty bits is set. When there is no data, it clears all five. Nothing is
 * observed, so for_ always returns false; text changes only through a dirty bit and a rebind, and
 * static_ sets bit 2 to force one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import adapters.TextBindingAdapter;
import app.sleep.SleepChartData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.sleep.SleepMonthlyChartsView;

public final class SleepMonthlyBinding2 extends SleepMonthlyBinding {
    // ids of views without binding expressions, mapped to their binding index
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at 0. Reads and writes take the lock on this.
     */
    public long dirtyFlags;

    static {
        // Pairs view ids with binding indices 6 to 14; catch_ writes none of these views.
        viewIds.put(2131363300, 6);
        viewIds.put(2131363259, 7);
        viewIds.put(2131363262, 8);
        viewIds.put(2131363477, 9);
        viewIds.put(2131363479, 10);
        viewIds.put(2131363481, 11);
        viewIds.put(2131363471, 12);
        viewIds.put(2131362178, 13);
        viewIds.put(2131363263, 14);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The data is read once per pass. A null chartInput with a dirty bit set writes null into
        // every view, clearing them.
        SleepChartData chartInput = this.mMonthlyData;
        long chartMask = dirtyFlags & 3L;
        String title;
        String quaternaryText;
        String tertiaryText;
        String primaryText;
        String secondaryText;
        // Both the mask and a non-null input are needed to read fields, but the mask alone decides
        // whether the views are written.
        if (chartMask != 0L && chartInput != null) {
            title = chartInput.title;
            quaternaryText = chartInput.footerTitle;
            tertiaryText = chartInput.labelTitle;
            primaryText = chartInput.summaryTitle;
            secondaryText = chartInput.unitTitle;
        } else {
            title = null;
            quaternaryText = null;
            tertiaryText = null;
            primaryText = null;
            secondaryText = null;
        }
        if (chartMask != 0L) {
            TextBindingAdapter.setText(this.titleView, title);
            TextBindingAdapter.setText(valueView1, primaryText);
            TextBindingAdapter.setText(valueView2, secondaryText);
            TextBindingAdapter.setText(valueView3, tertiaryText);
            TextBindingAdapter.setText(valueView4, quaternaryText);
        }
    }

    /**
     * No field is observed here, so every change report is declined.
     */
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Overwrites the flags with 2, which 3L covers, so the next pass rewrites all five texts.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public SleepMonthlyBinding2(Object bindingComponent, View root, SleepMonthlyChartsView chartView,
            MaterialTextView titleView, MaterialCardView cardView, MaterialTextView valueView1,
            MaterialTextView valueView2, MaterialTextView valueView3, MaterialTextView valueView4) {
        super(bindingComponent, root, chartView, titleView, cardView, valueView1, valueView2, valueView3, valueView4);
    }
}
