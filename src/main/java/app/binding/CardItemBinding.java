/*
 * Binds a card with two buttons to a PeriodViewModel. The first button's checked state follows the
 * view model's showAdvanced LiveData and the second follows showDetails, and both buttons get
 * listeners built around one shared SettingsCheckListener. Changes are kept as bits in
 * mDirtyFlags: LiveData callbacks arrive through for_, while setViewModel and invalidateAll set
 * their own bits and request a rebind. executeBindings later takes and clears the bits under the
 * object lock and touches only the views whose bits were set. The constructor ends with
 * invalidateAll, whose bit 0x10 is in every mask, so the first pass refreshes every view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.devices.PeriodViewModel;
import hu.selronia.tibowa.R;
import adapters.ViewBindingAdapters;

public final class CardItemBinding extends CardButtonsBinding {
    /**
     * Maps the divider's view id to slot 3 of the array that mapBindings fills; slots 0 to 2 hold
     * the card and the two buttons handed to the base constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily on the first pass that has a non-null view model, then reused; later passes
     * only replace its viewModel field.
     */
    public SettingsCheckListener cardModel;
    /**
     * Built in the constructor with this binding and ids 0 and 1, and passed along with the shared
     * listener host to the first and second button respectively.
     */
    public final FlagNotifier mboundView1;
    public final FlagNotifier mboundView2;
    /**
     * Pending-change bits: 0x1 means showDetails changed, 0x2 means showAdvanced changed, 0x8
     * means a new view model was set and 0x10 means a full refresh from invalidateAll. Every read
     * and write of these bits happens under this object's lock.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.period_card_divider_third, 3);
    }

    /**
     * Works in two phases: it first reads LiveData values and prepares the listener host for the
     * bits that are set, then it writes to the views. Example: only showAdvanced changed, so the
     * flags are 0x2. 0x2 & 27 is non-zero, so the block is entered; the 0x19 block is skipped, the
     * 0x1a block reads showAdvanced, the 0x18 block is skipped, and only firstButton's checked
     * state is set.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a change that lands during this
        // pass sets a fresh bit for a later pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PeriodViewModel viewModelVal = this.mViewModel;
        SettingsCheckListener toggleHostObj = null;
        androidx.lifecycle.MutableLiveData showAdvancedData = null;
        androidx.lifecycle.MutableLiveData showDetailsData = null;
        boolean androidDatabindingInverseBindingListenerGetValue1 = false;
        boolean androidDatabindingInverseBindingListenerGetValue = false;
        boolean showDetailsVal = false;
        boolean showAdvancedVal = false;

        // 27 is 0x1B, the union of every bit this method reacts to (0x1, 0x2, 0x8 and 0x10); when
        // none of them is set, no value is read.
        if ((dirtyFlags & 27L) != 0) {

            // 0x19 covers a showDetails change, a new view model or a full refresh; any of these
            // means the showDetails source or its value may have changed.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModelVal != null) {
                    // read app.devices.PeriodViewModel.showDetails
                    showDetailsData = viewModelVal.showDetails;
                }
                // Registers the LiveData as local field 0, so its changes come back through for_
                // with localFieldId 0 and set bit 0x1. The call is made even when the view model
                // is null, in which case null is passed.
                updateLiveDataRegistration(0, showDetailsData);

                // safeUnbox turns a null Boolean into false, so an unset LiveData value leaves the
                // second button unchecked.
                if (showDetailsData != null) {
                    // read app.devices.PeriodViewModel.showDetails.getValue()
                    androidDatabindingInverseBindingListenerGetValue = safeUnbox((Boolean) showDetailsData.getValue());
                }
            }
            // 0x1a covers a showAdvanced change, a new view model or a full refresh. The
            // registration uses local field 1, matching case 1 in for_.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModelVal != null) {
                    showAdvancedData = viewModelVal.showAdvanced;
                }
                updateLiveDataRegistration(1, showAdvancedData);

                if (showAdvancedData != null) {
                    // read app.devices.PeriodViewModel.showAdvanced.getValue()
                    androidDatabindingInverseBindingListenerGetValue1 = safeUnbox((Boolean) showAdvancedData.getValue());
                }
            }

            // 0x18 covers a new view model or a full refresh. With a null view model,
            // toggleHostObj stays null and setListeners receives null as the host.
            if ((dirtyFlags & 0x18L) != 0) {
                if (viewModelVal != null) {
                    if (this.cardModel == null) {
                        this.cardModel = new SettingsCheckListener();
                    }
                    this.cardModel.viewModel = viewModelVal;
                    toggleHostObj = this.cardModel;
                }
            }
            showDetailsVal = androidDatabindingInverseBindingListenerGetValue;
            showAdvancedVal = androidDatabindingInverseBindingListenerGetValue1;
        }
        // firstButton reflects showAdvanced and secondButton reflects showDetails. Each button is
        // written only under the same mask that guarded its read.
        if ((dirtyFlags & 0x1aL) != 0) {
            ViewBindingAdapters.setChecked(this.firstButton, showAdvancedVal);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            ViewBindingAdapters.setListeners(this.firstButton, toggleHostObj, this.mboundView1);
            ViewBindingAdapters.setListeners(this.secondButton, toggleHostObj, this.mboundView2);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapters.setChecked(this.secondButton, showDetailsVal);
        }
    }

    /**
     * Handles local field 0 (showDetails): only fieldId 0 sets bit 0x1 and returns true; any other
     * fieldId is ignored and reported as unhandled.
     */
    public final boolean onFieldChanged(int j) {
        if (j == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes a change from a registered LiveData by its local field id. Id 0 goes through
     * onFieldChanged, id 1 sets bit 0x2 directly when fieldId is 0, and any other id returns
     * false. The result reports whether the change was recorded.
     */
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        boolean fieldHandled = false;
        switch (localFieldId) {
            case 0: {
                androidx.lifecycle.MutableLiveData showDetails = (androidx.lifecycle.MutableLiveData) object;
                fieldHandled = onFieldChanged(fieldId);
                break;
            }
            case 1: {
                androidx.lifecycle.MutableLiveData showAdvanced = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0x2L;
                        fieldHandled = true;
                    }
                }
                break;
            }
        }
        return fieldHandled;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Replaces the bits with 0x10 rather than ORing them in. Because 0x10 is in every mask in
     * executeBindings, the next pass refreshes all views.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Stores the model before setting bit 0x8, so the pass scheduled by requestRebind sees the new
     * model. Observers of property id 22 are notified before the rebind is requested.
     */
    @Override
    public final void setViewModel(@Nullable PeriodViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }

    /**
     * Asks mapBindings for a 4-slot view array using the id map above, then delegates to the
     * private constructor.
     */
    public CardItemBinding(@NonNull View root) {
        this(root, mapBindings(root, 4, null, sViewsWithIds));
    }

    // The views are looked up once and handed to the base constructor.
    private CardItemBinding(@NonNull View root, Object[] bindings) {
        super(null, root,
                (MaterialCardView) bindings[0],
                (MaterialButton) bindings[1],
                (MaterialButton) bindings[2]);

        // Starts at -1 (all bits set); invalidateAll just below overwrites this with 0x10.
        mDirtyFlags = -1L;
        this.mboundView1 = new FlagNotifier(this, 0);
        this.mboundView2 = new FlagNotifier(this, 1);

        this.cardView.setTag(null);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
