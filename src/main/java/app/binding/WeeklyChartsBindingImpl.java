/*
 * Fills the weekly summary views from a WorkoutWeeklyData item. catch_ snapshots and clears
 * dirtyFlags, and when the item bit or the full-rebind bit is set it copies five titles into the
 * labels. It also hides each icon and label pair whose text is null. static_ marks everything
 * dirty, and for_ ignores change notifications because nothing is observed.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.workout.WorkoutWeeklyData;

import adapters.TextBindingAdapter;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.workout.WorkoutWeeklyChartsView;

public final class WeeklyChartsBindingImpl extends WeeklyChartsBinding {

    /**
     * Maps six layout ids to slots 9 through 14.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * 0x1 marks a new item and 0x2 a full rebind; catch_ acts only when one of these two is set.
     */
    public long dirtyFlags;

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        WorkoutWeeklyData item = this.item;
        SpannableString calorieText = null;
        SpannableString stepText = null;
        String subtitle = null;
        String durationText = null;
        String title = null;
        int visibilityCalorie = 0;
        int visibilityStep = 0;
        int visibilityDuration = 0;
        // Mask 0x3 is the item bit or a full rebind; with a null item every text stays null, so
        // all three pairs are hidden.
        long equals = (dirtyFlags & 0x3L);
        if (equals != 0L) {
            if (item != null) {
                title = item.pulseTitle;
                calorieText = item.calorieTitle;
                stepText = item.stepTitle;
                subtitle = item.elapsedTitle;
                durationText = item.durationTitle;
            }
            // Visibility depends only on whether the text object exists, not on its length, so an
            // empty SpannableString still shows its row.
            boolean visibleCalorie = calorieText != null;
            boolean visibleStep = stepText != null;
            boolean visibleDuration = durationText != null;
            if (equals != 0L) {
                if (visibleCalorie) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (visibleStep) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (visibleDuration) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE; for example, calorie and duration text with no
            // step text give 0, 0 and 8 for the three pairs.
            if (visibleCalorie) {
                visibilityCalorie = 0;
            } else {
                visibilityCalorie = 8;
            }
            if (visibleStep) {
                visibilityStep = 0;
            } else {
                visibilityStep = 8;
            }
            if (visibleDuration) {
                visibilityDuration = 0;
            } else {
                visibilityDuration = 8;
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // firstIcon and firstLabel carry calories, the second pair duration and the third pair
            // steps; fourthLabel shows elapsedTitle and fifthLabel pulseTitle, and neither of
            // those two is ever hidden.
            this.firstIcon.setVisibility(visibilityCalorie);
            TextBindingAdapter.setText(this.firstLabel, calorieText);
            this.firstLabel.setVisibility(visibilityCalorie);
            this.secondIcon.setVisibility(visibilityDuration);
            TextBindingAdapter.setText(this.secondLabel, durationText);
            this.secondLabel.setVisibility(visibilityDuration);
            this.thirdIcon.setVisibility(visibilityStep);
            TextBindingAdapter.setText(this.thirdLabel, stepText);
            this.thirdLabel.setVisibility(visibilityStep);
            TextBindingAdapter.setText(this.fourthLabel, subtitle);
            TextBindingAdapter.setText(this.fifthLabel, title);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so no notification marks this binding dirty.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Only the full-rebind bit is set, and the 0x3 mask in catch_ includes it.
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    public WeeklyChartsBindingImpl(Object component, View root, WorkoutWeeklyChartsView weeklyChartsView, AppCompatImageView timeIcon, MaterialTextView exerciseDuration, AppCompatImageView calorieIcon, MaterialTextView calorieCount, AppCompatImageView distanceIcon, MaterialTextView distanceValue, MaterialTextView exerciseCount, MaterialTextView exerciseTime, MaterialCardView chartCard) {
        // The arguments pass straight through, and the superclass stores them under its own field
        // names.
        super(component, root, weeklyChartsView, timeIcon, exerciseDuration, calorieIcon, calorieCount, distanceIcon, distanceValue, exerciseCount, exerciseTime, chartCard);
    }

    static {
        viewIndexes.put(R.id.distance_icon, 9);
        viewIndexes.put(R.id.calorie_label, 10);
        viewIndexes.put(R.id.weekly_summary_chart, 11);
        viewIndexes.put(R.id.exerciseCount, 12);
        viewIndexes.put(R.id.total_steps, 13);
        viewIndexes.put(R.id.duration_icon, 14);
    }
}
