/*
 * Keeps a layout's views in step with observed LiveData by recording each change as a bit and then
 * redrawing only the view groups that bit affects. Observer callbacks enter through for_, which
 * passes the slot to a small handler. Under the object's lock, that handler sets bit 1L << slot in
 * dirtyFlags. invalidateAll instead sets the single bit 0x80000, which every redraw mask includes.
 * executeBindings copies and clears both flag words under the same lock, derives text and
 * visibility values from that snapshot, writes each view group whose mask matches, and ends by
 * executing the included and stub bindings.
 */
package app.binding;

import androidx.appcompat.content.res.AppCompatResources;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import app.task2.TaskDispatcher;
import adapters.TextBindingAdapter;
import hu.selronia.tibowa.ui.pulse.PulseDailyAndDetailsChartsView;

/**
 * Data binding implementation for the pulse daily and details layout.
 */
public final class PulseDailyAndDetailsBinding extends PulseDetailsBinding {

    /**
     * Sized for 60 view slots, index 0 through 59; slot 40 is filled by the included layout rather
     * than by a view of this layout.
     */
    public static final IncludedLayouts sIncludes;
    /**
     * View ID to slot index for the views that carry an ID but are not bound to any value; filled
     * once in the static block.
     */
    public static final SparseIntArray sViewsWithIds;
    // This binding's names for its base's views (the constructor passes them on by position); where its name is a base
    // field of another place (summaryCard, retryButton, divider, hintText) the base's name stands at the use.
    public final androidx.databinding.ViewStubProxy stubProxy;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final MaterialButton headerButton;
    public final MaterialCardView headerCard;
    public final MaterialTextView subtitleText;
    public final MaterialTextView summaryLabel;
    public final MaterialButton summaryButton;
    public final MaterialTextView summaryText;
    public final MaterialTextView summaryValue;
    public final MaterialTextView summaryUnit;
    public final MaterialCardView errorCard;
    public final MaterialButton primaryButton;
    public final MaterialButton statusView;
    public final MaterialButton errorButton;
    public final MaterialTextView detailTitle;
    public final MaterialButton detailButton;
    public final AppCompatImageView detailIcon;
    public final AppCompatImageView detailTrendIcon;
    public final AppCompatImageView detailInfoIcon;
    public final MaterialTextView reasonText;
    public final View chartsDivider;
    public final MaterialTextView graphLabel;
    public final MaterialButton graphButton;
    public final MaterialCardView graphCard;
    public final MaterialTextView graphValue;
    public final MaterialCardView statusCard;
    public final MaterialTextView statusText;
    public final MaterialTextView infoText;
    public final MaterialTextView statusLabel;
    public final MaterialTextView countLabel;
    public final MaterialTextView countValue;
    public final MaterialTextView footerText;
    public final MaterialTextView hintLabel;
    /**
     * Binding of the included progress layout; it is executed on every pass, invalidated with this
     * binding, and consulted by hasPendingBindings.
     */
    public final LoadingStateBinding includedBinding;
    public final View rootView;
    /**
     * Handed to countText as its click handler. That only happens in a pass where the
     * full-invalidate bit 0x80000 is set, so a new value reaches the view after invalidateAll.
     */
    public TaskDispatcher viewModel;
    /**
     * Change bits, read and written only under synchronized (this). Bits 0x1 to 0x8000 are 1L <<
     * slot for the slots dispatched in for_, and 0x80000 is the full-invalidate bit. Bits 0x10000,
     * 0x20000 and 0x40000 appear only inside the redraw masks. Example: a change on slot 6 sets
     * 0x40.
     */
    public long dirtyFlags;
    /**
     * In the methods shown, the field itself is only cleared (by invalidateAll and at the start of
     * each pass) and read by hasPendingBindings. The bits ORed into dirtyFlags2 during a pass land
     * on a local copy.
     */
    public long dirtyFlags2;

    // Included progress indicator layout and the views that only carry an ID.
    static {
        // The included layout is listed by name and layout resource ID; it sits inside the view at
        // slot 1 and takes slot 40.
        sIncludes = new IncludedLayouts(60);
        sIncludes.setIncludes(1, new String[]{"incl_progress_indicator_layout"}, new int[]{40}, new int[]{2131558577});
        // Twenty entries: slot 39 and slots 41 through 59, which leaves 40 to the include, so
        // every slot from 39 to 59 is accounted for.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363243, 39);
        sViewsWithIds.put(2131362193, 41);
        sViewsWithIds.put(2131362191, 42);
        sViewsWithIds.put(2131362192, 43);
        sViewsWithIds.put(2131363583, 44);
        sViewsWithIds.put(2131363391, 45);
        sViewsWithIds.put(2131362545, 46);
        sViewsWithIds.put(2131362541, 47);
        sViewsWithIds.put(2131362199, 48);
        sViewsWithIds.put(2131362606, 49);
        sViewsWithIds.put(2131362596, 50);
        sViewsWithIds.put(2131362523, 51);
        sViewsWithIds.put(2131362524, 52);
        sViewsWithIds.put(2131362604, 53);
        sViewsWithIds.put(2131362605, 54);
        sViewsWithIds.put(2131362522, 55);
        sViewsWithIds.put(2131361964, 56);
        sViewsWithIds.put(2131362544, 57);
        sViewsWithIds.put(2131363174, 58);
        sViewsWithIds.put(2131363175, 59);
    }

    /**
     * Handler for slot 10. Only fieldId 0 counts: it sets bit 0x400 (1L << 10) under the lock and
     * returns true, while any other id marks nothing and returns false. Bit 0x400 drives only
     * graphLabel's text; graphLabel's visibility follows the graph bit 0x40 instead.
     */
    public final boolean onChangeGraphLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the views from one snapshot of the flags in three phases: compute values per mask,
     * OR steering bits into the local copies, then write each view group whose mask matches. A
     * group whose bits are all clear keeps whatever it last showed.
     */
    @Override
    public final void executeBindings() {
        // These locals shadow the fields of the same names. Every |= further down changes only
        // this pass's copy: those bits steer later tests within this call and are discarded on
        // return.
        long dirtyFlags;
        long dirtyFlags2;
        // Copying and clearing under the same lock the handlers use means a change marked while
        // this pass runs lands in the fields after the clear. It then stays pending for the next
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
            dirtyFlags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0L;
        }
        // 0xc0000 is the full-invalidate bit 0x80000 plus 0x40000; the hint label is written below
        // only under this same mask.
        long hintMask = dirtyFlags & 0xc0000L;
        int hintLabelVisibility;
        if (hintMask != 0L) {
            // The hint label's visibility follows the text currently shown in countText, which the
            // footer group below shows or hides together with footerText.
            CharSequence hintValue = countText.getText();
            String hintString;
            if (hintValue != null) {
                hintString = hintValue.toString();
            } else {
                hintString = null;
            }
            // hasHint is false only for an empty string. Text "" gives false and hides the label
            // (8 is View.GONE). Text "5" gives true and shows it (0 is View.VISIBLE). A null text
            // also counts as true.
            boolean hasHint = !(hintString != null ? hintString.isEmpty() : false);
            if (hintMask != 0L) {
                if (hasHint) {
                    dirtyFlags2 |= 0x2000000000L;
                } else {
                    dirtyFlags2 |= 0x1000000000L;
                }
            }
            if (!hasHint) {
                hintLabelVisibility = 8;
            } else {
                hintLabelVisibility = 0;
            }
        } else {
            // Unused unless the mask is set, because the write at the end tests the same mask
            // again.
            hintLabelVisibility = 0;
        }
        String errorButtonText;
        Drawable errorButtonIcon;
        int errorVisibility;
        // 0xb8000 is slot 15's bit 0x8000 plus 0x10000, 0x20000 and 0x80000. Inside it, errorMask
        // narrows to 0x10000 and the full-invalidate bit.
        if ((dirtyFlags & 0xb8000L) != 0L) {
            long errorMask = dirtyFlags & 0x90000L;
            // With either of those bits set, the error button gets a resource string formatted
            // with one null argument and no icon, and the error views are hidden.
            if (errorMask != 0L) {
                errorButtonText = errorButton.getResources().getString(2132017442, new Object[]{null});
                if (errorMask != 0L) {
                    dirtyFlags |= 0x1000040000000L;
                }
                errorButtonIcon = null;
                errorVisibility = 8;
            } else {
                errorButtonText = null;
                errorButtonIcon = null;
                errorVisibility = 0;
            }
            if ((dirtyFlags & 0xb8000L) != 0L) {
                dirtyFlags2 |= 0x10000L;
            }
        } else {
            errorButtonText = null;
            errorButtonIcon = null;
            errorVisibility = 0;
        }
        int footerVisibility;
        int countVisibility;
        // The outer mask 0xbefff covers every slot bit except 0x1000 plus the three high bits. A
        // change reported only by the included binding therefore skips this block and leaves
        // footerVisibility and countVisibility at 0.
        if ((dirtyFlags & 0xbefffL) != 0L) {
            long footerMask = dirtyFlags & 0xa0001L;
            // Each test below pairs one slot bit with 0xa0000 (or 0xb0000). The registration slot
            // number matches the localFieldId that for_ dispatches: slot 0 reaches onChangeFooter,
            // which sets 0x1, the bit tested here.
            if (footerMask != 0L) {
                updateLiveDataRegistration(0, null);
                if (footerMask != 0L) {
                    dirtyFlags |= 0x100000000000L;
                    dirtyFlags2 |= 0x40000L;
                }
                // A footer change hides the footer group, meaning progressIndicator, footerText
                // and countText, once the write step runs.
                footerVisibility = 8;
            } else {
                footerVisibility = 0;
            }
            // The masks built on 0xb0000 (reason, info, graph, detail, status, header) also react
            // to bit 0x10000; those built on 0xa0000 do not.
            long reasonFieldMask = dirtyFlags & 0xb0002L;
            if (reasonFieldMask != 0L) {
                updateLiveDataRegistration(1, null);
                if (reasonFieldMask != 0L) {
                    dirtyFlags2 |= 0x40000000000000L;
                }
            }
            if ((dirtyFlags & 0xb0004L) != 0L) {
                updateLiveDataRegistration(2, null);
                // The extra 0x10000000 and dirtyFlags2 0x100000000 terms are set later in this
                // pass by the status block. That block then repeats this registration, so a status
                // change also re-registers slot 2.
                if ((dirtyFlags & 0x100b0004L) != 0L || (dirtyFlags2 & 0x100000000L) != 0L) {
                    dirtyFlags2 |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0xa0008L) != 0L) {
                updateLiveDataRegistration(3, null);
            }
            long summaryLabelMask = dirtyFlags & 0xa0010L;
            if (summaryLabelMask != 0L) {
                updateLiveDataRegistration(4, null);
                if (summaryLabelMask != 0L) {
                    dirtyFlags2 |= 0x1000000L;
                }
            }
            long countValueMask = dirtyFlags & 0xa0020L;
            if (countValueMask != 0L) {
                updateLiveDataRegistration(5, null);
                if (countValueMask != 0L) {
                    dirtyFlags2 |= 0x1000L;
                }
            }
            long graphFieldMask = dirtyFlags & 0xb0040L;
            if (graphFieldMask != 0L) {
                updateLiveDataRegistration(6, null);
                if (graphFieldMask != 0L) {
                    dirtyFlags |= 0x4000000000000000L;
                }
            }
            if ((dirtyFlags & 0xa0080L) != 0L) {
                updateLiveDataRegistration(7, null);
            }
            long summaryFieldMask = dirtyFlags & 0xa0100L;
            if (summaryFieldMask != 0L) {
                updateLiveDataRegistration(8, null);
                if (summaryFieldMask != 0L) {
                    dirtyFlags |= 0x100000000000000L;
                }
            }
            long detailFieldMask = dirtyFlags & 0xb0200L;
            if (detailFieldMask != 0L) {
                updateLiveDataRegistration(9, null);
                if (detailFieldMask != 0L) {
                    dirtyFlags |= 0x4000000000000L;
                    dirtyFlags2 |= 0x440040000000L;
                }
            }
            if ((dirtyFlags & 0xa0400L) != 0L) {
                updateLiveDataRegistration(10, null);
            }
            // Slot 11 hides both countLabel and countValue. countValue's own slot 5 only sets its
            // text, so the two bits drive different things on the same view.
            long countMask = dirtyFlags & 0xa0800L;
            if (countMask != 0L) {
                updateLiveDataRegistration(11, null);
                if (countMask != 0L) {
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags2 |= 0x100000L;
                }
                countVisibility = 8;
            } else {
                countVisibility = 0;
            }
            // 0xb2004 includes the info bit 0x4 as well as the status bit 0x2000. Example: an info
            // change on slot 2 makes this mask 0x4, so slot 13 is re-registered and the status
            // views are rewritten too.
            long statusFieldMask = dirtyFlags & 0xb2004L;
            if (statusFieldMask != 0L) {
                updateLiveDataRegistration(13, null);
                if (statusFieldMask != 0L) {
                    dirtyFlags |= 0x1000000L;
                }
            }
            long chartsFieldMask = dirtyFlags & 0xa4000L;
            if (chartsFieldMask != 0L) {
                updateLiveDataRegistration(14, null);
                if (chartsFieldMask != 0L) {
                    dirtyFlags2 |= 0x4000000000000L;
                }
            }
            long headerFieldMask = dirtyFlags & 0xb8000L;
            if (headerFieldMask != 0L) {
                updateLiveDataRegistration(15, null);
                if (headerFieldMask != 0L) {
                    dirtyFlags2 |= 0x10L;
                }
            }
        } else {
            footerVisibility = 0;
            countVisibility = 0;
        }
        if ((dirtyFlags2 & 0x80000L) != 0L) {
            footerText.getResources().getString(2132017408, new Object[]{null});
        }
        if ((0x8000000000000L & dirtyFlags) != 0L && (dirtyFlags & 0x90000L) != 0L) {
            dirtyFlags |= 0x1000040000000L;
        }
        if ((0x200000L & dirtyFlags2) != 0L) {
            countLabel.getResources().getString(2132017409, new Object[]{null});
        }
        if ((0x880080000000L & dirtyFlags2) != 0L) {
            updateLiveDataRegistration(9, null);
            if ((0x800000000000L & dirtyFlags2) != 0L) {
                dirtyFlags |= 0x10000000000L;
            }
            if ((0x80000000L & dirtyFlags2) != 0L) {
                dirtyFlags2 |= 0x100L;
            }
        }
        long headerFlagMask = dirtyFlags & 0xb8000L;
        if (headerFlagMask != 0L && headerFlagMask != 0L) {
            dirtyFlags |= 0x40000000000000L;
        }
        if ((0x2000000L & dirtyFlags2) != 0L) {
            String.valueOf(ViewDataBinding.safeUnbox((Integer) null));
        }
        // A status or info change sets local 0x10000000 and dirtyFlags2 0x100000000 here. Both
        // make the slot 2 re-registration further down run, even when the info bit itself is
        // clear.
        long statusMask = dirtyFlags & 0xb2004L;
        if (statusMask != 0L) {
            if (statusMask != 0L) {
                dirtyFlags |= 0x10000000L;
                dirtyFlags2 |= 0x100000000L;
            }
            if ((dirtyFlags & 0xb2000L) != 0L) {
                dirtyFlags |= 0x400000000000L;
            }
        }
        // Every detail view is driven by 0xb0200, detail's bit 0x200 plus 0x10000, 0x20000 and
        // 0x80000. Title and button use detailVisibility; the three icons use their own variables,
        // set the same way further down.
        long detailValueMask = dirtyFlags & 0xb0200L;
        int detailVisibility;
        if (detailValueMask != 0L) {
            if (detailValueMask != 0L) {
                dirtyFlags2 |= 0x100000000000L;
            }
            if (detailValueMask != 0L) {
                dirtyFlags |= 0x4000000000L;
            }
            detailVisibility = 8;
        } else {
            detailVisibility = 0;
        }
        long summaryMask = dirtyFlags & 0xa0100L;
        int summaryVisibility;
        if (summaryMask != 0L) {
            if (summaryMask != 0L) {
                dirtyFlags2 |= 0x400L;
            }
            summaryVisibility = 8;
        } else {
            summaryVisibility = 0;
        }
        long graphFlagMask = dirtyFlags & 0xb0040L;
        if (graphFlagMask != 0L && graphFlagMask != 0L) {
            dirtyFlags2 |= 0x400000L;
        }
        long headerExtraMask = dirtyFlags & 0xb8000L;
        if (headerExtraMask != 0L && headerExtraMask != 0L) {
            dirtyFlags |= 0x400000000000000L;
        }
        // Count value, footer, count label and summary label are given an empty string when their
        // slot changes, which blanks them. The other text views below are given null.
        String countValueText;
        if ((dirtyFlags & 0xa0020L) != 0L) {
            countValueText = "";
        } else {
            countValueText = null;
        }
        String footerTextValue = (dirtyFlags & 0xa0001L) != 0L ? "" : null;
        String countLabelText = (dirtyFlags & 0xa0800L) != 0L ? "" : null;
        String summaryLabelText = (dirtyFlags & 0xa0010L) != 0L ? "" : null;
        // Charts visibility covers both chartsView and chartsDivider, which are always written
        // together.
        long chartsMask = dirtyFlags & 0xa4000L;
        int chartsVisibility;
        if (chartsMask != 0L) {
            if (chartsMask != 0L) {
                dirtyFlags2 |= 0x1000000000000L;
            }
            chartsVisibility = 8;
        } else {
            chartsVisibility = 0;
        }
        long reasonFlagMask = dirtyFlags & 0xb0002L;
        if (reasonFlagMask != 0L && reasonFlagMask != 0L) {
            dirtyFlags2 |= 0x10000000L;
        }
        if (((dirtyFlags & 0x800808000000000L) != 0L || (dirtyFlags2 & 0x20800000L) != 0L) && (dirtyFlags & 0x90000L) != 0L) {
            dirtyFlags |= 0x1000040000000L;
        }
        // Runs when the status block above set its steering bits. A pass with only a status change
        // (0x2000) still re-registers slot 2 and ORs dirtyFlags2 0x400000000.
        if ((dirtyFlags & 0x10000000L) != 0L || (dirtyFlags2 & 0x100000000L) != 0L) {
            updateLiveDataRegistration(2, null);
            if ((dirtyFlags & 0x100b0004L) != 0L || (dirtyFlags2 & 0x100000000L) != 0L) {
                dirtyFlags2 |= 0x400000000L;
            }
        }
        long detailUnitMask = dirtyFlags & 0xb0200L;
        int detailIconVisibility;
        if (detailUnitMask != 0L) {
            if (detailUnitMask != 0L) {
                dirtyFlags |= 0x100000L;
            }
            detailIconVisibility = 8;
        } else {
            detailIconVisibility = 0;
        }
        // Status text visibility uses 0xb2000, which leaves out the info bit, while the status
        // card group uses 0xb2004. An info change alone therefore rewrites the card but not
        // statusText's visibility.
        long statusTextMask = dirtyFlags & 0xb2000L;
        int statusTextVisibility;
        if (statusTextMask != 0L) {
            if (statusTextMask != 0L) {
                dirtyFlags |= 0x400000L;
            }
            statusTextVisibility = 8;
        } else {
            statusTextVisibility = 0;
        }
        // One variable serves titleText, headerButton and subtitleText; headerCard gets its own
        // variable, chosen the same way by 0xb8000.
        long headerMask = dirtyFlags & 0xb8000L;
        int headerVisibility;
        if (headerMask != 0L) {
            if (headerMask != 0L) {
                dirtyFlags2 |= 0x4000000000L;
            }
            if (headerMask != 0L) {
                dirtyFlags2 |= 0x10000000000000L;
            }
            headerVisibility = 8;
        } else {
            headerVisibility = 0;
        }
        long graphMask = dirtyFlags & 0xb0040L;
        int graphVisibility;
        if (graphMask != 0L) {
            if (graphMask != 0L) {
                dirtyFlags |= 0x100000000L;
            }
            graphVisibility = 8;
        } else {
            graphVisibility = 0;
        }
        long reasonMask = dirtyFlags & 0xb0002L;
        int reasonVisibility;
        if (reasonMask != 0L) {
            if (reasonMask != 0L) {
                dirtyFlags2 |= 0x40L;
            }
            reasonVisibility = 8;
        } else {
            reasonVisibility = 0;
        }
        long detailFlagMask = dirtyFlags & 0xb0200L;
        if (detailFlagMask != 0L) {
            if (detailFlagMask != 0L) {
                dirtyFlags |= 0x10000000000000L;
            }
            if ((dirtyFlags & 0xb0200L) != 0L) {
                dirtyFlags |= 0x1000000000L;
            }
        }
        if (((dirtyFlags & 0x20002000000000L) != 0L || (dirtyFlags2 & 0x8000000000L) != 0L) && (dirtyFlags & 0x90000L) != 0L) {
            dirtyFlags |= 0x1000040000000L;
        }
        long detailFooterMask = dirtyFlags & 0xb0200L;
        int detailTrendVisibility;
        int detailInfoVisibility;
        if (detailFooterMask != 0L) {
            if (detailFooterMask != 0L) {
                dirtyFlags2 |= 0x10000000000L;
            }
            if (detailFooterMask != 0L) {
                dirtyFlags2 |= 0x4000000L;
            }
            detailTrendVisibility = 8;
            detailInfoVisibility = 8;
        } else {
            detailTrendVisibility = 0;
            detailInfoVisibility = 0;
        }
        if (((dirtyFlags & 0x100b0004L) != 0L || (dirtyFlags2 & 0x100000000L) != 0L)
                && ((dirtyFlags & 0xb0004L) != 0L || (dirtyFlags2 & 0x100000000L) != 0L)) {
            dirtyFlags |= 0x1000000000000000L;
        }
        long detailsHeaderMask = dirtyFlags & 0xb8000L;
        int headerCardVisibility;
        if (detailsHeaderMask != 0L) {
            if (detailsHeaderMask != 0L) {
                dirtyFlags |= 0x4000000L;
            }
            headerCardVisibility = 8;
        } else {
            headerCardVisibility = 0;
        }
        long statusFlagMask = dirtyFlags & 0xb2004L;
        if (statusFlagMask != 0L && statusFlagMask != 0L) {
            dirtyFlags2 |= 0x4000L;
        }
        if (((dirtyFlags & 0x2000000000000000L) != 0L || (dirtyFlags2 & 0x8000L) != 0L) && (dirtyFlags & 0x90000L) != 0L) {
            dirtyFlags |= 0x1000040000000L;
        }
        long infoMask = dirtyFlags & 0xb0004L;
        // Reduces to: 8 when infoMask is non-zero, else 0. Example: an info change gives infoMask
        // 0x4, so infoText is hidden. A status-only pass gives infoMask 0, so 0 results, but
        // infoText is then not written.
        int infoVisibility = infoMask == 0L && (dirtyFlags2 & 0x100000000L) == 0L || infoMask == 0L ? 0 : 8;
        long statusViewMask = dirtyFlags & 0xb2004L;
        // statusCardVisibility and statusViewVisibility are both 8 exactly when 0xb2004 is set;
        // the card and label share the first, the status button takes the second.
        int statusCardVisibility = statusViewMask != 0L ? 8 : 0;
        int statusViewVisibility;
        if (statusViewMask != 0L) {
            if (statusViewMask != 0L) {
                dirtyFlags |= 0x40000000000L;
            }
            statusViewVisibility = 8;
        } else {
            statusViewVisibility = 0;
        }
        // From here each block writes one view group, and only when its mask meets this pass's
        // snapshot. Every mask includes 0x80000, so after invalidateAll all of them run.
        if ((dirtyFlags & 0xa4000L) != 0L) {
            chartsView.setVisibility(chartsVisibility);
            chartsDivider.setVisibility(chartsVisibility);
        }
        if ((dirtyFlags & 0xa0008L) != 0L) {
            TextBindingAdapter.setText(titleText, null);
        }
        if ((dirtyFlags & 0xb8000L) != 0L) {
            titleText.setVisibility(headerVisibility);
            headerButton.setVisibility(headerVisibility);
            headerCard.setVisibility(headerCardVisibility);
            subtitleText.setVisibility(headerVisibility);
        }
        // Subtitle text uses 0xa8000, slot 15 plus 0x20000 and full invalidate, while its
        // visibility above also reacts to 0x10000.
        if ((0xa8000L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(subtitleText, null);
        }
        if ((dirtyFlags & 0xa0010L) != 0L) {
            TextBindingAdapter.setText(summaryLabel, summaryLabelText);
        }
        // secondaryCard is the base's name for the summary card passed to the constructor; the
        // whole summary group shares one visibility.
        if ((dirtyFlags & 0xa0100L) != 0L) {
            summaryLabel.setVisibility(summaryVisibility);
            secondaryCard.setVisibility(summaryVisibility);
            summaryButton.setVisibility(summaryVisibility);
            TextBindingAdapter.setText(summaryText, null);
            summaryText.setVisibility(summaryVisibility);
            summaryValue.setVisibility(summaryVisibility);
            summaryUnit.setVisibility(summaryVisibility);
        }
        // primaryButton is made visible in every pass that writes this group. The error card,
        // footerButton and errorButton take errorVisibility.
        if ((dirtyFlags & 0x90000L) != 0L) {
            errorCard.setVisibility(errorVisibility);
            footerButton.setVisibility(errorVisibility);
            primaryButton.setVisibility(0);
            TextBindingAdapter.setText(errorButton, errorButtonText);
            errorButton.setVisibility(errorVisibility);
            errorButton.setIcon(errorButtonIcon);
        }
        // Runs only when the full-invalidate bit is set. The content description is one resource
        // string formatted with a second resource string as its argument, guarded on the platform
        // level.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (ViewDataBinding.SDK_INT >= 4) {
                View view = statusView;
                view.setContentDescription(view.getResources()
                        .getString(2132017441, statusView.getResources().getString(2132017439)));
            }
            // Binds the click handler on countText to the viewModel value read at this moment; a
            // later change to viewModel is not seen until another full pass.
            TextBindingAdapter.setOnClick(countText, null, viewModel);
        }
        if ((dirtyFlags & 0xb2004L) != 0L) {
            statusView.setVisibility(statusViewVisibility);
            statusCard.setVisibility(statusCardVisibility);
            statusLabel.setVisibility(statusCardVisibility);
        }
        if ((dirtyFlags & 0xa0080L) != 0L) {
            TextBindingAdapter.setText(detailTitle, null);
        }
        // The five detail views switch together, since all three visibility variables come from
        // the same 0xb0200 mask.
        if ((dirtyFlags & 0xb0200L) != 0L) {
            detailTitle.setVisibility(detailVisibility);
            detailButton.setVisibility(detailVisibility);
            detailIcon.setVisibility(detailIconVisibility);
            detailTrendIcon.setVisibility(detailTrendVisibility);
            detailInfoIcon.setVisibility(detailInfoVisibility);
        }
        if ((0xa0002L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(reasonText, null);
        }
        if ((dirtyFlags & 0xb0002L) != 0L) {
            reasonText.setVisibility(reasonVisibility);
        }
        // The footer slot controls the progress indicator, footer text and countText as one group.
        // Hiding countText here does not change its text, which the hint logic reads.
        if ((dirtyFlags & 0xa0001L) != 0L) {
            progressIndicator.setVisibility(footerVisibility);
            TextBindingAdapter.setText(footerText, footerTextValue);
            footerText.setVisibility(footerVisibility);
            countText.setVisibility(footerVisibility);
        }
        if ((dirtyFlags & 0xa0400L) != 0L) {
            TextBindingAdapter.setText(graphLabel, null);
        }
        // Graph visibility follows slot 6, while graphLabel's text follows slot 10 and
        // graphValue's text follows slot 6.
        if ((dirtyFlags & 0xb0040L) != 0L) {
            graphLabel.setVisibility(graphVisibility);
            graphButton.setVisibility(graphVisibility);
            graphCard.setVisibility(graphVisibility);
            graphValue.setVisibility(graphVisibility);
        }
        if ((0xa0040L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(graphValue, null);
        }
        if ((0xa2000L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(statusText, null);
        }
        if ((dirtyFlags & 0xb2000L) != 0L) {
            statusText.setVisibility(statusTextVisibility);
        }
        if ((0xa0004L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(infoText, null);
        }
        if ((dirtyFlags & 0xb0004L) != 0L) {
            infoText.setVisibility(infoVisibility);
        }
        if ((dirtyFlags & 0xa0800L) != 0L) {
            TextBindingAdapter.setText(countLabel, countLabelText);
            countLabel.setVisibility(countVisibility);
            countValue.setVisibility(countVisibility);
        }
        if ((dirtyFlags & 0xa0020L) != 0L) {
            TextBindingAdapter.setText(countValue, countValueText);
        }
        if ((dirtyFlags & 0xc0000L) != 0L) {
            hintLabel.setVisibility(hintLabelVisibility);
        }
        // The included binding is executed on every pass whatever the flags say. The stub's
        // binding is executed only when the proxy holds one.
        executeBindingsOn(includedBinding);
        ViewDataBinding stubBinding = stubProxy.mViewDataBinding;
        if (stubBinding != null) {
            executeBindingsOn(stubBinding);
        }
    }

    /**
     * Handler for slot 6. It sets bit 0x40 under the lock for fieldId 0, which later hides the
     * graph group and rewrites graphValue's text; any other id returns false.
     */
    public final boolean onChangeGraph(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 3. It sets bit 0x8 for fieldId 0, which rewrites only titleText's text;
     * title visibility follows slot 15.
     */
    public final boolean onChangeTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 4. It sets bit 0x10 for fieldId 0, which sets summaryLabel's text to an
     * empty string; its visibility follows slot 8.
     */
    public final boolean onChangeSummaryLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 8. It sets bit 0x100 for fieldId 0, which rewrites the whole summary group,
     * the card included.
     */
    public final boolean onChangeSummary(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }

    // Marks the dirty flag that belongs to the observed field which changed.
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        switch (localFieldId) {
            case 0:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeFooter(fieldId);
                }
            case 1:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeReason(fieldId);
                }
            case 2:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeInfo(fieldId);
                }
            case 3:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeTitle(fieldId);
                }
            case 4:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeSummaryLabel(fieldId);
                }
            case 5:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeCountValue(fieldId);
                }
            case 6:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeGraph(fieldId);
                }
            case 7:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeDetailTitle(fieldId);
                }
            case 8:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeSummary(fieldId);
                }
            case 9:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeDetail(fieldId);
                }
            case 10:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeGraphLabel(fieldId);
                }
            case 11:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeCount(fieldId);
                }
            case 12:
                {
                    LoadingStateBinding binding = (LoadingStateBinding) object;
                    return onChangeIncludedBinding(fieldId);
                }
            case 13:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    return onChangeStatus(fieldId);
                }
            case 14:
                {
                    androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) object;
                    return onChangeCharts(fieldId);
                }
            case 15:
                {
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    // Slot 15 has no separate handler. It marks 0x8000 inline under the same lock
                    // and rule, which drives the header group and subtitle text.
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 0x8000L;
                            changed = true;
                        }
                    }
                    return changed;
                }
            default:
                return false;
        }
    }

    /**
     * Handler for slot 7. It sets bit 0x80 for fieldId 0, which rewrites only detailTitle's text;
     * its visibility follows slot 9.
     */
    public final boolean onChangeDetailTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 0. It sets bit 0x1 for fieldId 0, which hides the footer group and blanks
     * footerText.
     */
    public final boolean onChangeFooter(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 1. It sets bit 0x2 for fieldId 0, which rewrites reasonText's text and
     * visibility.
     */
    public final boolean onChangeReason(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 14. It sets bit 0x4000 for fieldId 0, which hides chartsView and
     * chartsDivider together.
     */
    public final boolean onChangeCharts(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Pending when either flag word is non-zero or the included binding reports pending work; only
     * the flag read is done under the lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L || dirtyFlags2 != 0L) {
                return true;
            }
        }
        if (includedBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets just the full-invalidate bit 0x80000 and no slot bits. Because every write mask
            // contains it, the next pass rewrites every group. The included binding is invalidated
            // as well before a rebind is requested.
            dirtyFlags = 524288L;
            dirtyFlags2 = 0L;
        }
        includedBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Handler for slot 11. It sets bit 0x800 for fieldId 0, which blanks countLabel and hides both
     * countLabel and countValue.
     */
    public final boolean onChangeCount(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 13. It sets bit 0x2000 for fieldId 0, which rewrites statusText and hides
     * the status card group.
     */
    public final boolean onChangeStatus(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 2. It sets bit 0x4 for fieldId 0, which hides infoText and, through mask
     * 0xb2004, also rewrites the status card group.
     */
    public final boolean onChangeInfo(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 12. It sets bit 0x1000 for fieldId 0. No write mask in executeBindings
     * contains that bit, so it only keeps hasPendingBindings true until the next pass clears it.
     */
    public final boolean onChangeIncludedBinding(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 5. It sets bit 0x20 for fieldId 0, which sets countValue's text to an empty
     * string.
     */
    public final boolean onChangeCountValue(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * Handler for slot 9. It sets bit 0x200 for fieldId 0, which hides detailTitle, detailButton
     * and the three detail icons.
     */
    public final boolean onChangeDetail(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
                return true;
            }
        }
        return false;
    }

    /**
     * Hands every view to the base in the order received, then keeps its own typed references for
     * the fields declared here. It sets no dirty bits, so no value is written to the views until a
     * later call marks them and a pass runs.
     */
    public PulseDailyAndDetailsBinding(Object bindingComponent, View root, androidx.databinding.ViewStubProxy stubProxy,
            AppBarLayout appBarLayout, PulseDailyAndDetailsChartsView chartsView, CoordinatorLayout coordinatorLayout,
            MaterialTextView titleText, MaterialButton headerButton, MaterialCardView headerCard,
            MaterialTextView subtitleText, MaterialTextView summaryLabel, MaterialCardView summaryCard,
            MaterialButton summaryButton, MaterialTextView summaryText, MaterialTextView summaryValue,
            MaterialTextView summaryUnit, MaterialCardView errorCard, MaterialButton retryButton,
            MaterialButton primaryButton, MaterialButton statusView, MaterialButton errorButton,
            MaterialTextView detailTitle, MaterialButton detailButton, AppCompatImageView detailIcon,
            AppCompatImageView detailTrendIcon, AppCompatImageView detailInfoIcon, MaterialTextView reasonText,
            CircularProgressIndicator progressIndicator, View chartsDivider, MaterialTextView graphLabel,
            MaterialButton graphButton, MaterialCardView graphCard, MaterialTextView graphValue,
            MaterialCardView statusCard, MaterialTextView statusText, MaterialTextView infoText,
            MaterialTextView statusLabel, View divider, MaterialTextView countLabel, MaterialTextView countValue,
            MaterialTextView footerText, MaterialTextView hintText, MaterialTextView hintLabel,
            LoadingStateBinding includedBinding, View rootView) {
        super(bindingComponent, root, stubProxy, appBarLayout, chartsView, coordinatorLayout, titleText, headerButton,
                headerCard, subtitleText, summaryLabel, summaryCard, summaryButton, summaryText, summaryValue,
                summaryUnit, errorCard, retryButton, primaryButton, statusView, errorButton, detailTitle, detailButton,
                detailIcon, detailTrendIcon, detailInfoIcon, reasonText, progressIndicator, chartsDivider, graphLabel,
                graphButton, graphCard, graphValue, statusCard, statusText, infoText, statusLabel, divider, countLabel,
                countValue, footerText, hintText, hintLabel, includedBinding, rootView);
        this.stubProxy = stubProxy;
        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.headerButton = headerButton;
        this.headerCard = headerCard;
        this.subtitleText = subtitleText;
        this.summaryLabel = summaryLabel;
        this.summaryButton = summaryButton;
        this.summaryText = summaryText;
        this.summaryValue = summaryValue;
        this.summaryUnit = summaryUnit;
        this.errorCard = errorCard;
        this.primaryButton = primaryButton;
        this.statusView = statusView;
        this.errorButton = errorButton;
        this.detailTitle = detailTitle;
        this.detailButton = detailButton;
        this.detailIcon = detailIcon;
        this.detailTrendIcon = detailTrendIcon;
        this.detailInfoIcon = detailInfoIcon;
        this.reasonText = reasonText;
        this.chartsDivider = chartsDivider;
        this.graphLabel = graphLabel;
        this.graphButton = graphButton;
        this.graphCard = graphCard;
        this.graphValue = graphValue;
        this.statusCard = statusCard;
        this.statusText = statusText;
        this.infoText = infoText;
        this.statusLabel = statusLabel;
        this.countLabel = countLabel;
        this.countValue = countValue;
        this.footerText = footerText;
        this.hintLabel = hintLabel;
        this.includedBinding = includedBinding;
        this.rootView = rootView;
    }
}
