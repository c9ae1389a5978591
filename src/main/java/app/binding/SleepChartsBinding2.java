/*
 * Binds the sleep charts screen. The constructor maps 22 view slots from the root and passes them
 * to SleepChartsBinding, and catch_ copies five strings from a SleepDailyData value into five text
 * views. Nothing is observed, so the texts change only when a pass runs with bit 0x1 or 0x2 set;
 * 0x2 comes from static_. A null viewModel sets all five texts to null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.sleep.SleepDailyData;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;

public final class SleepChartsBinding2 extends SleepChartsBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362043, 6);
        sViewsWithIds.put(2131363583, 7);
        sViewsWithIds.put(2131363299, 8);
        sViewsWithIds.put(2131363286, 9);
        sViewsWithIds.put(2131363259, 10);
        sViewsWithIds.put(2131363262, 11);
        sViewsWithIds.put(2131363432, 12);
        sViewsWithIds.put(2131363425, 13);
        sViewsWithIds.put(2131363427, 14);
        sViewsWithIds.put(2131363430, 15);
        sViewsWithIds.put(2131363265, 16);
        sViewsWithIds.put(2131362179, 17);
        sViewsWithIds.put(2131363283, 18);
        sViewsWithIds.put(2131362178, 19);
        sViewsWithIds.put(2131363263, 20);
        sViewsWithIds.put(2131363288, 21);
    }

    public SleepChartsBinding2(View root) {
        // Slot 0 is the root and slots 6 to 21 come from the id map. Slots 1 to 5 are absent from
        // the map and are the five views passed as MaterialTextView.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 22, null, sViewsWithIds));
    }

    private SleepChartsBinding2(View root, Object[] bindings) {
        super(null, root
            , (SleepDailyAndDetailsChartsView) bindings[19]
            , (SleepDailyAndDetailsChartsView) bindings[17]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayoutCompat) bindings[10]
            , (MaterialButton) bindings[16]
            , (MaterialTextView) bindings[1]
            , (HorizontalScrollView) bindings[18]
            , (RecyclerView) bindings[21]
            , (MaterialTextView) bindings[3]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[2]
            );
        // Clears the tags on the root and on the five text views catch_ writes to, then stores the
        // binding on the root.
        this.rootLayout.setTag(null);
        this.emptyText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.summaryText.setTag(null);
        setRootTag(root);
        // static_ replaces the all-ones initializer with 0x2, which falls in catch_'s 0x3 mask, so
        // the first pass writes all five texts.
        static_();
    }
    @Override
    public final void static_() {
        synchronized(this) {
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
        // No LiveData is registered, so later field changes in viewModel do not reach the views
        // until another pass with 0x1 or 0x2.
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags = 0L;
        java.lang.String viewModelSleepTitle = null;
        java.lang.String viewModelAwakeTitle = null;
        java.lang.String viewModelSumTitle = null;
        java.lang.String viewModelDeepTitle = null;
        java.lang.String viewModelLightTitle = null;
        // Taken and cleared under the lock, so a flag set during the pass waits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0l;
        }
        SleepDailyData viewModel = this.viewModel;
        // 0x3 covers 0x1 and the 0x2 set by static_; with a null viewModel the five locals stay
        // null.
        if ((dirtyFlags & 0x3l) != 0) {



                // The value bound to emptyText is viewModel.dateLabel, kept in the local named
                // viewModelSleepTitle.
                if (viewModel != null) {
                    // read viewModel.sleepTitle
                    viewModelSleepTitle = viewModel.dateLabel;
                    // read viewModel.awakeTitle
                    viewModelAwakeTitle = viewModel.awakeTitle;
                    // read viewModel.sumTitle
                    viewModelSumTitle = viewModel.sumTitle;
                    // read viewModel.deepTitle
                    viewModelDeepTitle = viewModel.deepTitle;
                    // read viewModel.lightTitle
                    viewModelLightTitle = viewModel.lightTitle;
                }
        }
        if ((dirtyFlags & 0x3l) != 0) {

            // Fields and views do not match by name: sleepTitle goes to emptyText, awakeTitle to
            // titleText and sumTitle to summaryText.
            TextBindingAdapter.setText(this.emptyText, viewModelSleepTitle);
            TextBindingAdapter.setText(this.titleText, viewModelAwakeTitle);
            // deepTitle goes to subtitleText and lightTitle to dateText.
            TextBindingAdapter.setText(this.subtitleText, viewModelDeepTitle);
            TextBindingAdapter.setText(this.dateText, viewModelLightTitle);
            TextBindingAdapter.setText(this.summaryText, viewModelSumTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
