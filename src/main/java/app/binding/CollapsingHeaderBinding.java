package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Static header and card layout with no bound variables or observables. Its views are only looked
 * up, never updated from data.
 */
public final class CollapsingHeaderBinding
extends AbstractCardsBinding {
    // Maps view ids of the layout to their binding indexes.
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    /**
     * Starts at -1, so every bit is set and the first hasPendingBindings check reports pending work until the
     * first pass clears it.
     */
    public long dirtyFlags = -1L;

    static {
        VIEW_INDEXES.put(2131362043, 1);
        VIEW_INDEXES.put(2131362193, 2);
        VIEW_INDEXES.put(2131362191, 3);
        VIEW_INDEXES.put(2131363583, 4);
        VIEW_INDEXES.put(2131363336, 5);
        VIEW_INDEXES.put(2131363326, 6);
        VIEW_INDEXES.put(2131363373, 7);
        VIEW_INDEXES.put(2131363324, 8);
        VIEW_INDEXES.put(2131363323, 9);
        VIEW_INDEXES.put(2131363327, 10);
        VIEW_INDEXES.put(2131363328, 11);
        VIEW_INDEXES.put(2131363341, 12);
        VIEW_INDEXES.put(2131363340, 13);
        VIEW_INDEXES.put(2131363360, 14);
        VIEW_INDEXES.put(2131363335, 15);
        VIEW_INDEXES.put(2131363325, 16);
        VIEW_INDEXES.put(2131363339, 17);
        VIEW_INDEXES.put(2131363337, 18);
        VIEW_INDEXES.put(2131363338, 19);
        VIEW_INDEXES.put(2131363329, 20);
        VIEW_INDEXES.put(2131363330, 21);
        VIEW_INDEXES.put(2131363347, 22);
        VIEW_INDEXES.put(2131363342, 23);
        VIEW_INDEXES.put(2131363345, 24);
        VIEW_INDEXES.put(2131363344, 25);
        VIEW_INDEXES.put(2131363343, 26);
        VIEW_INDEXES.put(2131363346, 27);
        VIEW_INDEXES.put(2131363331, 28);
        VIEW_INDEXES.put(2131363332, 29);
        VIEW_INDEXES.put(2131363353, 30);
        VIEW_INDEXES.put(2131363348, 31);
        VIEW_INDEXES.put(2131363351, 32);
        VIEW_INDEXES.put(2131363350, 33);
        VIEW_INDEXES.put(2131363349, 34);
        VIEW_INDEXES.put(2131363352, 35);
        VIEW_INDEXES.put(2131363333, 36);
        VIEW_INDEXES.put(2131363334, 37);
        VIEW_INDEXES.put(2131363359, 38);
        VIEW_INDEXES.put(2131363354, 39);
        VIEW_INDEXES.put(2131363357, 40);
        VIEW_INDEXES.put(2131363356, 41);
        VIEW_INDEXES.put(2131363355, 42);
        VIEW_INDEXES.put(2131363358, 43);
    }

    public CollapsingHeaderBinding(View view) {
        // Locates the 44 views of the layout. Index 0 is the root, and the other indexes come from
        // VIEW_INDEXES.
        Object[] arrobject = androidx.databinding.ViewDataBinding.mapBindings(null, view, 44, null, VIEW_INDEXES);
        AppBarLayout appBarLayout = (AppBarLayout)arrobject[1];
        AppCompatImageView appCompatImageView = (AppCompatImageView)arrobject[3];
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout)arrobject[2];
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout)arrobject[0];
        MaterialTextView materialTextView = (MaterialTextView)arrobject[9];
        MaterialTextView materialTextView2 = (MaterialTextView)arrobject[8];
        MaterialCheckBox materialCheckBox = (MaterialCheckBox)arrobject[16];
        MaterialCardView materialCardView = (MaterialCardView)arrobject[6];
        MaterialCardView materialCardView2 = (MaterialCardView)arrobject[10];
        ConstraintLayout constraintLayout = (ConstraintLayout)arrobject[11];
        MaterialCardView materialCardView3 = (MaterialCardView)arrobject[20];
        ConstraintLayout constraintLayout2 = (ConstraintLayout)arrobject[21];
        MaterialCardView materialCardView4 = (MaterialCardView)arrobject[28];
        ConstraintLayout constraintLayout3 = (ConstraintLayout)arrobject[29];
        MaterialCardView materialCardView5 = (MaterialCardView)arrobject[36];
        ConstraintLayout constraintLayout4 = (ConstraintLayout)arrobject[37];
        MaterialTextView materialTextView3 = (MaterialTextView)arrobject[15];
        NestedScrollView nestedScrollView = (NestedScrollView)arrobject[5];
        TextInputEditText textInputEditText = (TextInputEditText)arrobject[18];
        MaterialTextView materialTextView4 = (MaterialTextView)arrobject[19];
        TextInputLayout textInputLayout = (TextInputLayout)arrobject[17];
        MaterialTextView materialTextView5 = (MaterialTextView)arrobject[13];
        MaterialTextView materialTextView6 = (MaterialTextView)arrobject[12];
        MaterialTextView materialTextView7 = (MaterialTextView)arrobject[23];
        MaterialButton materialButton = (MaterialButton)arrobject[26];
        Chip chip = (Chip)arrobject[25];
        Flow flow = (Flow)arrobject[24];
        AppCompatImageView appCompatImageView2 = (AppCompatImageView)arrobject[27];
        MaterialTextView materialTextView8 = (MaterialTextView)arrobject[22];
        MaterialTextView materialTextView9 = (MaterialTextView)arrobject[31];
        MaterialButton materialButton2 = (MaterialButton)arrobject[34];
        Chip chip2 = (Chip)arrobject[33];
        Flow flow2 = (Flow)arrobject[32];
        AppCompatImageView appCompatImageView3 = (AppCompatImageView)arrobject[35];
        MaterialTextView materialTextView10 = (MaterialTextView)arrobject[30];
        MaterialTextView materialTextView11 = (MaterialTextView)arrobject[39];
        MaterialButton materialButton3 = (MaterialButton)arrobject[42];
        Chip chip3 = (Chip)arrobject[41];
        Flow flow3 = (Flow)arrobject[40];
        AppCompatImageView appCompatImageView4 = (AppCompatImageView)arrobject[43];
        MaterialTextView materialTextView12 = (MaterialTextView)arrobject[38];
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator)arrobject[14];
        LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat)arrobject[7];
        MaterialToolbar materialToolbar = (MaterialToolbar)arrobject[4];
        super(null, view, coordinatorLayout, materialTextView, materialCheckBox, constraintLayout, materialCardView3, materialCardView4, materialCardView5, materialTextView3, textInputEditText, materialTextView4, textInputLayout, materialTextView5, materialTextView7, materialButton, chip, flow, appCompatImageView2, materialTextView8, materialTextView9, materialButton2, chip2, flow2, appCompatImageView3, materialTextView10, materialTextView11, materialButton3, chip3, flow3, appCompatImageView4, materialTextView12, circularProgressIndicator);
        // Clearing the root's tag keeps this binding's lookup tag from staying on the view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean onFieldChange(int n, Object object, int n2) {
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
