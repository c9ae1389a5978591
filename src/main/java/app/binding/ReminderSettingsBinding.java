/*
 * Fills a settings form for one notification group from a view model's group LiveData, plus lookup
 * arrays, two SparseArray formatters, a DeviceConnection and a Boolean enabled value. Each setter
 * stores its value, ORs one bit into dirtyFlags and requests a rebind; for_ adds bit 1 when the
 * observed group changes, and static_ forces a full pass. catch_ reads and clears the flags once,
 * recomputes only the values whose bits are set, then writes checkbox states, texts, visibility,
 * enabled states and, on full passes, the toggle listeners. Flag access is synchronized on the
 * binding, while catch_ does its view work outside the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import adapters.ViewBindingAdapters;
import alerts.DeviceConnection;
import android.util.SparseArray;
import hu.selronia.tibowa.db.LoadMode;
import hu.selronia.tibowa.db.NotificationMatchMode;
import hu.selronia.tibowa.db.NotificationGroupEntity;
import adapters.TextBindingAdapter;
import app.dispatch2.NotificationEditViewModel;

public final class ReminderSettingsBinding
extends SettingsFormBinding {
    // Maps view ids of the layout to their binding indexes.
    public static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    /**
     * These twelve listener fields are attached to their checkboxes and switch only during a
     * catch_ pass that carries bit 512.
     */
    public SettingToggleRunnable connectingListener;
    public SettingToggleRunnable immediateListener;
    public SettingToggleRunnable monitoringListener;
    public SettingToggleRunnable ongoingListener;
    public SettingToggleRunnable reminderListener;
    public SettingToggleRunnable screenOffListener;
    public SettingToggleRunnable textAppNameListener;
    public SettingToggleRunnable textContentListener;
    public SettingToggleRunnable textBigContentListener;
    public SettingToggleRunnable textNameListener;
    public SettingToggleRunnable textTitleListener;
    public SettingToggleRunnable wakelockListener;
    /**
     * Bit 1 is the group LiveData, 4 endPicker, 8 values, 16 callbacks, 64 labels, 128 options,
     * and 512 the full pass from static_. catch_ tests bits 2, 32 and 256 together with
     * startFormatter, enabled and adapter. Bits 0x400 to 0x20000 are only ever set in catch_'s
     * local copy, to record which branch a derived value took.
     */
    public long dirtyFlags;

    static {
        VIEW_INDEXES.put(2131363074, 29);
        VIEW_INDEXES.put(2131363072, 30);
        VIEW_INDEXES.put(2131363073, 31);
        VIEW_INDEXES.put(2131362083, 32);
        VIEW_INDEXES.put(2131361963, 33);
        VIEW_INDEXES.put(2131362303, 34);
        VIEW_INDEXES.put(2131362312, 35);
    }

    /**
     * Passes every view through unchanged; dirtyFlags starts at 0, so nothing is pending until
     * static_, a setter or for_ sets a bit.
     */
    public ReminderSettingsBinding(Object object, View view, androidx.databinding.ViewStubProxy lpt3, NestedScrollView nestedScrollView, MaterialTextView materialTextView, MaterialCheckBox materialCheckBox, MaterialTextView materialTextView2, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextInputLayout textInputLayout2, TextInputEditText textInputEditText2, TextInputEditText textInputEditText3, TextInputLayout textInputLayout3, TextInputEditText textInputEditText4, TextInputLayout textInputLayout4, MaterialCheckBox materialCheckBox2, MaterialSwitch materialSwitch, MaterialCheckBox materialCheckBox3, RecyclerView recyclerView, MaterialCheckBox materialCheckBox4, TextInputEditText textInputEditText5, TextInputLayout textInputLayout5, MaterialCheckBox materialCheckBox5, MaterialTextView materialTextView3, MaterialCheckBox materialCheckBox6, MaterialCheckBox materialCheckBox7, MaterialCheckBox materialCheckBox8, TextInputEditText textInputEditText6, TextInputLayout textInputLayout6, MaterialCheckBox materialCheckBox9, MaterialCheckBox materialCheckBox10, MaterialCheckBox materialCheckBox11) {
        super(object, view, lpt3, nestedScrollView, materialTextView, materialCheckBox, materialTextView2, textInputEditText, textInputLayout, textInputLayout2, textInputEditText2, textInputEditText3, textInputLayout3, textInputEditText4, textInputLayout4, materialCheckBox2, materialSwitch, materialCheckBox3, recyclerView, materialCheckBox4, textInputEditText5, textInputLayout5, materialCheckBox5, materialTextView3, materialCheckBox6, materialCheckBox7, materialCheckBox8, textInputEditText6, textInputLayout6, materialCheckBox9, materialCheckBox10, materialCheckBox11);
    }

    // Pushes the values selected by the dirty flag bits into the views.
    @Override
    public final void catch_() {
        long l;
        synchronized (this) {
            // Snapshot and clear happen together under the lock; a setter that runs during the
            // rest of the pass sets fresh bits, which hasPendingBindings then reports for a later
            // pass.
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Each field is read once into a local, so the whole pass works with one value even if a
        // setter replaces the field meanwhile; the local names give each field's role here.
        SparseArray textSizeFormatter = this.startFormatter;
        SparseArray displayTimeFormatter = this.endPicker;
        String[] orderTexts = this.values;
        DeviceConnection deviceConnection = this.callbacks;
        Boolean enabledValue = this.enabled;
        String[] displayTexts = this.labels;
        String[] repeatTexts = this.options;
        NotificationEditViewModel viewModel = this.adapter;
        int textContentSize = 0;
        // 528 is bits 16 and 512, and a null callbacks counts as switched off. For example,
        // isSwitchOn true gives 0 (View.VISIBLE) and false or null gives 8 (View.GONE) for
        // emailLayout.
        long l3 = l & 528L;
        int visibility;
        if (l3 != 0L) {
            boolean switchOn = deviceConnection != null ? deviceConnection.isSwitchOn() : false;
            if (l3 != 0L) {
                l |= switchOn ? 0x800L : 0x400L;
            }
            visibility = switchOn ? 0 : 8;
        } else {
            visibility = 0;
        }
        // 801 is bits 1, 32, 256 and 512, and safeUnbox turns a null enabled into false. When the
        // result is true, bit 0x2000 tells later steps to work out whether any text field is
        // shown.
        long l6 = l & 801L;
        boolean enabled;
        if (l6 != 0L) {
            enabled = androidx.databinding.ViewDataBinding.safeUnbox(enabledValue);
            if (l6 != 0L) {
                l |= enabled ? 0x2000L : 0x1000L;
            }
        } else {
            enabled = false;
        }
        // Starts true so that a checked textContent alone keeps it true; only the later 0x2000
        // step can change it.
        boolean anyTextShown = true;
        NotificationGroupEntity group;
        androidx.lifecycle.MutableLiveData liveData;
        int vibrationTimes;
        boolean noVibration;
        boolean reminder;
        boolean textName;
        boolean immediate;
        boolean connecting;
        boolean wakelock;
        boolean textTitle;
        boolean textAppName;
        boolean textContent;
        boolean textBigContent;
        boolean screenOff;
        boolean monitoring;
        boolean ongoing;
        String textSizeText;
        String groupDisplayText;
        String groupOrderText;
        String repeatText;
        String displayTimeText;
        // 975 joins every bit that a group-derived value depends on (1, 2, 4, 8, 64, 128, 256,
        // 512); when none is set, the group is neither fetched nor its LiveData registration
        // refreshed.
        if ((l & 975L) != 0L) {
            liveData = viewModel != null ? viewModel.group : null;
            // Registers the group LiveData as observed slot 0, which for_ turns into bit 1 when it
            // changes; a null argument clears that slot's registration.
            this.updateLiveDataRegistration(0, liveData);
            group = liveData != null ? (NotificationGroupEntity) liveData.getValue() : null;
            // 769 is bits 1, 256 and 512, the cases in which the group or its view model changed;
            // a null group yields all-false flags and zero vibrations.
            if ((l & 769L) != 0L) {
                if (group != null) {
                    reminder = group.isReminder();
                    textName = group.isTextName();
                    immediate = group.isImmediate();
                    connecting = group.isConnecting();
                    wakelock = group.isWakelock();
                    vibrationTimes = group.getVibrationTimes();
                    textTitle = group.isTextTitle();
                    textAppName = group.isTextAppName();
                    textContent = group.isTextContent();
                    textBigContent = group.isTextBigContent();
                    screenOff = group.isScreenOff();
                    monitoring = group.isMonitoring();
                    ongoing = group.isOngoing();
                } else {
                    reminder = false;
                    textName = false;
                    immediate = false;
                    connecting = false;
                    wakelock = false;
                    vibrationTimes = 0;
                    textTitle = false;
                    textAppName = false;
                    textContent = false;
                    textBigContent = false;
                    screenOff = false;
                    monitoring = false;
                    ongoing = false;
                }
                // Only when enabled is true: records whether textContent is checked, so the
                // big-content step further down knows where to read its value.
                if ((l & 0x2000L) != 0L) {
                    l |= textContent ? 0x8000L : 0x4000L;
                }
                // Zero vibrations set 0x20000 and any other count sets 0x10000; the matching text
                // is chosen after this block.
                noVibration = vibrationTimes == 0;
                if ((l & 769L) != 0L) {
                    l |= noVibration ? 0x20000L : 0x10000L;
                }
            } else {
                reminder = false;
                textName = false;
                immediate = false;
                connecting = false;
                wakelock = false;
                vibrationTimes = 0;
                textTitle = false;
                textAppName = false;
                textContent = false;
                textBigContent = false;
                screenOff = false;
                monitoring = false;
                ongoing = false;
                noVibration = false;
            }
            // With a null group, textContentSize stays 0, so the formatter's entry for key 0 is
            // used; SparseArray.get returns null for a missing key.
            if ((l & 771L) != 0L) {
                if (group != null) {
                    textContentSize = group.getTextContentSize();
                }
                textSizeText = textSizeFormatter != null ? (String) textSizeFormatter.get(textContentSize) : null;
            } else {
                textSizeText = null;
            }
            if ((l & 833L) != 0L) {
                // A null enum falls back to ordinal 0, so the first label shows. Example: ordinal
                // 2 picks displayTexts[2] from a three-entry array, but gives null with only two
                // entries.
                LoadMode groupDisplayEnum = group != null ? group.getGroupDisplayEnum() : null;
                int ordinal = groupDisplayEnum != null ? groupDisplayEnum.ordinal() : 0;
                groupDisplayText = displayTexts != null && ordinal >= 0 && ordinal < displayTexts.length ? displayTexts[ordinal] : null;
            } else {
                groupDisplayText = null;
            }
            if ((l & 777L) != 0L) {
                // Same bounds-checked ordinal lookup, against orderTexts, for the group order.
                NotificationMatchMode groupOrderEnum = group != null ? group.getGroupOrderEnum() : null;
                int ordinal = groupOrderEnum != null ? groupOrderEnum.ordinal() : 0;
                groupOrderText = orderTexts != null && ordinal >= 0 && ordinal < orderTexts.length ? orderTexts[ordinal] : null;
            } else {
                groupOrderText = null;
            }
            if ((l & 897L) != 0L) {
                // repeat is used directly as an index, so -1 or any value at or past the array
                // length yields null.
                int repeat = group != null ? group.getRepeat() : 0;
                repeatText = repeatTexts != null && repeat >= 0 && repeat < repeatTexts.length ? repeatTexts[repeat] : null;
            } else {
                repeatText = null;
            }
            if ((l & 773L) != 0L) {
                // The display time is a key into the endPicker formatter, and a null group uses
                // key 0.
                int displayTime = group != null ? group.getDisplayTime() : 0;
                displayTimeText = displayTimeFormatter != null ? (String) displayTimeFormatter.get(displayTime) : null;
            } else {
                displayTimeText = null;
            }
        } else {
            // No group-related bit is set: every derived value takes its neutral default, and each
            // view update below is skipped by its own mask.
            connecting = false;
            monitoring = false;
            textTitle = false;
            screenOff = false;
            textAppName = false;
            ongoing = false;
            reminder = false;
            immediate = false;
            textName = false;
            liveData = null;
            group = null;
            textSizeText = null;
            repeatText = null;
            groupOrderText = null;
            groupDisplayText = null;
            vibrationTimes = 0;
            displayTimeText = null;
            wakelock = false;
            textContent = false;
            textBigContent = false;
            noVibration = false;
        }
        // Only a nonzero count becomes digits here; for example, 3 vibrations gives "3".
        String vibrationText = (l & 0x10000L) != 0L ? String.valueOf(vibrationTimes) : null;
        long l9 = l & 0x2000L;
        // Needed when only enabled changed. Bit 32 is outside mask 975, so the block above left
        // group null and textContent false; this step refetches the group and re-registers its
        // LiveData just to learn textContent.
        if (l9 != 0L) {
            if (viewModel != null) {
                liveData = viewModel.group;
            }
            this.updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                group = (NotificationGroupEntity) liveData.getValue();
            }
            if (group != null) {
                textContent = group.isTextContent();
            }
            if (l9 != 0L) {
                l |= textContent ? 0x8000L : 0x4000L;
            }
        }
        // Within mask 769, zero vibrations replace the count with a string resource from
        // emailInput's resources; outside that mask the text becomes null, but no text update runs
        // then anyway.
        long l10 = l & 769L;
        if (l10 != 0L) {
            if (noVibration) {
                vibrationText = this.emailInput.getResources().getString(2132017429);
            }
        } else {
            vibrationText = null;
        }
        // With textContent unchecked (0x4000), the big-content flag is read again from the group,
        // because the enabled-only path above never filled textBigContent; otherwise the value
        // from the group block is used.
        boolean textBigContentChecked = (l & 0x4000L) != 0L && group != null ? group.isTextBigContent() : textBigContent;
        // With enabled true, anyTextShown stays true if textContent is checked and otherwise
        // follows textBigContentChecked; with enabled false it becomes false.
        if ((l & 0x2000L) != 0L) {
            if (!textContent) {
                anyTextShown = textBigContentChecked;
            }
        } else {
            anyTextShown = false;
        }
        long l11 = l & 801L;
        // Example: enabled true, textContent false and textBigContent true give true. Setting
        // textBigContent false disables codeLayout, and enabled false always disables it.
        boolean codeEnabled = l11 != 0L ? (enabled ? anyTextShown : false) : false;
        // 544 is bits 32 and 512, so only an enabled change or a full pass rewrites these enabled
        // states; codeLayout is handled separately with codeEnabled.
        if ((l & 544L) != 0L) {
            this.titleText.setEnabled(enabled);
            this.firstCheck.setEnabled(enabled);
            this.subtitleText.setEnabled(enabled);
            this.nameLayout.setEnabled(enabled);
            this.emailLayout.setEnabled(enabled);
            this.phoneLayout.setEnabled(enabled);
            this.addressLayout.setEnabled(enabled);
            this.secondCheck.setEnabled(enabled);
            this.thirdCheck.setEnabled(enabled);
            this.optionList.setEnabled(enabled);
            this.fourthCheck.setEnabled(enabled);
            this.noteLayout.setEnabled(enabled);
            this.fifthCheck.setEnabled(enabled);
            this.hintText.setEnabled(enabled);
            this.sixthCheck.setEnabled(enabled);
            this.seventhCheck.setEnabled(enabled);
            this.eighthCheck.setEnabled(enabled);
            this.ninthCheck.setEnabled(enabled);
            this.tenthCheck.setEnabled(enabled);
            this.eleventhCheck.setEnabled(enabled);
        }
        // Checked states and the vibration text follow mask 769, so they refresh when the group
        // LiveData fires but not when only enabled or an array changes.
        if (l10 != 0L) {
            ViewBindingAdapters.setChecked(this.firstCheck, connecting);
            TextBindingAdapter.setText(this.emailInput, vibrationText);
            ViewBindingAdapters.setChecked(this.secondCheck, immediate);
            ViewBindingAdapters.setChecked(this.notifySwitch, monitoring);
            ViewBindingAdapters.setChecked(this.thirdCheck, ongoing);
            ViewBindingAdapters.setChecked(this.fourthCheck, reminder);
            ViewBindingAdapters.setChecked(this.fifthCheck, screenOff);
            ViewBindingAdapters.setChecked(this.sixthCheck, textAppName);
            ViewBindingAdapters.setChecked(this.seventhCheck, textContent);
            ViewBindingAdapters.setChecked(this.eighthCheck, textBigContentChecked);
            ViewBindingAdapters.setChecked(this.ninthCheck, textName);
            ViewBindingAdapters.setChecked(this.tenthCheck, textTitle);
            ViewBindingAdapters.setChecked(this.eleventhCheck, wakelock);
        }
        // Listeners are attached only on a pass carrying bit 512, so reassigning a listener field
        // takes effect only after static_ runs again.
        if ((l & 512L) != 0L) {
            ViewBindingAdapters.setListeners(this.firstCheck, null, this.connectingListener);
            ViewBindingAdapters.setListeners(this.secondCheck, null, this.immediateListener);
            ViewBindingAdapters.setListeners(this.notifySwitch, null, this.monitoringListener);
            ViewBindingAdapters.setListeners(this.thirdCheck, null, this.ongoingListener);
            ViewBindingAdapters.setListeners(this.fourthCheck, null, this.reminderListener);
            ViewBindingAdapters.setListeners(this.fifthCheck, null, this.screenOffListener);
            ViewBindingAdapters.setListeners(this.sixthCheck, null, this.textAppNameListener);
            ViewBindingAdapters.setListeners(this.seventhCheck, null, this.textContentListener);
            ViewBindingAdapters.setListeners(this.eighthCheck, null, this.textBigContentListener);
            ViewBindingAdapters.setListeners(this.ninthCheck, null, this.textNameListener);
            ViewBindingAdapters.setListeners(this.tenthCheck, null, this.textTitleListener);
            ViewBindingAdapters.setListeners(this.eleventhCheck, null, this.wakelockListener);
        }
        // Each text below has its own mask, so a setter rewrites just its view; for example, bit 8
        // from setLabels is in 777 (addressInput) and in none of the other text masks.
        if ((l & 773L) != 0L) {
            TextBindingAdapter.setText(this.nameInput, displayTimeText);
        }
        if ((l & 528L) != 0L) {
            this.emailLayout.setVisibility(visibility);
        }
        if ((l & 833L) != 0L) {
            TextBindingAdapter.setText(this.phoneInput, groupDisplayText);
        }
        if ((l & 777L) != 0L) {
            TextBindingAdapter.setText(this.addressInput, groupOrderText);
        }
        if ((l & 897L) != 0L) {
            TextBindingAdapter.setText(this.noteInput, repeatText);
        }
        if ((l & 771L) != 0L) {
            TextBindingAdapter.setText(this.codeInput, textSizeText);
        }
        if (l11 != 0L) {
            this.codeLayout.setEnabled(codeEnabled);
        }
        // After this layout's own views are updated, runs pending bindings on the binding held by
        // rootBinding, if that binding exists.
        androidx.databinding.ViewDataBinding childBinding = this.rootBinding.mViewDataBinding;
        if (childBinding != null) {
            executeBindingsOn(childBinding);
        }
    }

    /**
     * Stores into labels, which catch_ reads as displayTexts; bit 64 is only in masks 833 and 975,
     * so only phoneInput's text is recomputed.
     */
    @Override
    public final void setOptions(String[] arrstring) {
        this.labels = arrstring;
        synchronized (this) {
            this.dirtyFlags |= 64L;
        }
        this.notifyPropertyChanged(16);
        this.requestRebind();
    }

    /**
     * Stores into values, read in catch_ as orderTexts; bit 8 refreshes only the addressInput
     * text, through mask 777.
     */
    @Override
    public final void setLabels(String[] arrstring) {
        this.values = arrstring;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        this.notifyPropertyChanged(17);
        this.requestRebind();
    }

    /**
     * Stores into options, read in catch_ as repeatTexts; bit 128 refreshes only the noteInput
     * text, through mask 897.
     */
    @Override
    public final void setValues(String[] arrstring) {
        this.options = arrstring;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }
        this.notifyPropertyChanged(18);
        this.requestRebind();
    }

    /**
     * Only slot 0, the group LiveData registered in catch_, together with n2 equal to 0, sets bit
     * 1 and returns true; anything else returns false and leaves the flags alone.
     */
    @Override
    public final boolean for_(int n, int n2, Object object) {
        boolean changed = false;
        if (n != 0) {
            return false;
        }
        androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
        if (n2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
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

    /**
     * Replaces all bits with 512; every mask tested in catch_ includes 512, so the next pass
     * recomputes every value and also attaches the listeners.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            this.dirtyFlags = 512L;
        }
        this.requestRebind();
    }

    /**
     * Bit 16 is only in mask 528, so a new callbacks object changes just emailLayout's visibility.
     */
    @Override
    public final void setCallbacks(DeviceConnection deviceConnection) {
        this.callbacks = deviceConnection;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        this.notifyPropertyChanged(28);
        this.requestRebind();
    }

    /**
     * Stores into endPicker, which catch_ reads as the display-time formatter; bit 4 refreshes the
     * nameInput text through mask 773.
     */
    @Override
    public final void setStartPicker(SparseArray intFormatter) {
        this.endPicker = intFormatter;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(12);
        this.requestRebind();
    }
}
