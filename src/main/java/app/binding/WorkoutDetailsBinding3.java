/*
 * Binds a workout detail page from one ChartState: setChartState sets bit 1 and invalidateAll sets
 * bit 2. executeBindings copies the state's text fields into the base's text views, and it hides
 * each speed, time, pace and distance-unit icon and text pair whose value is null. It also loads
 * the workout icon from iconRes. The constructor gives the base's views second names and adds
 * view_label, whose text is written only when bit 2 is set. A null ChartState empties every text,
 * hides the four pairs and clears the icon.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;
import hu.selronia.tibowa.ui.workout.WorkoutHeartRateZoneView;
import app.workout.ChartState;

public final class WorkoutDetailsBinding3 extends WorkoutDetailsBinding {
    public static final SparseIntArray sViewsWithIds;
    // Bit set of the bindings that still have to be evaluated
    public long mDirtyFlags;
    public final MaterialTextView view_label;

    // This binding's names for its base's views: its setTag(null) list runs in the base constructor's parameter order
    // (skipping the views found by id only), so each name is the base's view at that place.
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialTextView paceSummaryText;
    public final AppCompatImageView speedIcon;
    public final MaterialTextView speedText;
    public final AppCompatImageView timeIcon;
    public final MaterialTextView timeText;
    public final AppCompatImageView paceIcon;
    public final MaterialTextView paceText;
    public final AppCompatImageView workoutIcon;
    public final MaterialTextView burntCaloriesText;
    public final MaterialTextView zoneTimeText;
    public final MaterialTextView distanceText;
    public final AppCompatImageView distanceUnitIcon;
    public final MaterialTextView distanceUnitText;
    public final MaterialTextView totalDistanceText;
    public final MaterialTextView titleText;

    // The view whose context the icon lookup uses (the page's root).
    public final View contextView;

    // View Binding constructor
    public WorkoutDetailsBinding3(View root) {
        // There are 36 slots: 0 to 16 are not in sViewsWithIds and come from the layout's binding
        // tags, and 17 to 35 come from the id table. Slot 15 (view_label) is the only tagged slot
        // not passed to the base.
        this(root, mapBindings(root, 36, null, sViewsWithIds));
    }

    // Private constructor with binding configuration
    private WorkoutDetailsBinding3(View root, Object[] bindings) {
        // Besides the tagged views, the base gets seven views found by id: two charts, a button, a
        // scroll view, a RecyclerView, a heart-rate zone view and a LinearLayout.
        super(null, root, (WorkoutDailyAndDetailsChartsView) bindings[27],
                (WorkoutDailyAndDetailsChartsView) bindings[25],
                (CoordinatorLayout) bindings[0],
                (MaterialTextView) bindings[13],
                (AppCompatImageView) bindings[6],
                (MaterialTextView) bindings[7],
                (AppCompatImageView) bindings[10],
                (MaterialTextView) bindings[11],
                (AppCompatImageView) bindings[4],
                (MaterialTextView) bindings[5],
                (AppCompatImageView) bindings[1],
                (MaterialButton) bindings[24],
                (MaterialTextView) bindings[12],
                (MaterialTextView) bindings[16],
                (MaterialTextView) bindings[14],
                (AppCompatImageView) bindings[8],
                (MaterialTextView) bindings[9],
                (MaterialTextView) bindings[3],
                (MaterialTextView) bindings[2],
                (HorizontalScrollView) bindings[26],
                (RecyclerView) bindings[35],
                (WorkoutHeartRateZoneView) bindings[34],
                (LinearLayout) bindings[30]);
        this.coordinatorLayout = super.coordinator;
        this.contextView = root;
        this.paceSummaryText = super.titleView;
        this.speedIcon = super.iconOne;
        this.speedText = super.valueOne;
        this.timeIcon = super.iconTwo;
        this.timeText = super.valueTwo;
        this.paceIcon = super.iconThree;
        this.paceText = super.valueThree;
        this.workoutIcon = super.iconFour;
        this.burntCaloriesText = super.labelOne;
        this.zoneTimeText = super.labelTwo;
        this.distanceText = super.labelThree;
        this.distanceUnitIcon = super.iconFive;
        this.distanceUnitText = super.labelFour;
        this.totalDistanceText = super.labelFive;
        this.titleText = super.labelSix;

        // Replaced by 2 when invalidateAll runs at the end of this constructor, so the first pass
        // also writes view_label.
        this.mDirtyFlags = -1L;

        // Set tags for views - empty values
        this.coordinatorLayout.setTag(null);

        // Initialize view_label field
        this.view_label = (MaterialTextView) bindings[15];
        // With view_label now assigned, these calls clear the tags of all seventeen tagged slots,
        // 0 to 16.
        this.view_label.setTag(null);
        this.paceSummaryText.setTag(null);
        this.speedIcon.setTag(null);
        this.speedText.setTag(null);
        this.timeIcon.setTag(null);
        this.timeText.setTag(null);
        this.paceIcon.setTag(null);
        this.paceText.setTag(null);
        this.workoutIcon.setTag(null);
        this.burntCaloriesText.setTag(null);
        this.zoneTimeText.setTag(null);
        this.distanceText.setTag(null);
        this.distanceUnitIcon.setTag(null);
        this.distanceUnitText.setTag(null);
        this.totalDistanceText.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    // View ID mapping
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362043, 17);
        sViewsWithIds.put(2131363583, 18);
        sViewsWithIds.put(2131363299, 19);
        sViewsWithIds.put(2131363286, 20);
        sViewsWithIds.put(2131363259, 21);
        sViewsWithIds.put(2131363262, 22);
        sViewsWithIds.put(2131363280, 23);
        sViewsWithIds.put(2131363265, 24);
        sViewsWithIds.put(2131362179, 25);
        sViewsWithIds.put(2131363283, 26);
        sViewsWithIds.put(2131362178, 27);
        sViewsWithIds.put(2131363263, 28);
        sViewsWithIds.put(2131362313, 29);
        sViewsWithIds.put(2131363923, 30);
        sViewsWithIds.put(2131363266, 31);
        sViewsWithIds.put(2131363245, 32);
        sViewsWithIds.put(2131363269, 33);
        sViewsWithIds.put(2131363922, 34);
        sViewsWithIds.put(2131363288, 35);
    }

    @Override
    public final void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
            // Taking and clearing the bits under the lock lets a setChartState arriving mid-pass
            // set bit 1 again for the next pass.
            mDirtyFlags = j;
        }

        ChartState chartState = this.chartState;
        // Mask 3 is bit 1 (setChartState) or bit 2 (invalidateAll); every view write below needs
        // one of them.
        long j1 = mDirtyFlags & 3L;
        SpannableString speed;
        SpannableString time;
        String distance;
        String burntCalories;
        String pace;
        String zoneTime;
        boolean hasState;
        int speedVisibility;
        SpannableString distanceUnit;
        int paceVisibility;
        String totalDistance;
        int timeVisibility;
        String title;
        int distanceUnitVisibility;

        if (j1 != 0L) {
            if (chartState != null) {
                speed = chartState.speed;
                distanceUnit = chartState.distanceUnit;
                time = chartState.time;
                distance = chartState.distance;
                title = chartState.title;
                totalDistance = chartState.totalDistance;
                burntCalories = chartState.burntCalories;
                pace = chartState.pace;
                zoneTime = chartState.zoneTime;
            } else {
                // A null ChartState nulls every text, so all the visibilities below come out 8.
                totalDistance = null;
                burntCalories = null;
                pace = null;
                zoneTime = null;
                speed = null;
                distanceUnit = null;
                time = null;
                distance = null;
                title = null;
            }
            hasState = chartState != null;

            if (j1 != 0L) {
                if (hasState) {
                    // Bit 8 records a non-null state and gates the iconRes read below; bit 4 is
                    // its opposite.
                    mDirtyFlags |= 8L;
                } else {
                    mDirtyFlags |= 4L;
                }
            }
            boolean hasSpeed = speed != null;
            boolean hasDistanceUnit = distanceUnit != null;
            boolean hasTime = time != null;
            boolean hasPace = pace != null;
            // This block runs only with bit 1 or 2 set, so these tests always pass; the bits they
            // add record which values were null.
            if ((mDirtyFlags & 3L) != 0L) {
                mDirtyFlags |= hasSpeed ? 32L : 16L;
            }
            if ((mDirtyFlags & 3L) != 0L) {
                mDirtyFlags |= hasDistanceUnit ? 128L : 64L;
            }
            if ((mDirtyFlags & 3L) != 0L) {
                mDirtyFlags |= hasTime ? 8192L : 4096L;
            }
            if ((mDirtyFlags & 3L) != 0L) {
                mDirtyFlags |= hasPace ? 2048L : 1024L;
            }

            // 0 shows a view and 8 hides it. Each icon and text pair shares one value, so a null
            // speed hides both speedIcon and speedText.
            speedVisibility = hasSpeed ? 0 : 8;
            paceVisibility = hasPace ? 0 : 8;
            timeVisibility = hasTime ? 0 : 8;
            distanceUnitVisibility = hasDistanceUnit ? 0 : 8;
        } else {
            // These defaults are never applied, because with neither bit 1 nor bit 2 set no view
            // is written.
            timeVisibility = 0;
            burntCalories = null;
            pace = null;
            zoneTime = null;
            speed = null;
            paceVisibility = 0;
            time = null;
            distance = null;
            distanceUnitVisibility = 0;
            speedVisibility = 0;
            hasState = false;
            title = null;
            totalDistance = null;
            distanceUnit = null;
        }

        int iconRes;
        boolean hasIcon;
        if ((8L & mDirtyFlags) != 0L) {
            if (chartState != null) {
                iconRes = chartState.iconRes;
            } else {
                iconRes = 0;
            }
            // An iconRes of 0 means no icon, so no drawable is looked up.
            hasIcon = iconRes != 0;
        } else {
            iconRes = 0;
            hasIcon = false;
        }

        long j2 = mDirtyFlags & 3L;
        if (j2 != 0L) {
            if (!hasState) {
                hasIcon = false;
            }
            if (j2 != 0L) {
                // Bit 0x200 allows the drawable lookup below; 0x100 is its opposite.
                if (hasIcon) {
                    mDirtyFlags |= 0x200L;
                } else {
                    mDirtyFlags |= 0x100L;
                }
            }
        } else {
            hasIcon = false;
        }

        Drawable drawable;
        if ((mDirtyFlags & 0x200L) != 0L) {
            // 0x200 implies a non-null chartState, so this reads the same iconRes as the block
            // above.
            int drawableRes = chartState != null ? chartState.iconRes : iconRes;
            // Loaded through AppCompatResources with the root view's context.
            drawable = AppCompatResources.getDrawable(contextView.getContext(), drawableRes);
        } else {
            drawable = null;
        }

        long j3 = 3L & mDirtyFlags;
        // Forced null when there is no icon, so setImageDrawable clears any earlier image instead
        // of keeping it.
        if (j3 == 0L || !hasIcon) {
            drawable = null;
        }

        if ((mDirtyFlags & 2L) != 0L) {
            // Only bit 2 rewrites this label, so setChartState never touches it; its text is a
            // string resource with a colon appended.
            TextBindingAdapter.setText(this.view_label, view_label.getResources().getString(2132017498) + ":");
        }

        // Example: a state with speed and pace set, time and distanceUnit null, and iconRes 0
        // shows the speed and pace pairs, hides the time and distance-unit pairs and clears
        // workoutIcon.
        if (j3 != 0L) {
            // paceSummaryText also shows pace but, unlike paceText and paceIcon, is never hidden
            // when pace is null.
            TextBindingAdapter.setText(this.paceSummaryText, pace);
            this.speedIcon.setVisibility(speedVisibility);
            TextBindingAdapter.setText(this.speedText, speed);
            this.speedText.setVisibility(speedVisibility);
            this.timeIcon.setVisibility(timeVisibility);
            TextBindingAdapter.setText(this.timeText, time);
            this.timeText.setVisibility(timeVisibility);
            this.paceIcon.setVisibility(paceVisibility);
            TextBindingAdapter.setText(this.paceText, pace);
            this.paceText.setVisibility(paceVisibility);
            this.workoutIcon.setImageDrawable(drawable);
            TextBindingAdapter.setText(this.burntCaloriesText, burntCalories);
            TextBindingAdapter.setText(this.zoneTimeText, zoneTime);
            TextBindingAdapter.setText(this.distanceText, distance);
            this.distanceUnitIcon.setVisibility(distanceUnitVisibility);
            TextBindingAdapter.setText(this.distanceUnitText, distanceUnit);
            this.distanceUnitText.setVisibility(distanceUnitVisibility);
            TextBindingAdapter.setText(this.totalDistanceText, totalDistance);
            TextBindingAdapter.setText(this.titleText, title);
        }
    }

    @Override
    public final boolean for_(int i, int j, Object obj) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 passes mask 3, so every chart view is rewritten, and it is the only bit that
            // writes view_label.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setChartState(ChartState chartState) {
        // Bit 1 rewrites every chart-derived view but leaves view_label as it is.
        this.chartState = chartState;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
