/*
 * Binds a layout whose views are found by id but which has no bound variables or expressions, so
 * its binding passes only track one dirty flag. The public constructor has
 * ViewDataBinding.mapBindings fill a 44-slot array using VIEW_INDEXES. The private constructor
 * then casts chosen slots to their widget types and hands them to AbstractCardsBinding. static_,
 * run at the end of construction, marks the binding dirty and requests a rebind. catch_ later
 * clears the flag, and hasPendingBindings reports whether that has happened yet.
 */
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
        // Indexes start at 1 because slot 0 of the mapped array holds the root view, which is not
        // looked up through this table.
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
        // mapBindings walks the tree under view and puts each view whose id is a key here at the
        // mapped index; 44 covers slot 0 for the root plus indexes 1 to 43.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 44, null, VIEW_INDEXES));
    }

    private CollapsingHeaderBinding(View view, Object[] arrobject) {
        // Slot 0 becomes the root CoordinatorLayout; a slot whose view was not found stays null,
        // and a view of another type makes its cast throw ClassCastException at construction.
        super(null, view, (CoordinatorLayout) arrobject[0], (MaterialTextView) arrobject[9], (MaterialCheckBox) arrobject[16], (ConstraintLayout) arrobject[11], (MaterialCardView) arrobject[20], (MaterialCardView) arrobject[28], (MaterialCardView) arrobject[36], (MaterialTextView) arrobject[15], (TextInputEditText) arrobject[18], (MaterialTextView) arrobject[19], (TextInputLayout) arrobject[17], (MaterialTextView) arrobject[13], (MaterialTextView) arrobject[23], (MaterialButton) arrobject[26], (Chip) arrobject[25], (Flow) arrobject[24], (AppCompatImageView) arrobject[27], (MaterialTextView) arrobject[22], (MaterialTextView) arrobject[31], (MaterialButton) arrobject[34], (Chip) arrobject[33], (Flow) arrobject[32], (AppCompatImageView) arrobject[35], (MaterialTextView) arrobject[30], (MaterialTextView) arrobject[39], (MaterialButton) arrobject[42], (Chip) arrobject[41], (Flow) arrobject[40], (AppCompatImageView) arrobject[43], (MaterialTextView) arrobject[38], (CircularProgressIndicator) arrobject[14]);
        // Clears the root view's tag, then setRootTag records this binding on the root view.
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Must stay last so every view field is assigned before the first rebind is requested; it
        // also replaces the initial -1 in dirtyFlags with 1.
        this.static_();
    }

    /**
     * With nothing to push into views, a binding pass only zeroes dirtyFlags under the lock, after
     * which hasPendingBindings returns false.
     */
    @Override
    public final void catch_() {
        synchronized (this) {
            this.dirtyFlags = 0L;
            return;
        }
    }

    /**
     * Returns false for every id and object, so no observed value can ever mark this binding
     * dirty.
     */
    @Override
    public final boolean for_(int n, int n2, Object object) {
        return false;
    }

    /**
     * Reports true from construction until the first catch_ pass, because both the initial -1 and
     * the 1 written by static_ are nonzero and only catch_ writes 0.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * Assigns 1 instead of OR-ing, discarding whatever was there before; requestRebind is called
     * after the synchronized block has been left.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }
}
