/*
 * Binds a card layout to a PeriodViewModel and a DeviceConnection, keeping seven views in step
 * with three observed LiveData fields. The setters and the LiveData change callbacks OR bits into
 * dirtyFlags under the instance lock and request a rebind. catch_ then takes and clears those
 * flags and recomputes only the views whose inputs changed. Title and subtitle text come from two
 * LiveData values. Card and icon visibility combine a DndEntity's enabled, primary and secondary
 * state with config.isConnected(). The constructor ends by calling static_, which marks everything
 * dirty so the first pass writes every view.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import alerts.DeviceConnection;
import app.devices.PeriodViewModel;
import hu.selronia.tibowa.db.DndEntity;

/**
 * Holds the looked-up views plus the two bound inputs; every view update happens in catch_, driven
 * by the bits accumulated in dirtyFlags.
 */
public final class CardItemBinding4 extends ViewDataBinding {
    /**
     * Only used by hasPendingBindings as the "nothing pending" value.
     */
    public static final int NO_FLAGS;
    
    static {
        NO_FLAGS = 0;
    }
    
    public final AppCompatImageView actionIcon;
    public final MaterialButton actionButton;
    /**
     * Public and assignable directly, but only setConfig sets bit 0x8, so a direct assignment
     * alone does not trigger a recompute.
     */
    public DeviceConnection config;
    public final MaterialCardView cardView;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final AppCompatImageView leadingIcon;
    public final AppCompatImageView trailingIcon;
    /**
     * Written under the instance lock by the callbacks, setters and static_, and read and cleared
     * under it in catch_.
     */
    public long dirtyFlags;
    
    public PeriodViewModel viewModel;
    
    public CardItemBinding4(final View view) {
        // The count 3 matches the three local ids 0 to 2 that catch_ registers and for_
        // dispatches.
        super(view, 3, null);
        // All bits set here are immediately replaced by static_ at the end of the constructor.
        this.dirtyFlags = -1L;
        // Seven views are looked up from the inflated layout; the indices below must match the
        // order used by mapBindings for this layout, with index 0 being the root card.
        Object[] mBindings = ViewDataBinding.mapBindings(view, 7, null, null);
        MaterialTextView titleView = (MaterialTextView)mBindings[5];
        MaterialButton actionButton = (MaterialButton)mBindings[6];
        MaterialCardView cardView = (MaterialCardView)mBindings[0];
        AppCompatImageView leadingIcon = (AppCompatImageView)mBindings[2];
        AppCompatImageView trailingIcon = (AppCompatImageView)mBindings[3];
        AppCompatImageView actionIcon = (AppCompatImageView)mBindings[4];
        MaterialTextView subtitleView = (MaterialTextView)mBindings[1];
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.cardView = cardView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.actionIcon = actionIcon;
        this.subtitleView = subtitleView;
        // Clears the tags that mapBindings used to locate each view.
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.cardView.setTag(null);
        this.leadingIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.actionIcon.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(view);
        this.static_();
    }
    
    // Bits 0x1-0x4 mark changed LiveData fields, 0x8 the config, 0x10 the view model,
    // 0x20 a full rebind; higher bits record which branches the evaluation took.
    @Override
    public final void catch_() {
        long dirtyFlags;
        // Taking and zeroing the flags inside the lock means a change arriving mid-evaluation sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceConnection config = this.config;
        PeriodViewModel viewModel = this.viewModel;
        DndEntity entity = null;
        MutableLiveData entityData = null;
        String subtitle;
        int hasSubtitle;
        int hasEntity;
        String title;
        if((0x3fL & dirtyFlags) != 0L) {
            // Mask 0x31 is loadingState, the view model and a full rebind; the title does not
            // depend on config.
            if((dirtyFlags & 0x31L) != 0L) {
                MutableLiveData titleData;
                if(viewModel != null) {
                    titleData = viewModel.loadingState;
                }
                else {
                    titleData = null;
                }
                // Registers loadingState as local id 0, so its changes come back through for_ as
                // bit 0x1; a null model passes null here.
                updateLiveDataRegistration(0, titleData);
                if(titleData != null) {
                    title = (String)titleData.getValue();
                }
                else {
                    title = null;
                }
            }
            else {
                title = null;
            }
            // Mask 0x3a includes the config bit because card visibility, computed from the
            // subtitle, also needs the connection state.
            long subtitleDirty = dirtyFlags & 0x3aL;
            if(subtitleDirty != 0L) {
                MutableLiveData subtitleData;
                if(viewModel != null) {
                    subtitleData = viewModel.showChart;
                }
                else {
                    subtitleData = null;
                }
                updateLiveDataRegistration(1, subtitleData);
                if(subtitleData != null) {
                    subtitle = (String)subtitleData.getValue();
                }
                else {
                    subtitle = null;
                }
                if(subtitle != null) {
                    hasSubtitle = 1;
                }
                else {
                    hasSubtitle = 0;
                }
                if(subtitleDirty != 0L) {
                    if(hasSubtitle != 0) {
                        // The non-null branch bit is what later allows the emptiness check to run;
                        // a null subtitle records the other bit and stays "not shown".
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            }
            else {
                subtitle = null;
                hasSubtitle = 0;
            }
            // Mask 0x3c covers errorState, config, the view model and a full rebind, which are
            // everything the icon and title visibility depend on.
            long entityDirty = dirtyFlags & 0x3cL;
            if(entityDirty != 0L) {
                if(viewModel != null) {
                    entityData = viewModel.errorState;
                }
                else {
                    entityData = null;
                }
                updateLiveDataRegistration(2, entityData);
                if(entityData != null) {
                    entity = (DndEntity)entityData.getValue();
                }
                if(entity != null) {
                    hasEntity = 1;
                }
                else {
                    hasEntity = 0;
                }
                if(entityDirty != 0L) {
                    // 142739456 is 0x8820800, which carries 0x20000, 0x800 and 0x8000000. These
                    // later gate the connection read, the enabled read and the action-icon branch.
                    // The other value sets none of those, so without an entity, connected and
                    // enabled stay false.
                    dirtyFlags |= hasEntity != 0 ? 142739456L : 71369728L;
                }
            }
            else {
                entity = null;
                hasEntity = 0;
            }
        }
        else {
            entity = null;
            title = null;
            subtitle = null;
            hasEntity = 0;
            hasSubtitle = 0;
        }
        boolean connected;
        // The connection state is fetched here only when an entity exists.
        if((dirtyFlags & 0x20000L) != 0L && config != null) {
            connected = config.isConnected();
        }
        else {
            connected = false;
        }
        boolean subtitleNotEmpty;
        if((dirtyFlags & 0x2000000000L) != 0L) {
            subtitleNotEmpty = !(subtitle != null ? subtitle.isEmpty() : false);
        }
        else {
            subtitleNotEmpty = false;
        }
        boolean enabled;
        // Re-reads errorState when the entity branch bits are set, reusing entityData when the
        // earlier block already fetched it.
        if((dirtyFlags & 0x8800800L) != 0L) {
            if(viewModel != null) {
                entityData = viewModel.errorState;
            }
            updateLiveDataRegistration(2, entityData);
            if(entityData != null) {
                entity = (DndEntity)entityData.getValue();
            }
            if(entity != null) {
                enabled = entity.isEnabled();
            }
            else {
                enabled = false;
            }
            // For a disabled entity, 0x4000 enables the primary-set check below and 0x400000000
            // enables the secondary-set check.
            if((dirtyFlags & 0x800L) != 0L) {
                if(enabled) {
                    dirtyFlags |= 0x8000L;
                }
                else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x8000000L) != 0L) {
                if(enabled) {
                    dirtyFlags |= 0x800000000L;
                }
                else {
                    dirtyFlags |= 0x400000000L;
                }
            }
        }
        else {
            enabled = false;
        }
        long entityDirty = dirtyFlags & 0x3cL;
        boolean showEnabledIcon;
        int titleVisibility;
        if(entityDirty != 0L) {
            boolean showTitle;
            if(hasEntity != 0) {
                showTitle = connected;
            }
            else {
                showTitle = false;
            }
            if(hasEntity != 0) {
                showEnabledIcon = enabled;
            }
            else {
                showEnabledIcon = false;
            }
            if(entityDirty != 0L) {
                dirtyFlags |= showTitle ? 33554432L : 16777216L;
            }
            if((dirtyFlags & 0x3cL) != 0L) {
                // 0x80000000 for a shown enabled icon is one of the bits that triggers the
                // connection re-read further down.
                dirtyFlags |= showEnabledIcon ? 2147483648L : 1073741824L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE. Title and action button show only when an
            // entity exists and the device is connected.
            titleVisibility = showTitle ? 0 : 8;
        }
        else {
            titleVisibility = 0;
            showEnabledIcon = false;
        }
        long subtitleDirty = dirtyFlags & 0x3aL;
        if(subtitleDirty != 0L) {
            // A null subtitle forces the not-empty result to false even though the branch above
            // left it unset.
            if(hasSubtitle == 0) {
                subtitleNotEmpty = false;
            }
            if(subtitleDirty != 0L) {
                // 512 is 0x200, which also triggers the connection re-read so card visibility can
                // use it without an entity.
                dirtyFlags |= subtitleNotEmpty ? 512L : 256L;
            }
        }
        else {
            subtitleNotEmpty = false;
        }
        boolean showActionIcon;
        boolean showTrailingIcon;
        // Only reached for a disabled entity: the trailing icon is then shown when no primary is
        // set.
        if((dirtyFlags & 0x4000L) != 0L) {
            boolean primarySet;
            if(entity != null) {
                primarySet = entity.isPrimarySet();
                showActionIcon = true;
            }
            else {
                showActionIcon = true;
                primarySet = false;
            }
            showTrailingIcon = !primarySet;
        }
        else {
            showActionIcon = true;
            showTrailingIcon = false;
        }
        // For a disabled entity, records whether no secondary is set, which decides the action
        // icon below.
        boolean secondaryUnset = (dirtyFlags & 0x400000000L) != 0L ? !(entity != null ? entity.isSecondarySet() : false) : false;
        // Re-reads the connection because the earlier read only ran when an entity existed, while
        // the card depends on it regardless.
        if((dirtyFlags & 0x80000200L) != 0L && config != null) {
            connected = config.isConnected();
        }
        long cardDirty = dirtyFlags & 0x3aL;
        int cardVisibility;
        if(cardDirty != 0L) {
            boolean showCard;
            // The card shows only for a non-null, non-empty subtitle while connected. For example,
            // subtitle "" gives subtitleNotEmpty false, so the card is GONE.
            if(subtitleNotEmpty) {
                showCard = connected;
            }
            else {
                showCard = false;
            }
            if(cardDirty != 0L) {
                dirtyFlags |= showCard ? 8192L : 4096L;
            }
            if(!showCard) {
                cardVisibility = 8;
            }
            else {
                cardVisibility = 0;
            }
        }
        else {
            cardVisibility = 0;
        }
        // An enabled entity always shows the trailing icon, whatever its primary state.
        if((dirtyFlags & 0x800L) != 0L) {
            if(enabled) {
                showTrailingIcon = true;
            }
        }
        else {
            showTrailingIcon = false;
        }
        long leadingDirty = dirtyFlags & 0x3cL;
        int leadingVisibility;
        if(leadingDirty != 0L) {
            boolean showLeading;
            // Leading icon needs an entity that is enabled and a live connection.
            if(showEnabledIcon) {
                showLeading = connected;
            }
            else {
                showLeading = false;
            }
            if(leadingDirty != 0L) {
                dirtyFlags |= showLeading ? 128L : 64L;
            }
            leadingVisibility = showLeading ? 0 : 8;
        }
        else {
            leadingVisibility = 0;
        }
        // An enabled entity keeps the action icon; a disabled one shows it only when no secondary
        // is set; no entity hides it.
        if((dirtyFlags & 0x8000000L) != 0L) {
            if(!enabled) {
                showActionIcon = secondaryUnset;
            }
        }
        else {
            showActionIcon = false;
        }
        long iconDirty = dirtyFlags & 0x3cL;
        if(iconDirty != 0L) {
            if(hasEntity == 0) {
                showTrailingIcon = false;
            }
            if(hasEntity == 0) {
                showActionIcon = false;
            }
            if(iconDirty != 0L) {
                // 524288 is 0x80000 and 536870912 is 0x20000000; either triggers one more
                // connection read just below.
                dirtyFlags |= showTrailingIcon ? 524288L : 262144L;
            }
            if((dirtyFlags & 0x3cL) != 0L) {
                dirtyFlags |= showActionIcon ? 536870912L : 268435456L;
            }
        }
        else {
            showActionIcon = false;
            showTrailingIcon = false;
        }
        if((0x20080000L & dirtyFlags) != 0L && config != null) {
            connected = config.isConnected();
        }
        long visibilityDirty = dirtyFlags & 0x3cL;
        int trailingVisibility;
        int actionVisibility;
        if(visibilityDirty != 0L) {
            boolean trailingShown;
            if(showTrailingIcon) {
                trailingShown = connected;
            }
            else {
                trailingShown = false;
            }
            // connected is reused as the action icon's final result: shown only when the icon is
            // wanted and the device is connected.
            if(!showActionIcon) {
                connected = false;
            }
            if(visibilityDirty != 0L) {
                dirtyFlags |= trailingShown ? 8589934592L : 4294967296L;
            }
            if((dirtyFlags & 0x3cL) != 0L) {
                dirtyFlags |= connected ? 2097152L : 1048576L;
            }
            trailingVisibility = trailingShown ? 0 : 8;
            actionVisibility = connected ? 0 : 8;
        }
        else {
            actionVisibility = 0;
            trailingVisibility = 0;
        }
        // Each view is written only when a bit among its own inputs is set, so unrelated changes
        // leave it untouched.
        if((0x31L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.titleView, title);
        }
        if((dirtyFlags & 0x3cL) != 0L) {
            this.titleView.setVisibility(titleVisibility);
            this.actionButton.setVisibility(titleVisibility);
            this.leadingIcon.setVisibility(leadingVisibility);
            this.trailingIcon.setVisibility(trailingVisibility);
            this.actionIcon.setVisibility(actionVisibility);
        }
        if((0x3aL & dirtyFlags) != 0L) {
            this.cardView.setVisibility(cardVisibility);
        }
        // Mask 0x32 omits the config bit, since the subtitle text depends only on showChart and
        // the view model.
        if((dirtyFlags & 0x32L) != 0L) {
            TextBindingAdapter.setText(this.subtitleView, subtitle);
        }
    }
    
    /**
     * Only fieldId 0, a change of the whole LiveData value, marks the subtitle inputs dirty; any
     * other id is reported as unhandled.
     */
    public final boolean onShowChartChanged(final int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same pattern as onShowChartChanged, setting bit 0x1 so the title text is recomputed.
     */
    public final boolean onLoadingStateChanged(final int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != NO_FLAGS;
        }
    }
    
    @Override
    public final void static_() {
        synchronized(this) {
            this.dirtyFlags = 32L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object object) {
        if(localFieldId != 0) {
            boolean handled = true;
            if(localFieldId != 1) {
                if(localFieldId != 2) {
                    return false;
                }
                if(fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags |= 4L;
                    }
                }
                else {
                    handled = false;
                }
                return handled;
            }
            return this.onShowChartChanged(fieldId);
        }
        return this.onLoadingStateChanged(fieldId);
    }
    
    /**
     * The field is assigned before the lock is taken. Bit 0x8 reaches masks 0x3a and 0x3c, so card
     * and icon visibility are recomputed but the text is not.
     */
    public final void setConfig(DeviceConnection config) {
        this.config = config;
        synchronized(this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }
    
    /**
     * Bit 0x10 is in every mask, so the next pass re-registers all three LiveData fields against
     * the new model and rewrites every view; a null model clears the registrations.
     */
    public final void setViewModel(PeriodViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(22);
        this.requestRebind();
    }
}
