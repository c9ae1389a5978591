/*
 * Copies the text fields of the PeriodViewData held in viewModel into a card's labels. The left,
 * center and value labels are each shown together with their icon only when their text is
 * non-null. static_ marks the binding dirty and asks for a rebind. catch_ later takes and clears
 * the flags under the lock and writes the views. Nothing is observed, because for_ reports no
 * change, so the views are refreshed only when the flags are set again, as static_ does.
 */
package app.binding;

import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.ui.workout.WorkoutMonthlyChartsView;

import adapters.TextBindingAdapter;
import app.workout.PeriodViewData;

public final class MonthlyChartsBinding extends WorkoutMonthlyBinding {

    /**
     * Maps view ids to slots 9 to 14 of the binding's view array; the ids are used as given.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(2131363300, 9);
        viewIndexes.put(2131363259, 10);
        viewIndexes.put(2131363262, 11);
        viewIndexes.put(2131363280, 12);
        viewIndexes.put(2131362178, 13);
        viewIndexes.put(2131363263, 14);
    }

    /**
     * Bit 0x2 requests a full refresh, and catch_ writes views only when a bit in 0x3 is set. Bits
     * 0x4 to 0x80 are ORed into catch_'s local copy to record which visibility branch was chosen.
     */
    public long dirtyFlags;

    public MonthlyChartsBinding(Object obj, View view, WorkoutMonthlyChartsView chartView,
            AppCompatImageView leftIcon, MaterialTextView leftLabel,
            AppCompatImageView centerIcon, MaterialTextView centerLabel,
            AppCompatImageView rightIcon, MaterialTextView valueLabel,
            MaterialTextView subLabel, MaterialTextView footerLabel, MaterialCardView cardView) {
        super(obj, view, chartView, leftIcon, leftLabel, centerIcon, centerLabel, rightIcon,
                valueLabel, subLabel, footerLabel, cardView);
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // This assigns rather than ORs, so any earlier bits are replaced by the single
            // full-refresh bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from a static_ call until catch_ has taken the flags. It reads under
            // the same lock that catch_ uses to clear them.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int mode, Object object) {
        // Always false, because no LiveData or observable field is registered here, so there is
        // nothing to mark dirty.
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Copying and zeroing happen in one locked step. A static_ call that arrives while the
        // views are being written is therefore kept for the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PeriodViewData viewData = viewModel;
        SpannableString leftLabelText = null;
        int leftIconVisibility = 0;
        long changed = dirtyFlags & 0x3L;
        SpannableString valueText;
        String subLabelText;
        String centerLabelText;
        String footerText;
        int centerIconVisibility;
        int rightIconVisibility;
        if (changed != 0L) {
            // Fields are paired by code, not by name: subtitle goes to the footer, subtitleText to
            // the left label, titleText to the value label, label to the sub label, and title to
            // the center label. A null viewData leaves every text null, and leftLabelText keeps
            // its initial null.
            if (viewData != null) {
                footerText = viewData.subtitle;
                leftLabelText = viewData.subtitleText;
                valueText = viewData.titleText;
                subLabelText = viewData.label;
                centerLabelText = viewData.title;
            } else {
                centerLabelText = null;
                footerText = null;
                valueText = null;
                subLabelText = null;
            }

            // Each icon and its label follow whether that label's text exists. For example,
            // subtitleText null with title "Run" gives the left icon and label GONE (8) and the
            // center pair VISIBLE (0). The right icon is paired with the value label.
            boolean leftIconVisible = leftLabelText != null;
            boolean rightIconVisible = valueText != null;
            boolean centerIconVisible = centerLabelText != null;

            if ((dirtyFlags & 0x3L) != 0) {
                if (leftIconVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (rightIconVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (centerIconVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            leftIconVisibility = leftIconVisible ? 0 : 8;
            rightIconVisibility = rightIconVisible ? 0 : 8;
            centerIconVisibility = centerIconVisible ? 0 : 8;
        } else {
            centerLabelText = null;
            footerText = null;
            valueText = null;
            subLabelText = null;
            centerIconVisibility = 0;
            rightIconVisibility = 0;
        }

        // Views are written only when the snapshot carried 0x1 or 0x2. The sub and footer labels
        // get new text here, but their visibility is never set by this binding.
        if ((dirtyFlags & 0x3L) != 0) {
            leftIcon.setVisibility(leftIconVisibility);
            TextBindingAdapter.setText(leftLabel, leftLabelText);
            leftLabel.setVisibility(leftIconVisibility);
            centerIcon.setVisibility(centerIconVisibility);
            TextBindingAdapter.setText(centerLabel, centerLabelText);
            centerLabel.setVisibility(centerIconVisibility);
            rightIcon.setVisibility(rightIconVisibility);
            TextBindingAdapter.setText(valueLabel, valueText);
            valueLabel.setVisibility(rightIconVisibility);
            TextBindingAdapter.setText(subLabel, subLabelText);
            TextBindingAdapter.setText(footerLabel, footerText);
        }
    }
}
