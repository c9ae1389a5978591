/*
 * Binds a ChartState snapshot into a workout summary card. The card has a title, a type label,
 * three optional detail rows built from calorieText, durationText and stepsText, each an icon plus
 * a text, and one image showing the state's icon resource. ChartState is read as a plain object
 * and not through LiveData, so catch_ registers nothing and for_ never reports a change. A pass
 * does work only when bit 1 or bit 2 is set; static_ sets bit 2 and requests a rebind. Each pass
 * takes and clears the dirty bits under the lock, then sets every view from the current chartState
 * in one block.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.workout.WorkoutDailyAndDetailsChartsView;
import adapters.TextBindingAdapter;
import app.workout.ChartState;

public final class WorkoutDailyBindingImpl extends WorkoutDetailsBinding2 {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Starts at 0, and static_ stores 2. The higher bits are set only on catch_'s local copy.
     */
    public long mDirtyFlags;

    static {
        VIEWS_WITH_IDS.put(2131363300, 10);
        VIEWS_WITH_IDS.put(2131363259, 11);
        VIEWS_WITH_IDS.put(2131363262, 12);
        VIEWS_WITH_IDS.put(2131363280, 13);
        VIEWS_WITH_IDS.put(2131363247, 14);
        VIEWS_WITH_IDS.put(2131362178, 15);
        VIEWS_WITH_IDS.put(2131363263, 16);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null chartState clears the title and type label, hides all three detail rows with GONE
        // and leaves the image empty.
        ChartState chartState = this.chartState;
        long chartStateDirty = dirtyFlags & 3L;
        String title;
        SpannableString firstDetail;
        SpannableString thirdDetail;
        String subtitle;
        String secondDetail;
        boolean hasChartState;
        int firstDetailVisibility;
        int secondDetailVisibility;
        int thirdDetailVisibility;
        if (chartStateDirty != 0L) {
            if (chartState != null) {
                title = chartState.title;
                firstDetail = chartState.calorieText;
                thirdDetail = chartState.stepsText;
                subtitle = chartState.typeLabel;
                secondDetail = chartState.durationText;
            } else {
                title = null;
                firstDetail = null;
                thirdDetail = null;
                subtitle = null;
                secondDetail = null;
            }
            hasChartState = chartState != null;
            if (chartStateDirty != 0L) {
                if (hasChartState) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // Each detail row is shown only when its text is non-null. An empty but non-null text
            // still counts as present and is shown.
            boolean hasFirstDetail = firstDetail != null;
            boolean hasThirdDetail = thirdDetail != null;
            boolean hasSecondDetail = secondDetail != null;
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasFirstDetail ? 32L : 16L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasThirdDetail ? 128L : 64L;
            }
            if ((dirtyFlags & 3L) != 0L) {
                dirtyFlags |= hasSecondDetail ? 2048L : 1024L;
            }
            // Each icon takes its label's visibility: icon1 goes with calorieText, icon2 with
            // durationText and icon4 with stepsText.
            firstDetailVisibility = hasFirstDetail ? View.VISIBLE : View.GONE;
            thirdDetailVisibility = hasThirdDetail ? View.VISIBLE : View.GONE;
            secondDetailVisibility = hasSecondDetail ? View.VISIBLE : View.GONE;
        } else {
            title = null;
            firstDetail = null;
            thirdDetail = null;
            subtitle = null;
            secondDetail = null;
            firstDetailVisibility = 0;
            hasChartState = false;
            thirdDetailVisibility = 0;
            secondDetailVisibility = 0;
        }
        int iconRes;
        boolean hasIcon;
        // Bit 8, set just above when chartState is non-null, gates reading iconRes, and a value of
        // 0 is treated as no icon.
        if ((8L & dirtyFlags) != 0L) {
            if (chartState != null) {
                iconRes = chartState.iconRes;
            } else {
                iconRes = 0;
            }
            hasIcon = iconRes != 0;
        } else {
            iconRes = 0;
            hasIcon = false;
        }
        long iconDirty = dirtyFlags & 3L;
        if (iconDirty != 0L) {
            // Example: a chartState with iconRes 0 gives hasIcon false. Bit 0x200 is then not set,
            // no drawable is loaded and icon3 is cleared with a null image.
            if (!hasChartState) {
                hasIcon = false;
            }
            if (iconDirty != 0L) {
                if (hasIcon) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            hasIcon = false;
        }
        Drawable iconDrawable;
        if ((dirtyFlags & 0x200L) != 0L) {
            int resId = chartState != null ? chartState.iconRes : iconRes;
            // Resolves the resource against the root view's context through AppCompatResources,
            // which also handles vector drawables on older platform versions.
            iconDrawable = AppCompatResources.getDrawable(mRoot.getContext(), resId);
        } else {
            iconDrawable = null;
        }
        long bindDirty = dirtyFlags & 3L;
        // The drawable is kept only when this pass is binding and an icon exists. Otherwise icon3
        // is cleared instead of keeping an earlier state's image.
        if (bindDirty == 0L || !hasIcon) {
            iconDrawable = null;
        }
        // All views are written together with no per-field dirty tracking, so any rebind refreshes
        // the whole card.
        if (bindDirty != 0L) {
            icon1.setVisibility(firstDetailVisibility);
            TextBindingAdapter.setText(label1, firstDetail);
            label1.setVisibility(firstDetailVisibility);
            icon2.setVisibility(secondDetailVisibility);
            TextBindingAdapter.setText(label2, secondDetail);
            label2.setVisibility(secondDetailVisibility);
            icon3.setImageDrawable(iconDrawable);
            icon4.setVisibility(thirdDetailVisibility);
            TextBindingAdapter.setText(label3, thirdDetail);
            label3.setVisibility(thirdDetailVisibility);
            TextBindingAdapter.setText(label4, subtitle);
            TextBindingAdapter.setText(label5, title);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public WorkoutDailyBindingImpl(Object bindingComponent, View root, WorkoutDailyAndDetailsChartsView chartsView,
            MaterialButton actionButton, AppCompatImageView icon1, MaterialTextView label1, AppCompatImageView icon2,
            MaterialTextView label2, AppCompatImageView icon3, AppCompatImageView icon4, MaterialTextView label3,
            MaterialTextView label4, MaterialTextView label5, MaterialCardView card) {
        super(bindingComponent, root, chartsView, actionButton, icon1, label1, icon2, label2, icon3, icon4, label3,
                label4, label5, card);
    }
}
