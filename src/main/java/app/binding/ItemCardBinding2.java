/*
 * Binds a card to the healthText LiveData of a PeriodViewModel item. The string goes into
 * valueText, and the card is shown only when the string is non-null and non-empty. setItem,
 * changes of the observed LiveData and static_ add bits 0x4, 0x1 and 0x8. When any of them is set,
 * catch_ re-registers the LiveData and recomputes both text and visibility. Bits 0x10 to 0x80
 * exist only in catch_'s local copy and mark which branch of the null and empty tests ran.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import app.devices.PeriodViewModel;

public final class ItemCardBinding2 extends CardValueBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362539, 2);
        sViewsWithIds.put(2131362525, 3);
        sViewsWithIds.put(2131362540, 4);
        sViewsWithIds.put(2131362527, 5);
    }
    // dirty flag
    public long mDirtyFlags;

    public ItemCardBinding2(Object bindingComponent, View root, MaterialTextView titleText,
            MaterialCardView cardView, MaterialTextView valueText, MaterialTextView subtitleText) {
        super(bindingComponent, root, titleText, cardView, valueText, subtitleText);
    }
    @Override
    public final void static_() {
        synchronized(this) {
                // Replaces pending bits with 0x8, which lies inside catch_'s 0xd mask, so a full
                // refresh recomputes both text and visibility.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemHealthText((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemHealthText(androidx.lifecycle.MutableLiveData object, int fieldId) {
        switch (fieldId) {
            case 0 :
            {
                synchronized(this) {
                        // Any change of the observed value adds 0x1, and returning true lets the
                        // binding schedule a rebind.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void catch_() {
        long dirtyFlags = 0L;
        androidx.lifecycle.MutableLiveData itemHealthText = null;
        java.lang.String itemHealthTextGetValue = null;
        boolean itemHealthTextGetValueIsEmpty = false;
        boolean itemHealthTextGetValueNonEmpty = false;
        boolean itemHealthTextGetValueNull_nonEmpty = false;
        int itemHealthTextVisibility = View.VISIBLE;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0l;
        }
        app.devices.PeriodViewModel item = this.item;
        if ((dirtyFlags & 0xdl) != 0) {

                if (item != null) {
                    // read item.healthText
                    itemHealthText = item.healthText;
                }
            // Registering slot 0 each pass follows a replaced item or LiveData, and drops the
            // observation when either is null.
            this.updateLiveDataRegistration(0, itemHealthText);


            if (itemHealthText != null) {
                // read item.healthText.value
                itemHealthTextGetValue = (java.lang.String) itemHealthText.getValue();
            }

            // Holds only whether the value is non-null; the empty test comes after.
            itemHealthTextGetValueNull_nonEmpty = (itemHealthTextGetValue) != (null);
            if((dirtyFlags & 0xdl) != 0) {
                if(itemHealthTextGetValueNull_nonEmpty) {
                    dirtyFlags |= 0x20l;
                }
                else {
                    dirtyFlags |= 0x10l;
                }
            }
        }
        // 0x20 is set only when the value is non-null, so isEmpty is never called on null here.
        if ((dirtyFlags & 0x20l) != 0) {
                if (itemHealthTextGetValue != null) {
                    itemHealthTextGetValueIsEmpty = itemHealthTextGetValue.isEmpty();
                } else {
                    itemHealthTextGetValueIsEmpty = false;
                }
            itemHealthTextGetValueNonEmpty = !itemHealthTextGetValueIsEmpty;
        }
        // Worked cases: null gives 0x10, nonEmpty stays false and the card is GONE. "" gives 0x20,
        // isEmpty is true, so GONE. "ok" gives 0x20, nonEmpty is true, so VISIBLE.
        if ((dirtyFlags & 0xdl) != 0) {
                if(!itemHealthTextGetValueNull_nonEmpty) {
                    itemHealthTextGetValueNonEmpty = false;
                }
                if((dirtyFlags & 0xdl) != 0) {
                    dirtyFlags |= itemHealthTextGetValueNonEmpty ? 0x80l : 0x40l;
                }
            // the card is shown only for a non-empty text
            if(!itemHealthTextGetValueNonEmpty) {
                itemHealthTextVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0xdl) != 0) {
            // The text is set even while the card is hidden, so a null value clears valueText.
            this.card.setVisibility(itemHealthTextVisibility);
            TextBindingAdapter.setText(this.valueText, itemHealthTextGetValue);
        }
    }
    @Override
    public final void setItem(PeriodViewModel Item) {
        // Only 0x4 is added; catch_ then reads healthText from the new item and moves the LiveData
        // registration to it.
        this.item = Item;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }
}
