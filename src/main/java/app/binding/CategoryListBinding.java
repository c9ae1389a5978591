/*
 * Shows or hides two lists and their titles from a SettingsViewModel. catch_ reads
 * shortcutsSelected for the second list and shortcutsAvailable for the first, and sets each list
 * and its title to View.GONE (8) unless the value is a non-empty list. Each LiveData is registered
 * under a slot, 0 or 1, and for_ turns a change in that slot into dirty bit 0x1 or 0x2. static_
 * sets bit 0x10, which both lists' masks include, and so forces a full pass. Flags are read and
 * cleared under the object lock, and the views are then set outside it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.devices.SettingsViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import hu.selronia.tibowa.R;

import java.util.List;

public final class CategoryListBinding extends DualListBinding {
    /**
     * Only list_divider is listed, under slot 5; the other views reach this class already typed
     * through the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits: 0x1 is shortcutsSelected, 0x2 is shortcutsAvailable and 0x10 is a full
     * rebind. catch_ also ORs result bits such as 0x40 (first list non-null) and 0x400 (second
     * list non-null), but only into its local copy.
     */
    public long dirtyFlags;

    static {
        final SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(R.id.list_divider, 5);
    }

    public CategoryListBinding(final Object obj, final View view, final RecyclerView recyclerView, final MaterialTextView materialTextView, final RecyclerView recyclerView2, final MaterialTextView materialTextView2) {
        super(obj, view, recyclerView, materialTextView, recyclerView2, materialTextView2);
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // Takes a snapshot and clears the field under the lock, so a change reported while the
        // views are being set marks the field again and is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SettingsViewModel mViewModel = this.viewModel;
        List firstList__items = null;
        int secondListHasItems = 1;
        int secondListVisibility = 0;
        List secondList__items;
        int secondListLoaded;
        int firstListLoaded;
        // 0x1B covers every bit either list depends on. 0x19 (0x1|0x8|0x10) gates the second list
        // and 0x1A (0x2|0x8|0x10) gates the first.
        if ((dirtyFlags & 0x1BL) != 0x0L) {
            long secondListFlags = dirtyFlags & 0x19L;
            if (secondListFlags != 0x0L) {
                androidx.lifecycle.MutableLiveData shortcutsSelected;
                if (mViewModel != null) {
                    shortcutsSelected = mViewModel.shortcutsSelected;
                }
                else {
                    shortcutsSelected = null;
                }
                // Registers shortcutsSelected in slot 0 even when it is null, which drops any
                // earlier registration held in that slot.
                updateLiveDataRegistration(0, shortcutsSelected);
                if (shortcutsSelected != null) {
                    secondList__items = (List) shortcutsSelected.getValue();
                }
                else {
                    secondList__items = null;
                }
                if (secondList__items != null) {
                    secondListLoaded = 1;
                }
                else {
                    secondListLoaded = 0;
                }
                // Records in the local flags whether the value was present: 1024 (0x400) when it
                // is non-null and 512 when it is null. The size test below reads 0x400.
                if (secondListFlags != 0) {
                    if (secondListLoaded != 0) {
                        dirtyFlags |= 1024L;
                    }
                    else {
                        dirtyFlags |= 512L;
                    }
                }
            }
            else {
                secondList__items = null;
                secondListLoaded = 0;
            }
            long firstListFlags = dirtyFlags & 0x1AL;
            if (firstListFlags != 0L) {
                androidx.lifecycle.MutableLiveData shortcutsAvailable;
                if (mViewModel != null) {
                    shortcutsAvailable = mViewModel.shortcutsAvailable;
                }
                else {
                    shortcutsAvailable = null;
                }
                // Slot 1 pairs with case 1 in for_, which sets bit 0x2.
                updateLiveDataRegistration(1, shortcutsAvailable);
                if (shortcutsAvailable != null) {
                    firstList__items = (List) shortcutsAvailable.getValue();
                }
                if (firstList__items != null) {
                    firstListLoaded = 1;
                }
                else {
                    firstListLoaded = 0;
                }
                if (firstListFlags != 0) {
                    if (firstListLoaded != 0) {
                        dirtyFlags |= 64L;
                    }
                    else {
                        dirtyFlags |= 32L;
                    }
                }
            }
            else {
                firstListLoaded = 0;
            }
        }
        else {
            // When neither list is dirty, both loaded values stay 0 and no view is touched below.
            secondList__items = null;
            firstListLoaded = 0;
            secondListLoaded = 0;
        }
        int firstListHasItems;
        // A list counts as having items only when it was read in this pass (bit 0x40) and its size
        // is above 0. For example, an empty shortcutsAvailable list gives loaded 1 but hasItems 0,
        // so the first list is hidden.
        if ((dirtyFlags & 0x40L) != 0x0L && (firstList__items != null ? firstList__items.size() : 0) > 0) {
            firstListHasItems = 1;
        }
        else {
            firstListHasItems = 0;
        }
        // Applies the same test to the second list using bit 0x400. The variable starts at 1 and
        // is cleared here when the list is absent or empty.
        if ((dirtyFlags & 0x400L) == 0x0L || (secondList__items != null ? secondList__items.size() : 0) <= 0) {
            secondListHasItems = 0;
        }
        long firstListDirty = dirtyFlags & 0x1AL;
        int firstListVisibility;
        if (firstListDirty != 0x0L) {
            if (firstListLoaded == 0) {
                firstListHasItems = 0;
            }
            if (firstListDirty != 0x0L) {
                if (firstListHasItems != 0) {
                    dirtyFlags |= 4096L;
                }
                else {
                    dirtyFlags |= 2048L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE. The list and its title share one value, so the
            // title hides together with its list.
            if (firstListHasItems == 0) {
                firstListVisibility = 8;
            }
            else {
                firstListVisibility = 0;
            }
        }
        else {
            firstListVisibility = 0;
        }
        // Second-list visibility starts at VISIBLE (0) and switches to GONE only when that list is
        // dirty and its value is empty or null.
        long secondListDirty = dirtyFlags & 0x19L;
        if (secondListDirty != 0x0L) {
            if (secondListLoaded == 0) {
                secondListHasItems = 0;
            }
            if (secondListDirty != 0x0L) {
                if (secondListHasItems != 0) {
                    dirtyFlags |= 256L;
                }
                else {
                    dirtyFlags |= 128L;
                }
            }
            if (secondListHasItems == 0) {
                secondListVisibility = 8;
            }
        }
        // Views are updated only for a list whose mask is dirty. With dirty bit 0x1 alone, only
        // secondList and secondTitle change.
        if ((dirtyFlags & 0x1AL) != 0x0L) {
            this.firstList.setVisibility(firstListVisibility);
            this.firstTitle.setVisibility(firstListVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            this.secondList.setVisibility(secondListVisibility);
            this.secondTitle.setVisibility(secondListVisibility);
        }
    }

    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object object) {
        // localFieldId is the slot number given to updateLiveDataRegistration in catch_, and only
        // fieldId 0 marks anything dirty.
        boolean changed = false;
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        // Slot 1 is shortcutsAvailable; bit 0x2 reruns the first-list branch on
                        // the next pass.
                        this.dirtyFlags |= 0x2;
                        changed = true;
                    }
                }
                return changed;
            }
            case 0: {
                final androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                // Slot 0 is shortcutsSelected; the helper sets bit 0x1.
                return this.onFieldZeroChanged(fieldId);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Replaces the flags with 0x10 instead of ORing it in. 0x10 lies in both list masks,
            // so all four views are refreshed.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    /**
     * Returns true only for fieldId 0, after setting bit 0x1, which gates the second list through
     * mask 0x19.
     */
    public final boolean onFieldZeroChanged(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1;
                return true;
            }
        }
        return false;
    }
}
