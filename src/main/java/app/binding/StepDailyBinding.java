/*
 * Binds a PeriodViewModel's two LiveData values to the daily step card. durationText supplies a
 * StepDailyData that decides the goal icon, the daily icon and whether the summary card shows;
 * rateText fills label4. Slots 0 and 1 become dirty bits 1 and 2 through for_, setViewModel adds
 * 8, and static_ resets the flags to 16. catch_ takes and clears the bits under the lock, re-reads
 * and re-registers only the matching sources, then sets extra bits in its local copy to decide
 * which drawables to load.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import adapters.TextBindingAdapter;
import app.devices.PeriodViewModel;
import app.drawables.DrawableUtils;
import step.chart.StepDailyData;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.step.StepDailyAndDetailsChartsView;

import java.util.List;

public final class StepDailyBinding extends StepChartsBinding {
    // ids of views without binding expressions, mapped to their binding index
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Guarded by synchronized (this). Bits 1, 2, 8 and 16 come from the methods below; higher bits
     * exist only in catch_'s local copy.
     */
    public long dirtyFlags;

    static {
        // Pairs view ids with binding indices 4 to 10.
        viewIds.put(2131362594, 4);
        viewIds.put(2131363482, 5);
        viewIds.put(2131363474, 6);
        viewIds.put(2131363475, 7);
        viewIds.put(2131362178, 8);
        viewIds.put(2131363476, 9);
        viewIds.put(2131362592, 10);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PeriodViewModel viewModel = this.viewModel;
        // Starts at 1 and is cleared only when the goal percent is below 100.
        int goalMet = 1;
        StepDailyData dailyData;
        List entities;
        int hasDailyData;
        int hasEntities;
        String rateText;
        int hasRateText;
        // 0x1b is the union of 0x19 (data, model, refresh) and 0x1a (rate, model, refresh). If
        // neither matches, everything below uses the defaults.
        if ((0x1bL & dirtyFlags) != 0L) {
            long dailyMask = dirtyFlags & 0x19L;
            if (dailyMask != 0L) {
                androidx.lifecycle.MutableLiveData durationText;
                if (viewModel != null) {
                    durationText = viewModel.durationText;
                } else {
                    durationText = null;
                }
                updateLiveDataRegistration(0, durationText);
                if (durationText != null) {
                    // The value is cast to StepDailyData, so any other type stored there throws
                    // ClassCastException.
                    dailyData = (StepDailyData) durationText.getValue();
                } else {
                    dailyData = null;
                }
                if (dailyData != null) {
                    entities = dailyData.activityEntities;
                } else {
                    entities = null;
                }
                if (dailyData != null) {
                    hasDailyData = 1;
                } else {
                    hasDailyData = 0;
                }
                if (dailyMask != 0L) {
                    // With data present, bits 0x1000 and 0x40 are added, which enable the icon
                    // load and the goal check below. Without data, 0x800 and 0x20 are added
                    // instead, and neither load runs. Example: 4160 is 0x1000|0x40.
                    dirtyFlags |= hasDailyData != 0 ? 4160L : 2080L;
                }
                if (entities != null) {
                    hasEntities = 1;
                } else {
                    hasEntities = 0;
                }
                if ((dirtyFlags & 0x19L) != 0L) {
                    // Bit 0x10000 lets the summary test below look at the list; with no list that
                    // test is skipped.
                    if (hasEntities != 0) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                dailyData = null;
                entities = null;
                hasEntities = 0;
                hasDailyData = 0;
            }
            long rateMask = dirtyFlags & 0x1aL;
            if (rateMask != 0L) {
                androidx.lifecycle.MutableLiveData rateTextData;
                if (viewModel != null) {
                    rateTextData = viewModel.rateText;
                } else {
                    rateTextData = null;
                }
                // Slot 1 is registered again on each rate pass, so a replaced model's rate
                // LiveData is the one observed.
                updateLiveDataRegistration(1, rateTextData);
                if (rateTextData != null) {
                    rateText = (String) rateTextData.getValue();
                } else {
                    rateText = null;
                }
                if (rateText != null) {
                    hasRateText = 1;
                } else {
                    hasRateText = 0;
                }
                if (rateMask != 0L) {
                    dirtyFlags |= hasRateText != 0 ? 256L : 128L;
                }
            } else {
                rateText = null;
                hasRateText = 0;
            }
        } else {
            rateText = null;
            dailyData = null;
            entities = null;
            hasEntities = 0;
            hasDailyData = 0;
            hasRateText = 0;
        }
        // A null rate becomes "", so label4 is emptied rather than left showing an old value.
        // Outside a rate pass the text is null and is not written.
        if ((dirtyFlags & 0x1aL) != 0L) {
            if (hasRateText == 0) {
                rateText = "";
            }
        } else {
            rateText = null;
        }
        Drawable iconDrawable;
        if ((dirtyFlags & 0x1000L) != 0L) {
            // When there is no daily data, resource id 0 is passed on to AppCompatResources.
            int iconResId = dailyData != null ? dailyData.iconRes : 0;
            iconDrawable = AppCompatResources.getDrawable(mRoot.getContext(), iconResId);
        } else {
            iconDrawable = null;
        }
        boolean showSummary;
        if ((0x10000L & dirtyFlags) != 0L) {
            // The summary shows only for a non-empty list. An empty list gives false, and a null
            // list never sets 0x10000, so showSummary stays false.
            showSummary = !(entities != null ? entities.isEmpty() : false);
        } else {
            showSummary = false;
        }
        long goalMask = 0x40L & dirtyFlags;
        Drawable goalDrawable;
        if (goalMask != 0L) {
            // Example: goalPercent 85 is below 100, so goalMet becomes 0 and the second drawable
            // id is chosen; 100 or more keeps the first. This block runs when data was found and
            // bit 0x40 was set.
            if ((dailyData != null ? dailyData.goalPercent : 0) < 100) {
                goalMet = 0;
            }
            if (goalMask != 0L) {
                dirtyFlags |= goalMet != 0 ? 16384L : 8192L;
            }
            goalDrawable = AppCompatResources.getDrawable(icon.getContext(), goalMet != 0 ? 2131231221 : 2131231222);
        } else {
            goalDrawable = null;
        }
        long viewMask = dirtyFlags & 0x19L;
        Drawable dailyIcon;
        int summaryVisibility;
        if (viewMask != 0L) {
            // Final gating: with no daily data, both icons are cleared to null; with no list, the
            // summary is hidden. summaryVisibility is 0 (VISIBLE) or 8 (GONE).
            if (hasDailyData == 0) {
                goalDrawable = null;
            }
            dailyIcon = hasDailyData != 0 ? iconDrawable : null;
            if (hasEntities == 0) {
                showSummary = false;
            }
            if (viewMask != 0L) {
                dirtyFlags |= showSummary ? 1024L : 512L;
            }
            summaryVisibility = showSummary ? 0 : 8;
        } else {
            goalDrawable = null;
            dailyIcon = null;
            summaryVisibility = 0;
        }
        // The card and both icons are written together under 0x19, so a change that sets only bit
        // 2 (rate) leaves them untouched.
        if ((dirtyFlags & 0x19L) != 0L) {
            this.summaryCard.setVisibility(summaryVisibility);
            icon.setImageDrawable(goalDrawable);
            icon2.setImageDrawable(dailyIcon);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextBindingAdapter.setText(label4, rateText);
        }
    }

    /**
     * Bit 1 marks slot 0 dirty. Only fieldId 0 counts; any other id returns false.
     */
    public final boolean onChangeDurationText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 goes to bit 1 through onChangeDurationText, slot 1 goes to bit 2 inline, and any
     * other slot returns false. The result is true only when a bit was set.
     */
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        if (localFieldId != 0) {
            boolean changed = false;
            if (localFieldId != 1) {
                return false;
            }
            androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
        return onChangeDurationText(fieldId);
    }

    /**
     * True while any bit waits for the next catch_.
     */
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
     * 16 is in both 0x19 and 0x1a, so one pass rewrites the card, both icons and the rate text.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Bit 8 is in both masks, so a new model causes both LiveData values to be re-read and
     * re-registered on the next pass.
     */
    @Override
    public final void setViewModel(PeriodViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    public StepDailyBinding(Object bindingComponent, View root, StepDailyAndDetailsChartsView chartView,
            MaterialCardView summaryCard, AppCompatImageView icon, MaterialTextView label,
            MaterialTextView label2, AppCompatImageView icon2, MaterialTextView label3, MaterialTextView label4) {
        super(bindingComponent, root, chartView, summaryCard, icon, label, label2, icon2, label3, label4);
    }
}
