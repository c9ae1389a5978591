/*
 * Copies the date label and four sleep titles from mDetails into the details layout's text views
 * when the dirty bits call for it. Nothing is observed, so new values appear only after a rebind
 * is scheduled, for example by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import app.sleep.SleepDailyData;

public final class SleepDetailsBindingImpl extends SleepDetailsBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131363300, 6);
        sViewsWithIds.put(2131363259, 7);
        sViewsWithIds.put(2131363262, 8);
        sViewsWithIds.put(2131363432, 9);
        sViewsWithIds.put(2131363425, 10);
        sViewsWithIds.put(2131363427, 11);
        sViewsWithIds.put(2131363430, 12);
        sViewsWithIds.put(2131363247, 13);
        sViewsWithIds.put(2131362178, 14);
        sViewsWithIds.put(2131363263, 15);
    }

    public SleepDetailsBindingImpl(Object _bindingComponent, View _root,
            SleepDailyAndDetailsChartsView chartsView, MaterialButton actionButton,
            MaterialTextView titleView, MaterialCardView cardView, MaterialTextView valueView1,
            MaterialTextView valueView2, MaterialTextView valueView3, MaterialTextView valueView4) {
        super(_bindingComponent, _root, chartsView, actionButton, titleView, cardView, valueView1, valueView2,
                valueView3, valueView4);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and lies inside the 0x3 mask, so every text view is
                // rewritten on the next pass.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // This binding registers no LiveData slots, so there is never a field change to report.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a flag raised during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SleepDailyData details = mDetails;
        long detailsFlags = dirtyFlags & 0x3L;
        String detailsAwakeTitle;
        String detailsLightTitle;
        String detailsSumTitle;
        String detailsTitleText;
        String detailsDeepTitle;

        // When the mask is set but details is null, every text passed on is null rather than the
        // previous day's values.
        if (detailsFlags != 0 && details != null) {
                detailsTitleText = details.dateLabel;
                detailsAwakeTitle = details.awakeTitle;
                detailsSumTitle = details.sumTitle;
                detailsLightTitle = details.lightTitle;
                detailsDeepTitle = details.deepTitle;
        } else {
                detailsTitleText = null;
                detailsAwakeTitle = null;
                detailsSumTitle = null;
                detailsLightTitle = null;
                detailsDeepTitle = null;
        }
        if (detailsFlags != 0) {
            // titleView gets dateLabel, and value views 1 to 4 get the awake, deep, light and sum
            // titles. This is the same order SleepChartsBindingImpl uses for its labels.
            TextBindingAdapter.setText(this.titleView, detailsTitleText);
            TextBindingAdapter.setText(this.valueView1, detailsAwakeTitle);
            TextBindingAdapter.setText(this.valueView2, detailsDeepTitle);
            TextBindingAdapter.setText(this.valueView3, detailsLightTitle);
            TextBindingAdapter.setText(this.valueView4, detailsSumTitle);
        }
    }
}
