/*
 * Fills the seven summary text views of a daily blood-pressure card from the
 * BloodPressureDailyData held in state. static_ sets the dirty flags to 2 and requests a rebind.
 * catch_ later takes and clears the flags under the object lock. When either of the low two bits
 * is set, it copies seven text fields from state into the views through
 * TextBindingAdapter.setText. hasPendingBindings reports leftover flags, and dirtyFlags is the
 * shared state guarded by synchronized blocks on this.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import app.bloodpressure.chart.BloodPressureDailyData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_pressure.BloodPressureDailyAndDetailsChartsView;

public final class DailyBindingImpl extends DailyBindingLayout
{
    /**
     * Filled once at class load, it pairs fourteen integer keys with indexes 8 through 21.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, read and written only inside synchronized (this).
     */
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(2131363300, 8);
        DailyBindingImpl.sViewsWithIds.put(2131363259, 9);
        DailyBindingImpl.sViewsWithIds.put(2131363262, 10);
        DailyBindingImpl.sViewsWithIds.put(2131363279, 11);
        DailyBindingImpl.sViewsWithIds.put(2131363256, 12);
        DailyBindingImpl.sViewsWithIds.put(2131363275, 13);
        DailyBindingImpl.sViewsWithIds.put(2131363252, 14);
        DailyBindingImpl.sViewsWithIds.put(2131363277, 15);
        DailyBindingImpl.sViewsWithIds.put(2131363254, 16);
        DailyBindingImpl.sViewsWithIds.put(2131363273, 17);
        DailyBindingImpl.sViewsWithIds.put(2131363250, 18);
        DailyBindingImpl.sViewsWithIds.put(2131363247, 19);
        DailyBindingImpl.sViewsWithIds.put(2131362178, 20);
        DailyBindingImpl.sViewsWithIds.put(2131363263, 21);
    }
    
    public DailyBindingImpl(final Object _bindingComponent, final View _root, final BloodPressureDailyAndDetailsChartsView bloodPressureDailyAndDetailsChartsView, final MaterialButton materialButton, final MaterialTextView materialTextView, final MaterialTextView materialTextView2, final MaterialTextView materialTextView3, final MaterialTextView materialTextView4, final MaterialTextView materialTextView5, final MaterialTextView materialTextView6, final MaterialTextView materialTextView7, final MaterialCardView materialCardView) {
        super(_bindingComponent, _root, bloodPressureDailyAndDetailsChartsView, materialButton, materialTextView, materialTextView2, materialTextView3, materialTextView4, materialTextView5, materialTextView6, materialTextView7, materialCardView);
    }
    
    @Override
    public final void catch_() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a racing static_ either lands
        // before the snapshot or leaves a fresh non-zero value for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Reading state once into a local makes all seven fields come from the same object even if
        // the field is reassigned during the pass.
        final BloodPressureDailyData state = this.state;
        SpannableString maxTitle = null;
        SpannableString minTitle = null;
        String label = null;
        SpannableString avgPulseText = null;
        SpannableString maxPulseText = null;
        SpannableString minPulseText = null;
        SpannableString avgTitle = null;
        // Fields are read only when a dirty bit is set and state exists, so a null state leaves
        // every local null.
        if ((dirtyFlags & 0x3L) != 0x0L && state != null) {
            minTitle = state.minTitle;
            label = state.label;
            maxTitle = state.maxTitle;
            minPulseText = state.minPulseText;
            maxPulseText = state.maxPulseText;
            avgTitle = state.avgTitle;
            avgPulseText = state.avgPulseText;
        }
        // Example: after static_ the flags are 2, and 2 & 3 = 2, so all seven views are written;
        // with state null each one receives null.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // Pulse texts go to summaryOne through summaryThree in avg, max, min order, titles go
            // to summaryFour through summarySix in the same order, and the label goes to
            // summarySeven.
            adapters.TextBindingAdapter.setText(this.summaryOne, (CharSequence)avgPulseText);
            adapters.TextBindingAdapter.setText(this.summaryTwo, (CharSequence)maxPulseText);
            adapters.TextBindingAdapter.setText(this.summaryThree, (CharSequence)minPulseText);
            adapters.TextBindingAdapter.setText(this.summaryFour, (CharSequence)avgTitle);
            adapters.TextBindingAdapter.setText(this.summaryFive, (CharSequence)maxTitle);
            adapters.TextBindingAdapter.setText(this.summarySix, (CharSequence)minTitle);
            adapters.TextBindingAdapter.setText(this.summarySeven, (CharSequence)label);
        }
    }
    
    @Override
    public final boolean for_(final int n, final int n2, final Object o) {
        // It always answers false whatever the arguments, so this path never asks for a rebind.
        return false;
    }
    
    @Override
    public final boolean hasPendingBindings() {
        // It takes the same lock that catch_ and static_ use, so it never sees a half-updated
        // value.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void static_() {
        synchronized (this) {
            // This overwrites rather than ORs, so any earlier bits are replaced by the single
            // value 2.
            this.dirtyFlags = 2L;
        }
        // requestRebind schedules the pass that ends in catch_ clearing the flags.
        this.requestRebind();
    }
}
