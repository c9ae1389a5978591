/*
 * Fills four text views of a yearly blood-oxygen chart card from the BloodOxygenWeeklyData2 held
 * in mData. static_ sets the dirty flags to 2 and requests a rebind. catch_ then takes and clears
 * the flags under the object lock. When either low bit is set, it writes the average, maximum and
 * minimum titles and the date title into the views. hasPendingBindings reads the same flags under
 * the same lock.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import app.bloodoxygen.BloodOxygenWeeklyData2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.blood_oxygen.BloodOxygenYearlyChartsView;

public final class FragmentBloodOxygenYearlyBinding extends BloodOxygenYearlyChartsBinding
{
    /**
     * Built once at class load, it pairs eight integer keys with indexes 5 through 12.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits, touched only inside synchronized (this).
     */
    public long dirtyFlags;
    
    static {
        (sViewsWithIds = new SparseIntArray()).put(2131363300, 5);
        FragmentBloodOxygenYearlyBinding.sViewsWithIds.put(2131363259, 6);
        FragmentBloodOxygenYearlyBinding.sViewsWithIds.put(2131363262, 7);
        FragmentBloodOxygenYearlyBinding.sViewsWithIds.put(2131363266, 8);
        FragmentBloodOxygenYearlyBinding.sViewsWithIds.put(2131363269, 9);
        FragmentBloodOxygenYearlyBinding.sViewsWithIds.put(2131363245, 10);
        FragmentBloodOxygenYearlyBinding.sViewsWithIds.put(2131362178, 11);
        FragmentBloodOxygenYearlyBinding.sViewsWithIds.put(2131363263, 12);
    }
    
    public FragmentBloodOxygenYearlyBinding(final Object _bindingComponent, final View _root, final BloodOxygenYearlyChartsView chart, final MaterialTextView mTitle, final MaterialTextView mValue1, final MaterialTextView mValue2, final MaterialTextView mValue3, final MaterialCardView cardView) {
        super(_bindingComponent, _root, chart, mTitle, mValue1, mValue2, mValue3, cardView);
    }
    
    @Override
    public final void catch_() {
        long dirtyFlags;
        // Snapshot and reset happen together, so a concurrent static_ is either consumed now or
        // leaves work for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A local copy makes all four reads use one object.
        final BloodOxygenWeeklyData2 mData = this.mData;
        SpannableString maxTitle = null;
        SpannableString minTitle = null;
        String periodLabel = null;
        SpannableString avgTitle = null;
        // With mData null the four locals stay null and each view is cleared.
        if ((dirtyFlags & 0x3L) != 0x0L && mData != null) {
            periodLabel = mData.dateTitle;
            minTitle = mData.minTitle;
            avgTitle = mData.avgTitle;
            maxTitle = mData.maxTitle;
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // The mapping is avgTitle to mTitle, maxTitle to mValue1, minTitle to mValue2 and
            // dateTitle to mValue3; the view names do not follow the data names, so keep this
            // order when editing.
            adapters.TextBindingAdapter.setText(this.mTitle, (CharSequence)avgTitle);
            adapters.TextBindingAdapter.setText(this.mValue1, (CharSequence)maxTitle);
            adapters.TextBindingAdapter.setText(this.mValue2, (CharSequence)minTitle);
            adapters.TextBindingAdapter.setText(this.mValue3, (CharSequence)periodLabel);
        }
    }
    
    @Override
    public final boolean for_(final int n, final int n2, final Object o) {
        // It always returns false, whatever the arguments.
        return false;
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void static_() {
        synchronized (this) {
            // Any pending bits are replaced with 2, and 2 & 3 is non-zero, so the next catch_
            // rewrites all four texts.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
}
