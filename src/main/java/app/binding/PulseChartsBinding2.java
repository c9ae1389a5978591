/*
 * Binds a daily pulse card to a PeriodViewModel's cycleText LiveData, which holds a
 * PulseDailyData. The card is shown only when that value's pulseEntries list is non-null and
 * non-empty. setData, changes of the observed LiveData and static_ add bits 0x4, 0x1 and 0x8, and
 * any of them makes catch_ recompute visibility. Inside catch_, 0x40/0x80 record the null test and
 * 0x10/0x20 the empty test. cardView's visibility is the only view state catch_ changes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.devices.PeriodViewModel;
import app.pulse.PulseDailyData;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

import java.util.List;

public final class PulseChartsBinding2 extends PulseDailyBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362576, 1);
        sViewsWithIds.put(2131363266, 2);
        sViewsWithIds.put(2131363267, 3);
        sViewsWithIds.put(2131363269, 4);
        sViewsWithIds.put(2131363270, 5);
        sViewsWithIds.put(2131363245, 6);
        sViewsWithIds.put(2131363246, 7);
        sViewsWithIds.put(2131363263, 8);
        sViewsWithIds.put(2131362178, 9);
        sViewsWithIds.put(2131362574, 10);
    }
    // dirty flag
    public long mDirtyFlags;

    /**
     * Views come from the caller and mDirtyFlags starts at zero, so the card keeps its inflated
     * visibility until static_ or setData runs.
     */
    public PulseChartsBinding2(Object bindingComponent, View root, PulseDailyAndDetailsChartsView dailyChart,
            MaterialCardView cardView, AppCompatImageView iconOne, MaterialTextView textOne,
            AppCompatImageView iconTwo, MaterialTextView textTwo, AppCompatImageView iconThree,
            MaterialTextView textThree) {
        super(bindingComponent, root, dailyChart, cardView, iconOne, textOne, iconTwo, textTwo, iconThree,
                textThree);
    }
    @Override
    public final void static_() {
        synchronized(this) {
                // Replaces pending bits with 0x8, inside catch_'s 0xd mask, so a full refresh
                // re-registers the LiveData and recomputes visibility.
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
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the cycleText LiveData registered by catch_; other slots report no
                // change.
                return onChangeDataCycleText((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataCycleText(androidx.lifecycle.LiveData object, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                        // A change of the observed value adds 0x1, which is in the 0xd mask, so
                        // the next pass recomputes the card's visibility.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags = 0L;
        boolean dataCycleTextGetValueNonEmpty = false;
        List dataCycleTextGetValuePulseEntries1 = null;
        boolean dataCycleTextGetValuePulseEntries1_isEmpty = false;
        int dataCycleTextVisibility = View.VISIBLE;
        PulseDailyData dataCycleTextGetValue = null;
        boolean dataCycleTextGetValueNull_nonEmpty = false;
        androidx.lifecycle.MutableLiveData dataCycleText = null;
        // Bits are taken and cleared in one locked step, so a change during the pass sets new bits
        // for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0l;
        }
        PeriodViewModel data = viewModel;
        if ((dirtyFlags & 0xdl) != 0) {

                if (data != null) {
                    // read data.cycleText
                    dataCycleText = data.cycleText;
                }
            // Registration is refreshed each pass, following a new model or LiveData and dropping
            // it when either is null.
            this.updateLiveDataRegistration(0, dataCycleText);


            if (dataCycleText != null) {
                // read data.cycleText.value
                dataCycleTextGetValue = (PulseDailyData) dataCycleText.getValue();
            }


            // A null model, LiveData or value leaves the list null, which hides the card.
            if (dataCycleTextGetValue != null) {
                // read data.cycleText.value.pulseEntries
                dataCycleTextGetValuePulseEntries1 = dataCycleTextGetValue.pulseEntries;
            }

            dataCycleTextGetValueNull_nonEmpty = (dataCycleTextGetValuePulseEntries1) != (null);
            if((dirtyFlags & 0xdl) != 0) {
                if(dataCycleTextGetValueNull_nonEmpty) {
                    dirtyFlags |= 0x80l;
                }
                else {
                    dirtyFlags |= 0x40l;
                }
            }
        }
        // 0x80 is set only for a non-null list, so isEmpty runs only on a real list.
        if ((dirtyFlags & 0x80l) != 0) {

                if (dataCycleTextGetValuePulseEntries1 != null) {
                    dataCycleTextGetValuePulseEntries1_isEmpty = dataCycleTextGetValuePulseEntries1.isEmpty();
                } else {
                    dataCycleTextGetValuePulseEntries1_isEmpty = false;
                }
            dataCycleTextGetValueNonEmpty = !dataCycleTextGetValuePulseEntries1_isEmpty;
        }
        // Worked cases: a null list gives 0x40, nonEmpty stays false, so GONE. An empty list gives
        // 0x80 and isEmpty true, so GONE. A list of 3 entries gives 0x80 and nonEmpty true, so
        // VISIBLE.
        if ((dirtyFlags & 0xdl) != 0) {
                if(!dataCycleTextGetValueNull_nonEmpty) {
                    dataCycleTextGetValueNonEmpty = false;
                }
                if((dirtyFlags & 0xdl) != 0) {
                    dirtyFlags |= dataCycleTextGetValueNonEmpty ? 0x20l : 0x10l;
                }
            // the card is shown only when there are pulse entries
            if(!dataCycleTextGetValueNonEmpty) {
                dataCycleTextVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0xdl) != 0) {
            this.cardView.setVisibility(dataCycleTextVisibility);
        }
    }
    @Override
    public final void setData(PeriodViewModel Data) {
        // Stores the model in viewModel, the field catch_ reads, and adds only 0x4. That bit is
        // enough to recompute visibility from the new model's cycleText.
        this.viewModel = Data;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }
}
