/*
 * Binds a watch-face color bottom sheet to a WatchFaceListViewModel. Its only data input is the
 * selectedFace LiveData, and its only output is the visibility of the cancel and OK buttons. The
 * constructor maps the 26 views, clears tags and calls static_, which sets bit 4 and requests a
 * rebind. catch_ registers selectedFace under local field id 0, and for_ sets bit 1 when that
 * LiveData reports a change, so each new selection triggers another pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorGradientView;
import hu.selronia.tibowa.ui.watch_face.BottomSheetWatchFaceColorView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceListViewModel;

public final class WatchFaceColorSheetBinding2 extends WatchFaceColorSheetBinding {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Bit 1 means selectedFace changed and bit 4 means the initial pass; the constructor's static_
     * call replaces the all-ones start value with 4. Bits 8, 0x10, 32 and 64 are set only on
     * catch_'s local copy.
     */
    public long mDirtyFlags = -1L;

    static {
        VIEWS_WITH_IDS.put(2131362130, 4);
        VIEWS_WITH_IDS.put(2131363695, 5);
        VIEWS_WITH_IDS.put(2131363680, 6);
        VIEWS_WITH_IDS.put(2131363681, 7);
        VIEWS_WITH_IDS.put(2131363682, 8);
        VIEWS_WITH_IDS.put(2131363683, 9);
        VIEWS_WITH_IDS.put(2131363685, 10);
        VIEWS_WITH_IDS.put(2131363673, 11);
        VIEWS_WITH_IDS.put(2131363674, 12);
        VIEWS_WITH_IDS.put(2131363675, 13);
        VIEWS_WITH_IDS.put(2131363686, 14);
        VIEWS_WITH_IDS.put(2131363691, 15);
        VIEWS_WITH_IDS.put(2131363689, 16);
        VIEWS_WITH_IDS.put(2131363688, 17);
        VIEWS_WITH_IDS.put(2131363690, 18);
        VIEWS_WITH_IDS.put(2131363677, 19);
        VIEWS_WITH_IDS.put(2131363692, 20);
        VIEWS_WITH_IDS.put(2131363684, 21);
        VIEWS_WITH_IDS.put(2131363687, 22);
        VIEWS_WITH_IDS.put(2131363679, 23);
        VIEWS_WITH_IDS.put(2131362116, 24);
        VIEWS_WITH_IDS.put(2131362117, 25);
    }

    // The sheet's content layout (the base's rootLayout) under this binding's name.
    public final ConstraintLayout contentLayout;

    public WatchFaceColorSheetBinding2(View view) {
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 26, null, VIEWS_WITH_IDS));
    }

    private WatchFaceColorSheetBinding2(View view, Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[1], (View) bindings[4], (NestedScrollView) bindings[0],
                (ColorPickerView) bindings[11], (BrightnessSlideBar) bindings[12], (MaterialButton) bindings[2],
                (MaterialButton) bindings[3], (BottomSheetWatchFaceColorGradientView) bindings[23],
                (TextInputEditText) bindings[6], (MaterialButton) bindings[7], (MaterialButton) bindings[8],
                (BottomSheetWatchFaceColorView) bindings[9], (BottomSheetWatchFaceColorView) bindings[21],
                (BottomSheetWatchFaceColorView) bindings[10], (MaterialButtonToggleGroup) bindings[14],
                (Group) bindings[22], (MaterialButton) bindings[17], (MaterialButton) bindings[16],
                (MaterialButton) bindings[18], (MaterialButton) bindings[15], (Group) bindings[20],
                (RecyclerView) bindings[5]);
        this.contentLayout = rootLayout;
        // Slots 0 to 3 have no entry in VIEWS_WITH_IDS, and these four views are the ones whose
        // tags are cleared here.
        contentLayout.setTag(null);
        scrollContainer.setTag(null);
        cancelButton.setTag(null);
        okButton.setTag(null);
        setRootTag(view);
        static_();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WatchFaceListViewModel viewModel = this.viewModel;
        String gradient = null;
        int buttonVisibility = 0;
        // If any of bits 1, 2 or 4 is set, the selection must be re-read.
        long selectedFaceDirty = dirtyFlags & 7L;
        WatchFaceColor color;
        boolean hasColor;
        if (selectedFaceDirty != 0L) {
            androidx.lifecycle.MutableLiveData selectedFace;
            if (viewModel != null) {
                selectedFace = viewModel.selectedFace;
            } else {
                selectedFace = null;
            }
            // Registering under id 0 is what lets for_ set bit 1 when the selected face later
            // changes.
            updateLiveDataRegistration(0, selectedFace);
            if (selectedFace != null) {
                color = (WatchFaceColor) selectedFace.getValue();
            } else {
                color = null;
            }
            hasColor = color != null;
            if (selectedFaceDirty != 0L) {
                if (hasColor) {
                    // Setting bit 0x10 on the local copy tells the next block that a face is
                    // present, so its gradient may be read.
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
        } else {
            color = null;
            hasColor = false;
        }
        boolean notSolid;
        // A face whose gradient is exactly "solid" (case-sensitive) hides the buttons. A face with
        // any other gradient, or with a null gradient, keeps them VISIBLE. No face, including the
        // case of a null view model, hides them.
        if ((dirtyFlags & 0x10L) != 0L) {
            if (color != null) {
                gradient = color.getGradient();
            }
            notSolid = !(gradient != null ? gradient.equals("solid") : false);
        } else {
            notSolid = false;
        }
        long visibilityDirty = dirtyFlags & 7L;
        if (visibilityDirty != 0L) {
            // Without a face, notSolid is forced to false, so the buttons are hidden.
            if (!hasColor) {
                notSolid = false;
            }
            if (visibilityDirty != 0L) {
                dirtyFlags |= notSolid ? 64L : 32L;
            }
            if (!notSolid) {
                // INVISIBLE, unlike GONE, keeps the buttons' space in the layout. Otherwise
                // buttonVisibility stays 0, which is View.VISIBLE.
                buttonVisibility = View.INVISIBLE;
            }
        }
        if ((dirtyFlags & 7L) != 0L) {
            cancelButton.setVisibility(buttonVisibility);
            okButton.setVisibility(buttonVisibility);
        }
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Only local field 0 (selectedFace) with field id 0 marks the binding dirty; anything else
        // returns false.
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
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
            // This overwrites the flags instead of ORing them. Bit 4 alone still makes catch_
            // re-read the selection and set both buttons.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
}
