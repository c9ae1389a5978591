/*
 * Writes the five titles of a SleepWeeklyChartData into the weekly card's text views whenever a
 * pass finds bit 1 or bit 2 set. static_ sets bit 2 to force a full rewrite. Nothing is observed,
 * so for_ declines every change, and new text appears only after a dirty bit is set and a rebind
 * runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import adapters.TextBindingAdapter;
import app.sleep.SleepWeeklyChartData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.sleep.SleepWeeklyChartsView;

public final class SleepWeeklyBinding extends SleepWeeklyBaseBinding {
    // ids of views without binding expressions, mapped to their binding index
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Zero until a bit is set. Every read and write takes the lock on this.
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
        // Read once per pass. A null value with a dirty bit set writes null into all five views.
        SleepWeeklyChartData viewModel = this.viewModel;
        long chartMask = dirtyFlags & 3L;
        String title;
        String quaternaryText;
        String tertiaryText;
        String primaryText;
        String secondaryText;
        if (chartMask != 0L && viewModel != null) {
            title = viewModel.rangeTitle;
            quaternaryText = viewModel.maxTitle;
            tertiaryText = viewModel.minTitle;
            primaryText = viewModel.summaryTitle;
            secondaryText = viewModel.avgTitle;
        } else {
            title = null;
            quaternaryText = null;
            tertiaryText = null;
            primaryText = null;
            secondaryText = null;
        }
        // All five texts are written together, so each pass rewrites every title; one title cannot
        // be updated alone.
        if (chartMask != 0L) {
            TextBindingAdapter.setText(this.titleText, title);
            TextBindingAdapter.setText(valueText, primaryText);
            TextBindingAdapter.setText(unitText, secondaryText);
            TextBindingAdapter.setText(labelText, tertiaryText);
            TextBindingAdapter.setText(footerText, quaternaryText);
        }
    }

    /**
     * No observable is registered, so every change report is declined.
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
     * Overwrites the flags with 2, which the 3L mask covers, so one pass rewrites every title.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public SleepWeeklyBinding(Object bindingComponent, View root, SleepWeeklyChartsView chartView,
            MaterialTextView titleText, MaterialCardView cardView, MaterialTextView valueText,
            MaterialTextView unitText, MaterialTextView labelText, MaterialTextView footerText) {
        super(bindingComponent, root, chartView, titleText, cardView, valueText, unitText, labelText, footerText);
    }
}
