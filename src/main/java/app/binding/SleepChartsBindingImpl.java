/*
 * Binds a PeriodViewModel's dischargeText LiveData, which holds SleepDailyData, onto the sleep
 * charts layout: four titles go to the labels, and the summary card shows only when the day has
 * entries. Setters and for_ set bits in mDirtyFlags under the object lock and ask for a rebind.
 * executeBindings later takes a snapshot of those bits, clears them and updates only the views
 * whose bits are set. for_ marks bit 0x1 for changes reported on slot 0, where executeBindings
 * registers dischargeText.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.devices.PeriodViewModel;
import hu.selronia.tibowa.ui.sleep.SleepDailyAndDetailsChartsView;
import app.sleep.SleepDailyData;

import java.util.List;

public final class SleepChartsBindingImpl extends SleepChartsBinding3  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 means the dischargeText value changed, 0x4 means the view model was replaced and 0x8
     * means a full rebind. The bits are guarded by this object's lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362587, 5);
        sViewsWithIds.put(2131363432, 6);
        sViewsWithIds.put(2131363427, 7);
        sViewsWithIds.put(2131363430, 8);
        sViewsWithIds.put(2131363425, 9);
        sViewsWithIds.put(2131363429, 10);
        sViewsWithIds.put(2131362178, 11);
        sViewsWithIds.put(2131362585, 12);
    }

    public SleepChartsBindingImpl(Object _bindingComponent, View _root,
            SleepDailyAndDetailsChartsView chartsView, MaterialCardView summaryCard, AppCompatImageView icon1,
            MaterialTextView label1, AppCompatImageView icon2, MaterialTextView label2,
            AppCompatImageView icon3, MaterialTextView label3, AppCompatImageView icon4,
            MaterialTextView label4) {
        super(_bindingComponent, _root, chartsView, summaryCard, icon1, label1, icon2, label2, icon3, label3,
                icon4, label4);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing them in. 0x8 falls inside the 0xd mask
                // used in executeBindings, so every view is recomputed on the next pass.
                mDirtyFlags = 0x8L;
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
    public final void setViewModel(PeriodViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes the next pass read dischargeText from the new model and move the slot
            // 0 registration to it. A null model clears all four label texts to null and hides the
            // card.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Only slot 0 (dischargeText) is handled; every other slot reports no change.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData liveData = (MutableLiveData) object;
        // Only field id 0 sets bit 0x1 and returns true; any other id leaves the flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so a bit set by a setter while this
            // pass runs survives for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PeriodViewModel viewModel = mViewModel;
        List viewModelDischargeTextEntities = null;
        // 0xd covers dischargeText (0x1), the view model (0x4) and a full rebind (0x8).
        long dischargeFlags = dirtyFlags & 0xdL;
        String viewModelDischargeTextSumTitle;
        String viewModelDischargeTextAwakeTitle;
        String viewModelDischargeTextLightTitle;
        String viewModelDischargeTextDeepTitle;
        boolean viewModelDischargeTextEntitiesNonNull;

        if (dischargeFlags != 0) {
                MutableLiveData viewModelDischargeText1;
                if (viewModel != null) {
                    viewModelDischargeText1 = viewModel.dischargeText;
                } else {
                    viewModelDischargeText1 = null;
                }
                // Registers dischargeText in slot 0, or drops the registration when there is no
                // model, so only the current model's live data is tracked.
                updateLiveDataRegistration(0, viewModelDischargeText1);
                SleepDailyData viewModelDischargeText;
                if (viewModelDischargeText1 != null) {
                    viewModelDischargeText = (SleepDailyData) viewModelDischargeText1.getValue();
                } else {
                    viewModelDischargeText = null;
                }
                if (viewModelDischargeText != null) {
                    viewModelDischargeTextDeepTitle = viewModelDischargeText.deepTitle;
                    viewModelDischargeTextSumTitle = viewModelDischargeText.sumTitle;
                    // entities keeps its null start value when there is no SleepDailyData, and
                    // that null later hides the card.
                    viewModelDischargeTextEntities = viewModelDischargeText.entities;
                    viewModelDischargeTextAwakeTitle = viewModelDischargeText.awakeTitle;
                    viewModelDischargeTextLightTitle = viewModelDischargeText.lightTitle;
                } else {
                    viewModelDischargeTextDeepTitle = null;
                    viewModelDischargeTextSumTitle = null;
                    viewModelDischargeTextLightTitle = null;
                    viewModelDischargeTextAwakeTitle = null;
                }
                viewModelDischargeTextEntitiesNonNull = viewModelDischargeTextEntities != null;
                if (dischargeFlags != 0) {
                    if (viewModelDischargeTextEntitiesNonNull) {
                            // 0x20 and 0x10 exist only in this local copy and record whether
                            // entities was non-null. 0x20 gates the isEmpty call below.
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        } else {
                viewModelDischargeTextDeepTitle = null;
                viewModelDischargeTextSumTitle = null;
                viewModelDischargeTextLightTitle = null;
                viewModelDischargeTextAwakeTitle = null;
                viewModelDischargeTextEntitiesNonNull = false;
        }
        boolean viewModelDischargeTextEntitiesNotEmpty;
        if ((dirtyFlags & 0x20L) != 0) {
            // For example, an empty list gives isEmpty true, so not-empty is false and the card is
            // hidden. A list with one entry gives VISIBLE.
            viewModelDischargeTextEntitiesNotEmpty = !(viewModelDischargeTextEntities != null ? viewModelDischargeTextEntities.isEmpty() : false);
        } else {
            viewModelDischargeTextEntitiesNotEmpty = false;
        }
        long visibilityFlags = dirtyFlags & 0xdL;
        int viewModelDischargeTextEntitiesViewVISIBLEViewGONE;
        if (visibilityFlags != 0) {
            // A null entities list forces not-empty to false, because the 0x20 branch above was
            // skipped.
            if (!viewModelDischargeTextEntitiesNonNull) {
                viewModelDischargeTextEntitiesNotEmpty = false;
            }
            if (visibilityFlags != 0) {
                dirtyFlags |= viewModelDischargeTextEntitiesNotEmpty ? 0x80L : 0x40L;
            }
            viewModelDischargeTextEntitiesViewVISIBLEViewGONE = viewModelDischargeTextEntitiesNotEmpty ? View.VISIBLE : View.GONE;
        } else {
            viewModelDischargeTextEntitiesViewVISIBLEViewGONE = View.VISIBLE;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // Labels 1 to 4 receive the awake, deep, light and sum titles in that order. Each gets
            // null when there is no SleepDailyData.
            this.summaryCard.setVisibility(viewModelDischargeTextEntitiesViewVISIBLEViewGONE);
            TextBindingAdapter.setText(this.label1, viewModelDischargeTextAwakeTitle);
            TextBindingAdapter.setText(this.label2, viewModelDischargeTextDeepTitle);
            TextBindingAdapter.setText(this.label3, viewModelDischargeTextLightTitle);
            TextBindingAdapter.setText(this.label4, viewModelDischargeTextSumTitle);
        }
    }
}
