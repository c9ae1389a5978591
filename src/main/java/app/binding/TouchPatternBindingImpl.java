/*
 * Binds a settings form of six cards to the LiveData fields of a SettingsHandlers presenter and to
 * a DeviceConnection, turning their values into enabled states, visibilities, texts and checked
 * states of the views. The constructor locates every view with ViewDataBinding.mapBindings, clears
 * the tags it used and then calls static_, which requests the one-time setup. Later changes arrive
 * through for_, which routes each observed field index to a handler that sets that field's bit, or
 * through setCallbacks; all of these only set bits in dirtyFlags under the instance lock. catch_
 * takes and clears those bits in one step, rereads only the fields whose bits are set and writes
 * only the views that depend on them.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import adapters.ViewBindingAdapters;
import alerts.DeviceConnection;
import hu.selronia.tibowa.ui.touch.TouchImageView;
import navigation.NavigationUtil;
import app.touch.settings.SettingsHandlers;
import adapters.TextBindingAdapter;

/**
 * Binds the touch-pattern settings form to a SettingsHandlers presenter and a DeviceConnection.
 * Each observable presenter field owns one bit of dirtyFlags. Field index k in updateLiveDataRegistration and for_
 * maps to bit 1 << k, so index 0 is bit 0x1 and index 12 is bit 0x1000. Index 13 maps to 0x2000,
 * callbacks to 0x4000, and the initial bind to 0x20000. Bits above 0x20000 are only branch markers
 * set while rebinding.
 */
public final class TouchPatternBindingImpl extends FormWithAppBarBinding {

    /**
     * Maps view ids to slots 48 to 75 of the array that mapBindings fills, so the views found by
     * id get fixed positions; being static, the one map filled by the static block is shared by
     * every instance.
     */
    @NonNull
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    /**
     * The six cards are read from slots 42, 12, 35, 1, 27 and 19 in the constructor, and the
     * initial bind gives each a fixed string tag.
     */
    @NonNull
    public final MaterialCardView flashlightCard;
    @NonNull
    public final MaterialCardView musicCard;
    @NonNull
    public final MaterialCardView muteToggleCard;
    @NonNull
    public final MaterialCardView searchPhoneCard;
    @NonNull
    public final MaterialCardView musicVolumeDownCard;
    @NonNull
    public final MaterialCardView musicVolumeUpCard;
    /**
     * Each listener is built with this binding and its own id from 0 to 4. The initial bind
     * attaches them to saveButton, toggleGroup, notifySwitch, pinButton and darkSwitch
     * respectively, exactly once.
     */
    @NonNull
    public final SettingsToggleListener searchPatternListener = new SettingsToggleListener(this, 0);
    @NonNull
    public final SettingsToggleListener musicPatternListener = new SettingsToggleListener(this, 1);
    @NonNull
    public final SettingsToggleListener musicVolumeUpListener = new SettingsToggleListener(this, 2);
    @NonNull
    public final SettingsToggleListener muteTogglePatternListener = new SettingsToggleListener(this, 3);
    @NonNull
    public final SettingsToggleListener flashlightPatternListener = new SettingsToggleListener(this, 4);
    /**
     * Pending change bits. The start value -1 sets every bit, so hasPendingBindings reports true
     * until the constructor's call to static_ replaces it with 0x20000 alone; the other writes to
     * this field hold the instance lock.
     */
    public long dirtyFlags = -1L;

    static {
        // Each entry pairs a layout view id with a slot; the slots run without gaps from 48 to 75,
        // and the largest one must stay below the array size passed to mapBindings.
        TouchPatternBindingImpl.viewIndexMap.put(2131363243, 48);
        TouchPatternBindingImpl.viewIndexMap.put(2131362043, 49);
        TouchPatternBindingImpl.viewIndexMap.put(2131362193, 50);
        TouchPatternBindingImpl.viewIndexMap.put(2131362191, 51);
        TouchPatternBindingImpl.viewIndexMap.put(2131363583, 52);
        TouchPatternBindingImpl.viewIndexMap.put(2131363629, 53);
        TouchPatternBindingImpl.viewIndexMap.put(2131363620, 54);
        TouchPatternBindingImpl.viewIndexMap.put(2131363624, 55);
        TouchPatternBindingImpl.viewIndexMap.put(2131363621, 56);
        TouchPatternBindingImpl.viewIndexMap.put(2131363623, 57);
        TouchPatternBindingImpl.viewIndexMap.put(2131363622, 58);
        TouchPatternBindingImpl.viewIndexMap.put(2131363395, 59);
        TouchPatternBindingImpl.viewIndexMap.put(2131362461, 60);
        TouchPatternBindingImpl.viewIndexMap.put(2131363594, 61);
        TouchPatternBindingImpl.viewIndexMap.put(2131363592, 62);
        TouchPatternBindingImpl.viewIndexMap.put(2131363591, 63);
        TouchPatternBindingImpl.viewIndexMap.put(2131362463, 64);
        TouchPatternBindingImpl.viewIndexMap.put(2131363609, 65);
        TouchPatternBindingImpl.viewIndexMap.put(2131362314, 66);
        TouchPatternBindingImpl.viewIndexMap.put(2131362466, 67);
        TouchPatternBindingImpl.viewIndexMap.put(2131362322, 68);
        TouchPatternBindingImpl.viewIndexMap.put(2131362465, 69);
        TouchPatternBindingImpl.viewIndexMap.put(2131362321, 70);
        TouchPatternBindingImpl.viewIndexMap.put(2131362464, 71);
        TouchPatternBindingImpl.viewIndexMap.put(2131363616, 72);
        TouchPatternBindingImpl.viewIndexMap.put(2131362315, 73);
        TouchPatternBindingImpl.viewIndexMap.put(2131362462, 74);
        TouchPatternBindingImpl.viewIndexMap.put(2131362311, 75);
    }

    /**
     * Builds the slot array from the inflated root view and passes it to the private constructor,
     * which does the actual wiring.
     */
    public TouchPatternBindingImpl(@NonNull final View root) {
        // 76 is the size of the slot array, one more than the highest slot 75 used in
        // viewIndexMap; slots 0 to 47 are filled from the layout's binding tags and the rest
        // through viewIndexMap.
        this(root, ViewDataBinding.mapBindings(root, 76, null, TouchPatternBindingImpl.viewIndexMap));
    }

    /**
     * Casts each slot to the view type the superclass field expects, so a slot that holds a
     * different view type fails here with a ClassCastException rather than later during a rebind.
     */
    private TouchPatternBindingImpl(final View root, final Object[] bindings) {
        super(null, root, (AppBarLayout) bindings[49], (CoordinatorLayout) bindings[0], (MaterialDivider) bindings[10],
                (View) bindings[48], (NestedScrollView) bindings[59], (MaterialButton) bindings[11],
                (AppCompatImageView) bindings[2], (TextInputEditText) bindings[8], (MaterialButton) bindings[63],
                (MaterialButton) bindings[62], (MaterialButtonToggleGroup) bindings[6], (MaterialButton) bindings[61],
                (TextInputLayout) bindings[7], (AppCompatImageView) bindings[5], (MaterialTextView) bindings[4],
                (MaterialSwitch) bindings[9], (MaterialTextView) bindings[3], (MaterialButton) bindings[45],
                (MaterialButton) bindings[47], (AppCompatImageView) bindings[43], (TouchImageView) bindings[46],
                (MaterialTextView) bindings[44], (MaterialButton) bindings[18], (MaterialButton) bindings[17],
                (AppCompatImageView) bindings[13], (MaterialSwitch) bindings[15], (TextInputEditText) bindings[65],
                (TextInputLayout) bindings[16], (MaterialTextView) bindings[14], (MaterialButton) bindings[39],
                (MaterialButton) bindings[41], (AppCompatImageView) bindings[36], (TouchImageView) bindings[40],
                (TextInputEditText) bindings[72], (TextInputLayout) bindings[38], (MaterialTextView) bindings[37],
                (MaterialButton) bindings[54], (MaterialButton) bindings[56], (TouchImageView) bindings[58],
                (LinearProgressIndicator) bindings[57], (MaterialTextView) bindings[55],
                (MaterialCardView) bindings[53], (MaterialButton) bindings[32], (MaterialButton) bindings[34],
                (AppCompatImageView) bindings[28], (TouchImageView) bindings[33], (TextInputLayout) bindings[30],
                (MaterialTextView) bindings[29], (TextInputEditText) bindings[31], (MaterialButton) bindings[24],
                (MaterialButton) bindings[26], (AppCompatImageView) bindings[20], (TouchImageView) bindings[25],
                (TextInputLayout) bindings[22], (MaterialTextView) bindings[21], (TextInputEditText) bindings[23]);
        // Clearing each mapped view's tag frees it after mapBindings has used it; the six cards
        // and four of the buttons get new string tags only on the initial bind in catch_.
        this.coordinator.setTag(null);
        this.divider.setTag(null);
        this.searchPhoneCard = (MaterialCardView) bindings[1];
        this.searchPhoneCard.setTag(null);
        this.musicCard = (MaterialCardView) bindings[12];
        this.musicCard.setTag(null);
        this.musicVolumeUpCard = (MaterialCardView) bindings[19];
        this.musicVolumeUpCard.setTag(null);
        this.musicVolumeDownCard = (MaterialCardView) bindings[27];
        this.musicVolumeDownCard.setTag(null);
        this.muteToggleCard = (MaterialCardView) bindings[35];
        this.muteToggleCard.setTag(null);
        this.flashlightCard = (MaterialCardView) bindings[42];
        this.flashlightCard.setTag(null);
        this.saveButton.setTag(null);
        this.avatarImage.setTag(null);
        this.nameInput.setTag(null);
        this.toggleGroup.setTag(null);
        this.emailLayout.setTag(null);
        this.infoIcon.setTag(null);
        this.titleText.setTag(null);
        this.notifySwitch.setTag(null);
        this.subtitleText.setTag(null);
        this.editButton.setTag(null);
        this.shareButton.setTag(null);
        this.closeIcon.setTag(null);
        this.touchImage.setTag(null);
        this.hintText.setTag(null);
        this.pinButton.setTag(null);
        this.unpinButton.setTag(null);
        this.helpIcon.setTag(null);
        this.darkSwitch.setTag(null);
        this.surnameLayout.setTag(null);
        this.noteText.setTag(null);
        this.prevButton.setTag(null);
        this.nextButton.setTag(null);
        this.menuIcon.setTag(null);
        this.zoomImage.setTag(null);
        this.phoneLayout.setTag(null);
        this.statusText.setTag(null);
        this.moreButton.setTag(null);
        this.sortButton.setTag(null);
        this.flagIcon.setTag(null);
        this.photoImage.setTag(null);
        this.addressLayout.setTag(null);
        this.errorText.setTag(null);
        this.addressInput.setTag(null);
        this.startButton.setTag(null);
        this.stopButton.setTag(null);
        this.refreshIcon.setTag(null);
        this.thumbImage.setTag(null);
        this.codeLayout.setTag(null);
        this.codeHint.setTag(null);
        this.codeInput.setTag(null);
        // setRootTag must run before static_, because static_ requests a rebind that reads the views
        // registered here.
        this.setRootTag(root);
        this.static_();
    }

    /**
     * Applies pending changes in three phases: compute values for the dirty fields, settle the
     * derived visibilities that depend on more than one field, then write views group by group.
     * Branch markers above 0x20000 are ORed only into the local dirtyFlags copy, so they last for
     * this pass alone and never reach the field or hasPendingBindings.
     */
    @Override
    public final void catch_() {
        long dirtyFlags;
        // Reading and clearing under the lock in one step means a change that lands while views
        // are being written sets a fresh bit in the field and is kept for a later pass instead of
        // being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DeviceConnection callbacks = this.callbacks;
        final SettingsHandlers presenter = this.presenter;
        // 0x24000 is the callbacks bit plus the initial-bind bit, so the two volume cards get a
        // visibility on the first pass and again each time setCallbacks runs. With no connection
        // set, hideVolumeCards is false and the cards stay visible.
        final long callbacksDirty = dirtyFlags & 0x24000L;
        int cardVisibility;
        if (callbacksDirty != 0x0L) {
            boolean hideVolumeCards;
            if (callbacks != null) {
                hideVolumeCards = callbacks.hidesVolumeCards();
            }
            else {
                hideVolumeCards = false;
            }
            if (callbacksDirty != 0x0L) {
                if (hideVolumeCards) {
                    dirtyFlags |= 0x200000000L;
                }
                else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if (hideVolumeCards) {
                // 8 and 0 are View.GONE and View.VISIBLE. Example: hidesVolumeCards() returning
                // true gives cardVisibility 8, and at the end of the pass both volume cards are
                // removed from the layout.
                cardVisibility = 8;
            }
            else {
                cardVisibility = 0;
            }
        }
        else {
            cardVisibility = 0;
        }
        Boolean musicOption;
        boolean hasMusicPattern;
        boolean musicOptionChecked;
        int volumeDownButtonVisibility;
        int volumeUpButtonVisibility;
        String volumeDownText;
        int searchPhoneCheckedId;
        int muteButtonVisibility;
        int flashlightPatternVisibility;
        String musicButtonText;
        boolean mutePatternMissing;
        boolean hasMusicOption;
        String volumeUpText;
        boolean volumeUpPatternMissing;
        boolean searchPhoneNotNone;
        boolean flashlightPatternSet;
        boolean volumeDownPatternMissing;
        String searchPhoneSelection;
        String searchPhoneText;
        boolean flashlightPatternMissing;
        boolean searchPhoneSwitchChecked;
        int flashlightButtonVisibility;
        boolean searchPhoneEnabled;
        String searchPhoneButtonText;
        androidx.lifecycle.MutableLiveData musicOptionData;
        boolean musicEnabled;
        int mutePatternVisibility;
        boolean mutePatternSet;
        int volumeDownPatternVisibility;
        boolean volumeDownPatternSet;
        int volumeUpPatternVisibility;
        boolean volumeUpPatternSet;
        // 0x33fff covers the fourteen field bits 0x1 to 0x2000 plus 0x10000 and 0x20000, so the
        // initial bind alone enters this block and reads every presenter field. Each inner mask
        // has the form 0x30000 plus one field bit, so a field is reread when its own bit, 0x10000
        // or 0x20000 is set.
        if ((dirtyFlags & 0x33fffL) != 0x0L) {
            final long searchPhoneEnabledDirty = dirtyFlags & 0x30001L;
            if (searchPhoneEnabledDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData searchPhoneEnabledData;
                if (presenter != null) {
                    searchPhoneEnabledData = presenter.searchPhoneEnabled;
                }
                else {
                    searchPhoneEnabledData = null;
                }
                // updateLiveDataRegistration registers this binding as an observer of field index 0. A later change
                // comes back through for_(0, ...) and sets bit 0x1. A null data object unregisters
                // the field.
                this.updateLiveDataRegistration(0, searchPhoneEnabledData);
                // A null holder or a null Boolean unboxes to false through ViewDataBinding.safeUnbox. A disabled
                // feature and an unset value therefore look the same here.
                searchPhoneEnabled = ViewDataBinding.safeUnbox(searchPhoneEnabledData != null ? (Boolean) searchPhoneEnabledData.getValue() : null);
                if (searchPhoneEnabledDirty != 0x0L) {
                    if (searchPhoneEnabled) {
                        dirtyFlags |= 0x2000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
                // The save button's label is one of two string resources picked by the enabled
                // state, looked up through saveButton, the same view that receives the text at the
                // end of the pass.
                final Resources resources = this.saveButton.getResources();
                if (searchPhoneEnabled) {
                    searchPhoneButtonText = resources.getString(2132017869);
                }
                else {
                    searchPhoneButtonText = resources.getString(2132017860);
                }
            }
            else {
                searchPhoneEnabled = false;
                searchPhoneButtonText = null;
            }
            if ((dirtyFlags & 0x30002L) != 0x0L) {
                androidx.lifecycle.MutableLiveData checkedIdData;
                if (presenter != null) {
                    checkedIdData = presenter.searchPhoneCheckedId;
                }
                else {
                    checkedIdData = null;
                }
                // Field index 1 supplies the id of the checked button of toggleGroup; a change to
                // it sets bit 0x2 and rereads only this field.
                this.updateLiveDataRegistration(1, checkedIdData);
                // A null Integer becomes 0 through ViewDataBinding.safeUnbox, and 0 is passed on as the checked
                // button id.
                searchPhoneCheckedId = ViewDataBinding.safeUnbox(checkedIdData != null ? (Integer) checkedIdData.getValue() : null);
            }
            else {
                searchPhoneCheckedId = 0;
            }
            // The flashlight pattern drives two opposite sets of views: while it is null the edit
            // button is shown, and once it holds any string, even an empty one, the share button
            // and touch image are shown instead. Example: a value of "x" gives
            // flashlightPatternSet true, so flashlightPatternVisibility is 0 and
            // flashlightButtonVisibility is 8.
            final long flashlightDirty = dirtyFlags & 0x30004L;
            if (flashlightDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData flashlightData;
                if (presenter != null) {
                    flashlightData = presenter.flashlightPattern;
                }
                else {
                    flashlightData = null;
                }
                this.updateLiveDataRegistration(2, flashlightData);
                String flashlightPattern;
                if (flashlightData != null) {
                    flashlightPattern = (String) flashlightData.getValue();
                }
                else {
                    flashlightPattern = null;
                }
                flashlightPatternSet = flashlightPattern != null;
                flashlightPatternMissing = flashlightPattern == null;
                if (flashlightDirty != 0x0L) {
                    if (flashlightPatternSet) {
                        dirtyFlags |= 0x8000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000L;
                    }
                }
                if ((dirtyFlags & 0x30004L) != 0x0L) {
                    if (flashlightPatternMissing) {
                        dirtyFlags |= 0x20000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if (flashlightPatternSet) {
                    flashlightPatternVisibility = 0;
                }
                else {
                    flashlightPatternVisibility = 8;
                }
                if (flashlightPatternMissing) {
                    flashlightButtonVisibility = 0;
                }
                else {
                    flashlightButtonVisibility = 8;
                }
            }
            else {
                flashlightPatternMissing = false;
                flashlightPatternSet = false;
                flashlightPatternVisibility = 0;
                flashlightButtonVisibility = 0;
            }
            // The selection is only compared against fixed strings; its value is kept for the
            // DEFAULT test further down.
            final long selectionDirty = dirtyFlags & 0x30008L;
            if (selectionDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData selectionData;
                if (presenter != null) {
                    selectionData = presenter.searchPhoneSelection;
                }
                else {
                    selectionData = null;
                }
                this.updateLiveDataRegistration(3, selectionData);
                if (selectionData != null) {
                    searchPhoneSelection = (String) selectionData.getValue();
                }
                else {
                    searchPhoneSelection = null;
                }
                // "NONE".equals accepts a null argument, so a null selection counts as not NONE;
                // the marker 0x8000000 set just below is what later allows the DEFAULT test to
                // run.
                searchPhoneNotNone = !"NONE".equals(searchPhoneSelection);
                if (selectionDirty != 0x0L) {
                    if (searchPhoneNotNone) {
                        dirtyFlags |= 0x8000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
            }
            else {
                searchPhoneSelection = null;
                searchPhoneNotNone = false;
            }
            if ((dirtyFlags & 0x30010L) != 0x0L) {
                androidx.lifecycle.MutableLiveData volumeDownValueData;
                if (presenter != null) {
                    volumeDownValueData = presenter.musicVolumeDownValue;
                }
                else {
                    volumeDownValueData = null;
                }
                this.updateLiveDataRegistration(4, volumeDownValueData);
                // safeUnbox turns a null holder or a null Integer into 0, so the input shows "0"
                // rather than "null"; a value of 7 yields "7".
                volumeDownText = String.valueOf(ViewDataBinding.safeUnbox(volumeDownValueData != null ? (Integer) volumeDownValueData.getValue() : null));
            }
            else {
                volumeDownText = null;
            }
            // Same split as the flashlight pattern for the mute toggle: prevButton is shown and
            // enabled while the pattern is null, and nextButton and zoomImage are shown once it is
            // set.
            final long muteDirty = dirtyFlags & 0x30020L;
            if (muteDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData muteData;
                if (presenter != null) {
                    muteData = presenter.muteTogglePattern;
                }
                else {
                    muteData = null;
                }
                this.updateLiveDataRegistration(5, muteData);
                String mutePattern;
                if (muteData != null) {
                    mutePattern = (String) muteData.getValue();
                }
                else {
                    mutePattern = null;
                }
                mutePatternMissing = mutePattern == null;
                mutePatternSet = mutePattern != null;
                if (muteDirty != 0x0L) {
                    if (mutePatternMissing) {
                        dirtyFlags |= 0x800000000L;
                    }
                    else {
                        dirtyFlags |= 0x400000000L;
                    }
                }
                if ((dirtyFlags & 0x30020L) != 0x0L) {
                    if (mutePatternSet) {
                        dirtyFlags |= 0x80000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if (mutePatternMissing) {
                    muteButtonVisibility = 0;
                }
                else {
                    muteButtonVisibility = 8;
                }
                if (mutePatternSet) {
                    mutePatternVisibility = 0;
                }
                else {
                    mutePatternVisibility = 8;
                }
            }
            else {
                mutePatternSet = false;
                mutePatternMissing = false;
                muteButtonVisibility = 0;
                mutePatternVisibility = 0;
            }
            // musicEnabled enables the pin button and the music views, and picks the pin button's
            // label from the same two string resources used for the save button.
            final long musicDirty = dirtyFlags & 0x30040L;
            if (musicDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData musicEnabledData;
                if (presenter != null) {
                    musicEnabledData = presenter.musicEnabled;
                }
                else {
                    musicEnabledData = null;
                }
                this.updateLiveDataRegistration(6, musicEnabledData);
                musicEnabled = ViewDataBinding.safeUnbox(musicEnabledData != null ? (Boolean) musicEnabledData.getValue() : null);
                if (musicDirty != 0x0L) {
                    if (musicEnabled) {
                        dirtyFlags |= 0x80000L;
                    }
                    else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if (musicEnabled) {
                    musicButtonText = this.pinButton.getResources().getString(2132017869);
                }
                else {
                    musicButtonText = this.pinButton.getResources().getString(2132017860);
                }
            }
            else {
                musicButtonText = null;
                musicEnabled = false;
            }
            // musicOptionData is declared outside this block because the block after the field
            // reads may fetch it again; the raw Boolean is kept beside its unboxed value so that
            // null and false can be told apart later.
            if ((dirtyFlags & 0x30080L) != 0x0L) {
                if (presenter != null) {
                    musicOptionData = presenter.musicOptionChecked;
                }
                else {
                    musicOptionData = null;
                }
                this.updateLiveDataRegistration(7, musicOptionData);
                if (musicOptionData != null) {
                    musicOption = (Boolean) musicOptionData.getValue();
                }
                else {
                    musicOption = null;
                }
                hasMusicOption = musicOption != null;
                musicOptionChecked = ViewDataBinding.safeUnbox(musicOption);
                // This mask also includes the music pattern marker 0x20000000000; the music
                // pattern block below can set it, so the same test is repeated after that block.
                if ((dirtyFlags & 0x20000030080L) != 0x0L) {
                    if (hasMusicOption) {
                        dirtyFlags |= 0x80000000000L;
                    }
                    else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            }
            else {
                musicOptionData = null;
                musicOption = null;
                hasMusicOption = false;
                musicOptionChecked = false;
            }
            // Same split for the volume-down pattern: moreButton is shown and enabled while the
            // pattern is null, and sortButton and photoImage are shown once it is set.
            final long volumeDownDirty = dirtyFlags & 0x30100L;
            if (volumeDownDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData volumeDownData;
                if (presenter != null) {
                    volumeDownData = presenter.musicVolumeDownPattern;
                }
                else {
                    volumeDownData = null;
                }
                this.updateLiveDataRegistration(8, volumeDownData);
                String volumeDownPattern;
                if (volumeDownData != null) {
                    volumeDownPattern = (String) volumeDownData.getValue();
                }
                else {
                    volumeDownPattern = null;
                }
                volumeDownPatternSet = volumeDownPattern != null;
                volumeDownPatternMissing = volumeDownPattern == null;
                if (volumeDownDirty != 0x0L) {
                    if (volumeDownPatternSet) {
                        dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x1000000000000L;
                    }
                }
                if ((dirtyFlags & 0x30100L) != 0x0L) {
                    if (volumeDownPatternMissing) {
                        dirtyFlags |= 0x200000L;
                    }
                    else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if (volumeDownPatternSet) {
                    volumeDownPatternVisibility = 0;
                }
                else {
                    volumeDownPatternVisibility = 8;
                }
                if (volumeDownPatternMissing) {
                    volumeDownButtonVisibility = 0;
                }
                else {
                    volumeDownButtonVisibility = 8;
                }
            }
            else {
                volumeDownPatternMissing = false;
                volumeDownPatternSet = false;
                volumeDownPatternVisibility = 0;
                volumeDownButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x30200L) != 0x0L) {
                androidx.lifecycle.MutableLiveData volumeUpValueData;
                if (presenter != null) {
                    volumeUpValueData = presenter.musicVolumeUpValue;
                }
                else {
                    volumeUpValueData = null;
                }
                this.updateLiveDataRegistration(9, volumeUpValueData);
                volumeUpText = String.valueOf(ViewDataBinding.safeUnbox(volumeUpValueData != null ? (Integer) volumeUpValueData.getValue() : null));
            }
            else {
                volumeUpText = null;
            }
            // 0x30480 includes the music option bit 0x80 as well as the pattern's own 0x400, so a
            // change to either rereads the pattern; the unpin button's visibility depends on both.
            final long musicPatternDirty = dirtyFlags & 0x30480L;
            if (musicPatternDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData musicPatternData;
                if (presenter != null) {
                    musicPatternData = presenter.musicPattern;
                }
                else {
                    musicPatternData = null;
                }
                this.updateLiveDataRegistration(10, musicPatternData);
                // Only presence matters: any non-null string, including an empty one, counts as a
                // pattern, and the value itself is not kept.
                hasMusicPattern = (musicPatternData != null ? (String) musicPatternData.getValue() : null) != null;
                if (musicPatternDirty != 0x0L) {
                    if (hasMusicPattern) {
                        // This marker is read after the field reads to fetch the music option
                        // again and to keep musicPatternShown true.
                        dirtyFlags |= 0x20000000000L;
                    }
                    else {
                        dirtyFlags |= 0x10000000000L;
                    }
                }
            }
            else {
                hasMusicPattern = false;
            }
            if ((dirtyFlags & 0x30800L) != 0x0L) {
                androidx.lifecycle.MutableLiveData switchCheckedData;
                if (presenter != null) {
                    switchCheckedData = presenter.searchPhoneSwitchChecked;
                }
                else {
                    switchCheckedData = null;
                }
                // Field index 11 feeds the checked state of notifySwitch; a null value shows the
                // switch as unchecked.
                this.updateLiveDataRegistration(11, switchCheckedData);
                searchPhoneSwitchChecked = ViewDataBinding.safeUnbox(switchCheckedData != null ? (Boolean) switchCheckedData.getValue() : null);
            }
            else {
                searchPhoneSwitchChecked = false;
            }
            // Same split for the volume-up pattern: startButton is shown and enabled while the
            // pattern is null, and stopButton and thumbImage are shown once it is set.
            final long volumeUpDirty = dirtyFlags & 0x31000L;
            if (volumeUpDirty != 0x0L) {
                androidx.lifecycle.MutableLiveData volumeUpData;
                if (presenter != null) {
                    volumeUpData = presenter.musicVolumeUpPattern;
                }
                else {
                    volumeUpData = null;
                }
                this.updateLiveDataRegistration(12, volumeUpData);
                String volumeUpPattern;
                if (volumeUpData != null) {
                    volumeUpPattern = (String) volumeUpData.getValue();
                }
                else {
                    volumeUpPattern = null;
                }
                volumeUpPatternSet = volumeUpPattern != null;
                volumeUpPatternMissing = volumeUpPattern == null;
                if (volumeUpDirty != 0x0L) {
                    if (volumeUpPatternSet) {
                        dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                if ((dirtyFlags & 0x31000L) != 0x0L) {
                    if (volumeUpPatternMissing) {
                        dirtyFlags |= 0x800000L;
                    }
                    else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                if (volumeUpPatternSet) {
                    volumeUpPatternVisibility = 0;
                }
                else {
                    volumeUpPatternVisibility = 8;
                }
                if (volumeUpPatternMissing) {
                    volumeUpButtonVisibility = 0;
                }
                else {
                    volumeUpButtonVisibility = 8;
                }
            }
            else {
                volumeUpPatternMissing = false;
                volumeUpPatternSet = false;
                volumeUpPatternVisibility = 0;
                volumeUpButtonVisibility = 0;
            }
            if ((dirtyFlags & 0x32000L) != 0x0L) {
                androidx.lifecycle.MutableLiveData searchPhoneTextData;
                if (presenter != null) {
                    searchPhoneTextData = presenter.searchPhoneText;
                }
                else {
                    searchPhoneTextData = null;
                }
                // Field index 13 holds the text shown in nameInput; its bit 0x2000 is set inline
                // in for_.
                this.updateLiveDataRegistration(13, searchPhoneTextData);
                if (searchPhoneTextData != null) {
                    searchPhoneText = (String) searchPhoneTextData.getValue();
                }
                else {
                    searchPhoneText = null;
                }
            }
            else {
                searchPhoneText = null;
            }
        }
        else {
            // None of these defaults reaches a view: every later write that uses them is gated by
            // a mask contained in 0x33fff, and that test has just failed.
            searchPhoneText = null;
            flashlightButtonVisibility = 0;
            flashlightPatternSet = false;
            searchPhoneCheckedId = 0;
            searchPhoneButtonText = null;
            searchPhoneEnabled = false;
            searchPhoneSwitchChecked = false;
            musicEnabled = false;
            flashlightPatternVisibility = 0;
            flashlightPatternMissing = false;
            searchPhoneSelection = null;
            musicOption = null;
            volumeUpText = null;
            volumeUpPatternSet = false;
            volumeUpPatternVisibility = 0;
            volumeUpPatternMissing = false;
            volumeDownText = null;
            volumeDownPatternMissing = false;
            mutePatternSet = false;
            searchPhoneNotNone = false;
            muteButtonVisibility = 0;
            musicOptionData = null;
            mutePatternMissing = false;
            musicButtonText = null;
            hasMusicOption = false;
            hasMusicPattern = false;
            mutePatternVisibility = 0;
            musicOptionChecked = false;
            volumeDownPatternSet = false;
            volumeDownPatternVisibility = 0;
            volumeDownButtonVisibility = 0;
            volumeUpButtonVisibility = 0;
        }
        // The music option is needed again when the music pattern decides the unpin button's visibility
        if ((dirtyFlags & 0x20000000000L) != 0x0L) {
            if (presenter != null) {
                musicOptionData = presenter.musicOptionChecked;
            }
            // When bit 0x80 was clear the first block left musicOptionData null, so this fetch
            // supplies the option value for the unpin decision below.
            this.updateLiveDataRegistration(7, musicOptionData);
            if (musicOptionData != null) {
                musicOption = (Boolean) musicOptionData.getValue();
            }
            hasMusicOption = musicOption != null;
            if ((dirtyFlags & 0x20000030080L) != 0x0L) {
                if (hasMusicOption) {
                    dirtyFlags |= 0x80000000000L;
                }
                else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
        }
        boolean musicPatternShown;
        boolean searchPhoneCustom;
        // Runs only when the selection was reread and is not NONE; searchPhoneCustom then becomes
        // true for any value other than DEFAULT, null included. Both branches start
        // musicPatternShown at true, to be narrowed by the music checks below.
        if ((dirtyFlags & 0x8000000L) != 0x0L) {
            final boolean isDefault = "DEFAULT".equals(searchPhoneSelection);
            musicPatternShown = true;
            searchPhoneCustom = !isDefault;
        }
        else {
            musicPatternShown = true;
            searchPhoneCustom = false;
        }
        final long selectionFlags = dirtyFlags & 0x30008L;
        int selectionVisibility;
        if (selectionFlags != 0x0L) {
            // Example: "NONE" gives searchPhoneNotNone false, so custom is false and emailLayout
            // is GONE; "DEFAULT" passes the first test but fails the second, also GONE; null or
            // any other string gives VISIBLE.
            if (!searchPhoneNotNone) {
                searchPhoneCustom = false;
            }
            if (selectionFlags != 0x0L) {
                if (searchPhoneCustom) {
                    dirtyFlags |= 0x800000000000L;
                }
                else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            if (!searchPhoneCustom) {
                selectionVisibility = 8;
            }
            else {
                selectionVisibility = 0;
            }
        }
        else {
            selectionVisibility = 0;
        }
        final long musicOptionFlags = dirtyFlags & 0x20000030080L;
        int musicOptionVisibility;
        if (musicOptionFlags != 0x0L) {
            boolean musicOptionValue;
            // A null option counts as false, so musicOption is unboxed only after hasMusicOption
            // has shown it to be non-null.
            if (hasMusicOption) {
                musicOptionValue = musicOption;
            }
            else {
                musicOptionValue = false;
            }
            if (musicOptionFlags != 0x0L) {
                if (musicOptionValue) {
                    dirtyFlags |= 0x200000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            if (musicOptionValue) {
                musicOptionVisibility = 0;
            }
            else {
                musicOptionVisibility = 8;
            }
            // musicPatternShown survives only if the music pattern marker is set and the option is
            // true; any other combination clears it.
            if ((dirtyFlags & 0x20000000000L) == 0x0L || musicOptionVisibility != 0) {
                musicPatternShown = false;
            }
        }
        else {
            musicPatternShown = false;
            musicOptionVisibility = 0;
        }
        final long musicPatternFlags = dirtyFlags & 0x30480L;
        int unpinVisibility;
        if (musicPatternFlags != 0x0L) {
            // Example: pattern "p" with option true keeps musicPatternShown true and gives
            // unpinVisibility 0; a null pattern, a false option or a null option all give 8.
            if (!hasMusicPattern) {
                musicPatternShown = false;
            }
            if (musicPatternFlags != 0x0L) {
                if (musicPatternShown) {
                    dirtyFlags |= 0x2000000L;
                }
                else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if (musicPatternShown) {
                unpinVisibility = 0;
            }
            else {
                unpinVisibility = 8;
            }
        }
        else {
            unpinVisibility = 0;
        }
        // Each view group below is gated by the same mask that produced its values, so a group is
        // written only when those values were computed in this pass.
        if ((dirtyFlags & 0x30001L) != 0x0L) {
            this.divider.setEnabled(searchPhoneEnabled);
            NavigationUtil.setEnabledAnimated(this.saveButton, searchPhoneEnabled);
            TextBindingAdapter.setText(this.saveButton, searchPhoneButtonText);
            this.avatarImage.setEnabled(searchPhoneEnabled);
            this.emailLayout.setEnabled(searchPhoneEnabled);
            this.infoIcon.setEnabled(searchPhoneEnabled);
            this.titleText.setEnabled(searchPhoneEnabled);
            this.notifySwitch.setEnabled(searchPhoneEnabled);
            this.subtitleText.setEnabled(searchPhoneEnabled);
        }
        // Runs only on the initial bind: it tags the six cards and four buttons with fixed strings
        // and attaches the five listeners once, so later rebinds do not attach them again.
        if ((dirtyFlags & 0x20000L) != 0x0L) {
            this.searchPhoneCard.setTag("pref_touch_search_phone_pattern_CARD");
            this.musicCard.setTag("pref_touch_music_pattern_CARD");
            this.musicVolumeUpCard.setTag("pref_touch_music_volume_up_pattern_CARD");
            this.musicVolumeDownCard.setTag("pref_touch_music_volume_down_pattern_CARD");
            this.muteToggleCard.setTag("pref_touch_mute_toggle_pattern_CARD");
            this.flashlightCard.setTag("pref_touch_flashlight_pattern_CARD");
            NavigationUtil.attachPatternListener(this.saveButton, null, this.searchPatternListener);
            app.bindingadapters.ViewBindingAdapters.setOnButtonCheckedListener(this.toggleGroup, this.musicPatternListener);
            ViewBindingAdapters.setOnCheckedChangeListener(this.notifySwitch, null, this.musicVolumeUpListener);
            this.editButton.setTag("pref_touch_flashlight_pattern");
            NavigationUtil.attachPatternListener(this.pinButton, null, this.muteTogglePatternListener);
            ViewBindingAdapters.setOnCheckedChangeListener(this.darkSwitch, null, this.flashlightPatternListener);
            this.prevButton.setTag("pref_touch_mute_toggle_pattern");
            this.moreButton.setTag("pref_touch_music_volume_down_pattern");
            this.startButton.setTag("pref_touch_music_volume_up_pattern");
        }
        // Both volume cards share one visibility, computed from the connection earlier in this
        // pass.
        if ((dirtyFlags & 0x24000L) != 0x0L) {
            this.musicVolumeUpCard.setVisibility(cardVisibility);
            this.musicVolumeDownCard.setVisibility(cardVisibility);
        }
        if ((dirtyFlags & 0x32000L) != 0x0L) {
            TextBindingAdapter.setText(this.nameInput, searchPhoneText);
        }
        // A null or missing checked id arrives here as 0.
        if ((dirtyFlags & 0x30002L) != 0x0L) {
            app.bindingadapters.ViewBindingAdapters.setCheckedButton(this.toggleGroup, searchPhoneCheckedId);
        }
        if ((dirtyFlags & 0x30008L) != 0x0L) {
            this.emailLayout.setVisibility(selectionVisibility);
        }
        if ((dirtyFlags & 0x30800L) != 0x0L) {
            ViewBindingAdapters.setChecked(this.notifySwitch, searchPhoneSwitchChecked);
        }
        // The edit button is enabled exactly when it is visible, while closeIcon and hintText are
        // enabled only when the flashlight pattern is set.
        if ((dirtyFlags & 0x30004L) != 0x0L) {
            this.editButton.setEnabled(flashlightPatternMissing);
            this.editButton.setVisibility(flashlightButtonVisibility);
            this.shareButton.setVisibility(flashlightPatternVisibility);
            this.closeIcon.setEnabled(flashlightPatternSet);
            this.touchImage.setVisibility(flashlightPatternVisibility);
            this.hintText.setEnabled(flashlightPatternSet);
        }
        // The pin button uses the animated enable helper, and the other music views are enabled or
        // disabled directly from the same musicEnabled value.
        if ((dirtyFlags & 0x30040L) != 0x0L) {
            NavigationUtil.setEnabledAnimated(this.pinButton, musicEnabled);
            TextBindingAdapter.setText(this.pinButton, musicButtonText);
            this.unpinButton.setEnabled(musicEnabled);
            this.helpIcon.setEnabled(musicEnabled);
            this.darkSwitch.setEnabled(musicEnabled);
            this.surnameLayout.setEnabled(musicEnabled);
            this.noteText.setEnabled(musicEnabled);
        }
        // The mask matches the one that computed unpinVisibility, so the unpin button is refreshed
        // when either the music pattern or the music option changes.
        if ((dirtyFlags & 0x30480L) != 0x0L) {
            this.unpinButton.setVisibility(unpinVisibility);
        }
        // darkSwitch shows the unboxed option, so null appears as unchecked, and surnameLayout is
        // visible only when the option is true.
        if ((dirtyFlags & 0x30080L) != 0x0L) {
            ViewBindingAdapters.setChecked(this.darkSwitch, musicOptionChecked);
            this.surnameLayout.setVisibility(musicOptionVisibility);
        }
        // prevButton is enabled and visible only while the mute pattern is null; the other mute
        // views follow the opposite state.
        if ((dirtyFlags & 0x30020L) != 0x0L) {
            this.prevButton.setEnabled(mutePatternMissing);
            this.prevButton.setVisibility(muteButtonVisibility);
            this.nextButton.setVisibility(mutePatternVisibility);
            this.menuIcon.setEnabled(mutePatternSet);
            this.zoomImage.setVisibility(mutePatternVisibility);
            this.phoneLayout.setEnabled(mutePatternSet);
            this.statusText.setEnabled(mutePatternSet);
        }
        // moreButton is enabled and visible only while the volume-down pattern is null; the other
        // volume-down views follow the opposite state.
        if ((dirtyFlags & 0x30100L) != 0x0L) {
            this.moreButton.setEnabled(volumeDownPatternMissing);
            this.moreButton.setVisibility(volumeDownButtonVisibility);
            this.sortButton.setVisibility(volumeDownPatternVisibility);
            this.flagIcon.setEnabled(volumeDownPatternSet);
            this.photoImage.setVisibility(volumeDownPatternVisibility);
            this.addressLayout.setEnabled(volumeDownPatternSet);
            this.errorText.setEnabled(volumeDownPatternSet);
        }
        if ((dirtyFlags & 0x30010L) != 0x0L) {
            TextBindingAdapter.setText(this.addressInput, volumeDownText);
        }
        // startButton is enabled and visible only while the volume-up pattern is null; the other
        // volume-up views follow the opposite state.
        if ((dirtyFlags & 0x31000L) != 0x0L) {
            this.startButton.setEnabled(volumeUpPatternMissing);
            this.startButton.setVisibility(volumeUpButtonVisibility);
            this.stopButton.setVisibility(volumeUpPatternVisibility);
            this.refreshIcon.setEnabled(volumeUpPatternSet);
            this.thumbImage.setVisibility(volumeUpPatternVisibility);
            this.codeLayout.setEnabled(volumeUpPatternSet);
            this.codeHint.setEnabled(volumeUpPatternSet);
        }
        // As with the volume-down value, a null volume-up value arrives here as the text "0".
        if ((dirtyFlags & 0x30200L) != 0x0L) {
            TextBindingAdapter.setText(this.codeInput, volumeUpText);
        }
    }

    /**
     * True while any change bit waits in the field; branch markers never count because they exist
     * only in the local copy used by catch_.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Replaces all pending bits with 0x20000 alone, which catch_ treats as a full refresh: it
     * passes the 0x33fff test, every per-field mask and the callbacks mask, and it is the only bit
     * that triggers the tag and listener setup.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            // 0x20000 requests the one-time setup of tags and listeners
            this.dirtyFlags = 131072L;
        }
        this.requestRebind();
    }

    /**
     * Routes a change of observed field n to the code that owns its bit. n2 is the kind of change,
     * and only 0 is accepted; o is not read. Returning true reports that a bit was set, while an
     * unknown index or another kind returns false.
     */
    @Override
    public final boolean for_(final int n, final int n2, final Object o) {
        switch (n) {
            default: {
                return false;
            }
            // Index 13 sets 0x2000 inline, the same way the helpers below do for indices 0 to 12.
            case 13: {
                if (n2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2000L;
                        return true;
                    }
                }
                return false;
            }
            case 12: {
                return this.onCaseChanged(n2);
            }
            case 11: {
                return this.onDoChanged(n2);
            }
            case 10: {
                return this.onTryChanged(n2);
            }
            case 9: {
                return this.onElseChanged(n2);
            }
            case 8: {
                return this.onGotoChanged(n2);
            }
            case 7: {
                return this.onNewChanged(n2);
            }
            case 6: {
                return this.onForChanged(n2);
            }
            case 5: {
                return this.onSwitchChanged(n2);
            }
            case 4: {
                return this.onThisChanged(n2);
            }
            case 3: {
                return this.onReturnChanged(n2);
            }
            case 2: {
                return this.onDefaultChanged(n2);
            }
            case 1: {
                return this.onPublicChanged(n2);
            }
            case 0: {
                return this.onNativeChanged(n2);
            }
        }
    }

    /**
     * Stores the connection before setting 0x4000, so the rebind requested afterwards sees the new
     * value; the next pass recomputes only the visibility of the two volume cards, and a null
     * connection shows both.
     */
    @Override
    public final void setCallbacks(@Nullable final DeviceConnection callbacks) {
        this.callbacks = callbacks;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(28);
        this.requestRebind();
    }

    /**
     * Handles field index 0, the searchPhoneEnabled holder: a change of kind 0 sets bit 0x1 and
     * returns true, and any other kind is ignored and returns false.
     */
    public final boolean onNativeChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
            return true;
        }
    }

    /**
     * Handles field index 1, the checked id of the search phone toggle group, by setting bit 0x2
     * for a change of kind 0.
     */
    public final boolean onPublicChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
            return true;
        }
    }

    /**
     * Handles field index 2, the flashlight pattern; bit 0x4 refreshes the whole flashlight group
     * of views on the next pass.
     */
    public final boolean onDefaultChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4L;
            return true;
        }
    }

    /**
     * Handles field index 3, the search phone selection; bit 0x8 recomputes the visibility of
     * emailLayout.
     */
    public final boolean onReturnChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8L;
            return true;
        }
    }

    /**
     * Handles field index 4, the volume-down value; bit 0x10 rewrites only the text of
     * addressInput.
     */
    public final boolean onThisChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
            return true;
        }
    }

    /**
     * Handles field index 5, the mute toggle pattern; bit 0x20 refreshes the whole mute group of
     * views.
     */
    public final boolean onSwitchChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
            return true;
        }
    }

    /**
     * Handles field index 6, musicEnabled; bit 0x40 refreshes the enabled states and the pin
     * button label.
     */
    public final boolean onForChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
            return true;
        }
    }

    /**
     * Handles field index 7, the music option; bit 0x80 also falls within the music pattern mask,
     * so the unpin button's visibility is recomputed too.
     */
    public final boolean onNewChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
            return true;
        }
    }

    /**
     * Handles field index 8, the volume-down pattern; bit 0x100 refreshes the whole volume-down
     * group of views.
     */
    public final boolean onGotoChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
            return true;
        }
    }

    /**
     * Handles field index 9, the volume-up value; bit 0x200 rewrites only the text of codeInput.
     */
    public final boolean onElseChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
            return true;
        }
    }

    /**
     * Handles field index 10, the music pattern; bit 0x400 rereads the pattern and recomputes the
     * unpin button's visibility.
     */
    public final boolean onTryChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
            return true;
        }
    }

    /**
     * Handles field index 11, the search phone switch state; bit 0x800 updates only the checked
     * state of notifySwitch.
     */
    public final boolean onDoChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x800L;
            return true;
        }
    }

    /**
     * Handles field index 12, the volume-up pattern; bit 0x1000 refreshes the whole volume-up
     * group of views.
     */
    public final boolean onCaseChanged(final int n) {
        if (n != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1000L;
            return true;
        }
    }
}
