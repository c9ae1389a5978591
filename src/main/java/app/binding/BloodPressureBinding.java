/*
 * Pushes the seven text values of a BloodPressureChartData into the labels held by
 * BloodPressureMonthlyBinding, driven by flag values kept in dirtyFlags. static_ sets flag value 2
 * and asks for a rebind. catch_ later takes and clears the flags under the object's lock. When
 * flag 1 or 2 is set, it copies each title into its label through TextBindingAdapter.setText.
 * chartData is read from the parent's field on each pass, and hasPendingBindings reports whether
 * any flag is still waiting.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.bloodpressure.chart.BloodPressureChartData;
import hu.selronia.tibowa.ui.blood_pressure.BloodPressureMonthlyChartsView;

public final class BloodPressureBinding extends BloodPressureMonthlyBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIdMap.put(2131363300, 8);
        viewIdMap.put(2131363259, 9);
        viewIdMap.put(2131363262, 10);
        viewIdMap.put(2131363279, 11);
        viewIdMap.put(2131363256, 12);
        viewIdMap.put(2131363275, 13);
        viewIdMap.put(2131363252, 14);
        viewIdMap.put(2131363277, 15);
        viewIdMap.put(2131363254, 16);
        viewIdMap.put(2131363273, 17);
        viewIdMap.put(2131363250, 18);
        viewIdMap.put(2131362178, 19);
        viewIdMap.put(2131363263, 20);
    }

    public BloodPressureBinding(Object _bindingComponent, View _root, BloodPressureMonthlyChartsView chartsView, MaterialTextView avgLabel, MaterialTextView minLabel,
            MaterialTextView maxLabel, MaterialTextView startLabel, MaterialTextView endLabel, MaterialTextView noteLabel,
            MaterialTextView selectedLabel, MaterialCardView summaryCard) {
        super(_bindingComponent, _root, chartsView, avgLabel, minLabel, maxLabel,
                startLabel, endLabel, noteLabel, selectedLabel, summaryCard);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        SpannableString noteTitle;
        String label;
        SpannableString endTitle;
        SpannableString maxTitle;
        SpannableString minTitle;
        SpannableString startTitle;
        SpannableString avgTitle;
        // Reading and zeroing the flags in one locked step means a flag set by static_ after this
        // point is kept for the next pass instead of being wiped by this one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BloodPressureChartData chartData = this.chartData;
        // Mask 3 covers flag values 1 and 2, and static_ sets 2, so a full rebind always lands
        // here. With neither flag set, the writes below are skipped too and every label keeps its
        // current text.
        long j = dirtyFlags & 3;
        if (j != 0) {
            if (chartData != null) {
                noteTitle = chartData.noteTitle;
                label = chartData.label;
                endTitle = chartData.endTitle;
                maxTitle = chartData.maxTitle;
                minTitle = chartData.minTitle;
                startTitle = chartData.startTitle;
                avgTitle = chartData.avgTitle;
            } else {
                startTitle = null;
                endTitle = null;
                noteTitle = null;
                label = null;
                maxTitle = null;
                minTitle = null;
                avgTitle = null;
            }
        } else {
            startTitle = null;
            endTitle = null;
            noteTitle = null;
            label = null;
            maxTitle = null;
            minTitle = null;
            avgTitle = null;
        }
        if (j != 0) {
            TextBindingAdapter.setText(this.avgLabel, avgTitle);
            TextBindingAdapter.setText(this.minLabel, minTitle);
            TextBindingAdapter.setText(this.maxLabel, maxTitle);
            TextBindingAdapter.setText(this.startLabel, startTitle);
            TextBindingAdapter.setText(this.endLabel, endTitle);
            TextBindingAdapter.setText(this.noteLabel, noteTitle);
            TextBindingAdapter.setText(this.selectedLabel, label);
        }
    }

    @Override
    public final boolean for_(int index, int fieldId, Object object) {
        // No observed field is handled here, so any field change reported through for_ is declined
        // and sets no flag.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any pending flags with 2, which still passes
            // mask 3 in catch_ and so rebinds every label.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }
}
