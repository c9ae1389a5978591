/*
 * Binds a settings form of sliders, toggle groups, switches and text fields to eight
 * MutableLiveData fields of a SettingsViewModel, and to section-availability checks on a
 * DeviceConnection presenter. Each source owns a bit in dirtyFlags: LiveData slots 0 to 7 map to
 * bits 0x1 to 0x80 through for_, setPresenter sets 0x100, and static_ sets 0x400, which every mask
 * in catch_ includes. catch_ takes and clears the flags under the lock, re-reads only the sources
 * whose bits are set, and re-registers observers on the current LiveData. It then derives
 * visibilities and labels and writes only the affected views. User input flows back through the
 * attached ValueChangeListener2 and ToggleCheckListener objects.
 */
package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import alerts.DeviceConnection;
import app.devices.SettingsViewModel;
import adapters.ViewBindingAdapters;

public final class WorkoutFormBinding extends SettingsFormBinding5 {

    /**
     * Maps the ids of views that have no binding expressions to slots 20 to 40 of the 41-slot
     * array that mapBindings fills.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    static {
        viewIndexes.put(2131362253, 20);
        viewIndexes.put(2131362258, 21);
        viewIndexes.put(2131362231, 22);
        viewIndexes.put(2131362229, 23);
        viewIndexes.put(2131362230, 24);
        viewIndexes.put(2131362228, 25);
        viewIndexes.put(2131362237, 26);
        viewIndexes.put(2131362243, 27);
        viewIndexes.put(2131362235, 28);
        viewIndexes.put(2131362233, 29);
        viewIndexes.put(2131362236, 30);
        viewIndexes.put(2131362241, 31);
        viewIndexes.put(2131362239, 32);
        viewIndexes.put(2131363141, 33);
        viewIndexes.put(2131362263, 34);
        viewIndexes.put(2131362271, 35);
        viewIndexes.put(2131362261, 36);
        viewIndexes.put(2131362259, 37);
        viewIndexes.put(2131362262, 38);
        viewIndexes.put(2131362273, 39);
        viewIndexes.put(2131362272, 40);
    }

    /**
     * These are created lazily in catch_ on the first pass where the view-model bits are dirty and
     * the view model is non-null. Later passes reuse them and only refresh their viewModel field.
     */
    public ToggleCheckListener vibrationCheckListener;
    public ToggleCheckListener enabledCheckListener;
    /**
     * The int argument of each ValueChangeListener2 identifies which control reports back to this
     * binding.
     */
    public final ValueChangeListener2 colorListener = new ValueChangeListener2(this, 0);
    public final ValueChangeListener2 progressListener = new ValueChangeListener2(this, 1);
    public final ValueChangeListener2 tintListener = new ValueChangeListener2(this, 2);
    public final ValueChangeListener2 vibrationListener = new ValueChangeListener2(this, 3);
    public final ValueChangeListener2 countListener = new ValueChangeListener2(this, 4);
    public final ValueChangeListener2 enabledListener = new ValueChangeListener2(this, 5);
    /**
     * Starts at -1 (all bits set); the constructor's static_ call then replaces that with 0x400.
     * Bits: 0x1 count, 0x2 mode, 0x4 repeatMode, 0x8 color, 0x10 enabled, 0x20 progress, 0x40 tint
     * and 0x80 vibration (each a viewModel LiveData of that name), and 0x100 presenter. 0x200 is
     * in every view-model mask. Higher bits record branch choices in catch_, and 0x4000, 0x40000
     * and 0x100000 are read back later in the same pass.
     */
    public long dirtyFlags = -1L;

    public WorkoutFormBinding(View view) {
        // mapBindings walks the view tree and fills a 41-slot array, with index 0 the root scroll
        // view. Views are placed from their binding tags and from the viewIndexes id map.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 41, null, viewIndexes));
    }

    private WorkoutFormBinding(View view, Object[] bindings) {
        // The casts fix the slot-to-field contract with the base class. A view at a slot with a
        // different type throws ClassCastException here.
        super(null, view, (TextInputEditText) bindings[25], (TextInputLayout) bindings[24],
                (TextInputEditText) bindings[22], (TextInputLayout) bindings[1],
                (MaterialButtonToggleGroup) bindings[8], (AppCompatImageView) bindings[10],
                (TextInputEditText) bindings[32], (TextInputLayout) bindings[11],
                (TextInputEditText) bindings[31], (TextInputLayout) bindings[9],
                (MaterialDivider) bindings[4], (Slider) bindings[7], (TextInputLayout) bindings[5],
                (TextInputEditText) bindings[6], (MaterialButtonToggleGroup) bindings[12],
                (MaterialSwitch) bindings[19], (AppCompatImageView) bindings[14], (Slider) bindings[18],
                (TextInputLayout) bindings[15], (TextInputLayout) bindings[16], (TextInputLayout) bindings[13],
                (TextInputEditText) bindings[17], (TextInputEditText) bindings[40],
                (TextInputEditText) bindings[39], (MaterialSwitch) bindings[3], (MaterialDivider) bindings[2],
                new androidx.databinding.ViewStubProxy((ViewStub) bindings[33]));
        // Views that have ids but no bindings are only type-checked
        MaterialDivider divider = (MaterialDivider) bindings[23];
        MaterialButton firstButton = (MaterialButton) bindings[29];
        MaterialButton secondButton = (MaterialButton) bindings[28];
        MaterialButton thirdButton = (MaterialButton) bindings[30];
        MaterialCardView firstCard = (MaterialCardView) bindings[26];
        MaterialTextView firstLabel = (MaterialTextView) bindings[27];
        MaterialCardView secondCard = (MaterialCardView) bindings[20];
        MaterialTextView secondLabel = (MaterialTextView) bindings[21];
        MaterialButton fourthButton = (MaterialButton) bindings[37];
        MaterialButton fifthButton = (MaterialButton) bindings[36];
        MaterialButton sixthButton = (MaterialButton) bindings[38];
        MaterialCardView thirdCard = (MaterialCardView) bindings[34];
        MaterialTextView thirdLabel = (MaterialTextView) bindings[35];
        // Of the views located only by id, this label is the only one kept, stored in
        // sedentaryHelpItem; the others are just cast.
        sedentaryHelpItem = thirdLabel;
        // Bound views carried tags so that mapBindings could find them; each tag is reset to null
        // now that the view is held in a field.
        topLayout.setTag(null);
        colorGroup.setTag(null);
        repeatIcon.setTag(null);
        repeatLayout.setTag(null);
        repeatTimeLayout.setTag(null);
        progressDivider.setTag(null);
        progressSlider.setTag(null);
        progressLayout.setTag(null);
        progressInput.setTag(null);
        tintGroup.setTag(null);
        vibrationSwitch.setTag(null);
        modeIcon.setTag(null);
        countSlider.setTag(null);
        modeLayout.setTag(null);
        countLayout.setTag(null);
        modeTimeLayout.setTag(null);
        countInput.setTag(null);
        enabledSwitch.setTag(null);
        topDivider.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        // Links the stub proxy to this binding. catch_ ends by running the pending work of
        // whatever inner binding the stub holds.
        extraBinding.mContainingBinding = this;
        setRootTag(view);
        // This must come last. It sets the full-refresh bit only after every field is assigned, so
        // the first catch_ reads all sources and attaches the value listeners.
        static_();
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // Assignment, not OR, so the full-refresh bit replaces all earlier bits. This is the
            // only place 0x400 is set, and only a pass carrying it attaches the four value
            // listeners.
            dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // This reads under the lock that catch_ uses, so it never sees a half-cleared value.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int mode, Object object) {
        // localFieldId is the slot passed to updateLiveDataRegistration in catch_: 0 count, 1
        // mode, 2 repeatMode, 3 color, 4 enabled, 5 progress, 6 tint, 7 vibration. Only mode 0
        // marks a bit. Any other mode, or an unknown slot, returns false and leaves the flags
        // unchanged. The result is true exactly when a bit was set.
        boolean changed = false;
        switch (localFieldId) {
        case 0: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            return onChangeCount(mode);
        }
        case 1: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            return onChangeMode(mode);
        }
        case 2: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            return onChangeRepeatMode(mode);
        }
        case 3: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            return onChangeColor(mode);
        }
        case 4: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            return onChangeEnabled(mode);
        }
        case 5: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            return onChangeProgress(mode);
        }
        case 6: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            return onChangeTint(mode);
        }
        case 7: {
            androidx.lifecycle.MutableLiveData data = (androidx.lifecycle.MutableLiveData) object;
            if (mode == 0) {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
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
     * Each onChange method ORs its own bit under the lock, so several changes arriving before the
     * next catch_ merge into one pass. For example, count then tint changing gives 0x1 | 0x40 =
     * 0x41, and that pass refreshes only the count slider and label and the tint group.
     */
    public final boolean onChangeCount(int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    public final boolean onChangeMode(int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    public final boolean onChangeRepeatMode(int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    public final boolean onChangeColor(int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    public final boolean onChangeEnabled(int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    public final boolean onChangeProgress(int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    public final boolean onChangeTint(int mode) {
        if (mode != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    @Override
    public final void setPresenter(DeviceConnection viewModelSetPresenter) {
        // The presenter is stored before its bit is set, so the pass that follows reads the new
        // one. A presenter-only change refreshes just the views under masks 0x500 and 0x702.
        this.presenter = viewModelSetPresenter;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final void catch_() {
        long dirtyFlags;
        // The branch bits ORed in later go only into this local copy, so they never carry over
        // into the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DeviceConnection presenter = this.presenter;
        SettingsViewModel viewModel = this.viewModel;
        int progressVisibility;
        int topVisibility;
        boolean vibrationAvailable;
        // 0x702 covers the presenter, the mode LiveData, bit 0x200 and the full-refresh bit, which
        // is everything the vibration switch's visibility depends on.
        if ((dirtyFlags & 0x702L) != 0L) {
            // The top and progress sections depend only on the presenter or a full refresh. A null
            // presenter counts as neither available and hides both sections (8 is GONE, 0
            // VISIBLE).
            long presenterDirty = dirtyFlags & 0x500L;
            if (presenterDirty != 0L) {
                boolean progressAvailable;
                boolean topAvailable;
                if (presenter != null) {
                    progressAvailable = presenter.hasProgressSection();
                    topAvailable = presenter.hasTopSection();
                } else {
                    progressAvailable = false;
                    topAvailable = false;
                }
                if (presenterDirty != 0L) {
                    dirtyFlags |= progressAvailable ? 4096L : 2048L;
                }
                if ((dirtyFlags & 0x500L) != 0L) {
                    dirtyFlags |= topAvailable ? 16777216L : 8388608L;
                }
                if (progressAvailable) {
                    progressVisibility = 0;
                } else {
                    progressVisibility = 8;
                }
                if (!topAvailable) {
                    topVisibility = 8;
                } else {
                    topVisibility = 0;
                }
            } else {
                // These defaults are never written: views under 0x500 are set only when that mask
                // is dirty.
                progressVisibility = 0;
                topVisibility = 0;
            }
            if (presenter != null) {
                // hasVibration is asked on every pass that touches the vibration switch, including
                // a mode-only change, because the switch needs both values.
                vibrationAvailable = presenter.hasVibration();
            } else {
                vibrationAvailable = false;
            }
            if ((dirtyFlags & 0x702L) != 0L) {
                if (vibrationAvailable) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            vibrationAvailable = false;
            progressVisibility = 0;
            topVisibility = 0;
        }
        float progress = 0.0F;
        String progressText = null;
        String mode;
        int repeatVisibility;
        boolean enabled;
        boolean hasCount;
        boolean hasProgress;
        int colorId;
        ToggleCheckListener enabledCheckListener;
        float count;
        boolean vibration;
        ToggleCheckListener vibrationCheckListener;
        int tintId;
        androidx.lifecycle.MutableLiveData modeData;
        boolean modeOn;
        int timedVisibility;
        int modeVisibility;
        // 0x6ff covers the eight LiveData bits plus 0x200 and 0x400. Each block below re-reads one
        // LiveData only when its own bit, or one of those two, is dirty.
        if ((dirtyFlags & 0x6ffL) != 0L) {
            // The two switch listeners are refreshed only when 0x200 or the full-refresh bit is
            // set. If the view model is null, they are handed to the switches as null.
            if ((dirtyFlags & 0x600L) != 0L && viewModel != null) {
                vibrationCheckListener = this.vibrationCheckListener;
                if (vibrationCheckListener == null) {
                    vibrationCheckListener = new ToggleCheckListener(1);
                    this.vibrationCheckListener = vibrationCheckListener;
                }
                vibrationCheckListener.viewModel = viewModel;
                enabledCheckListener = this.enabledCheckListener;
                if (enabledCheckListener == null) {
                    enabledCheckListener = new ToggleCheckListener(0);
                    this.enabledCheckListener = enabledCheckListener;
                }
                enabledCheckListener.viewModel = viewModel;
            } else {
                enabledCheckListener = null;
                vibrationCheckListener = null;
            }
            long countDirty = dirtyFlags & 0x601L;
            if (countDirty != 0L) {
                androidx.lifecycle.MutableLiveData countData;
                if (viewModel != null) {
                    countData = viewModel.count;
                } else {
                    countData = null;
                }
                // updateLiveDataRegistration re-registers the observer for slot 0 on the current LiveData, so
                // replacing the view model also moves the observation.
                updateLiveDataRegistration(0, countData);
                Float countValue;
                if (countData != null) {
                    // A missing LiveData or a null value reads as 0. The Float is later truncated
                    // to int for the plural text, so 2.7 becomes 2.
                    countValue = (Float) countData.getValue();
                } else {
                    countValue = null;
                }
                if (countValue == null) {
                    count = 0.0F;
                } else {
                    count = countValue;
                }
                // Zero or negative counts give an empty label rather than plural text. A positive
                // count sets 0x40000, which is what triggers the formatting below.
                hasCount = count > 0.0F;
                if (countDirty != 0L) {
                    if (hasCount) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
            } else {
                count = 0.0F;
                hasCount = false;
            }
            long modeDirty = dirtyFlags & 0x602L;
            if (modeDirty != 0L) {
                if (viewModel != null) {
                    modeData = viewModel.mode;
                } else {
                    modeData = null;
                }
                updateLiveDataRegistration(1, modeData);
                if (modeData != null) {
                    mode = (String) modeData.getValue();
                } else {
                    mode = null;
                }
                // These are exact, case-sensitive matches. "TIMED" shows both the timed views and
                // the count views. "OFF" hides both groups and, later, the vibration switch. Any
                // other value, null included, keeps the count views and hides the timed ones.
                boolean off = "OFF".equals(mode);
                boolean timed = "TIMED".equals(mode);
                if (modeDirty != 0L) {
                    dirtyFlags |= timed ? 268435456L : 134217728L;
                }
                modeOn = !off;
                timedVisibility = timed ? 0 : 8;
                if ((dirtyFlags & 0x602L) != 0L) {
                    if (modeOn) {
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
                if (!modeOn) {
                    modeVisibility = 8;
                } else {
                    modeVisibility = 0;
                }
            } else {
                modeData = null;
                mode = null;
                timedVisibility = 0;
                modeOn = false;
                modeVisibility = 0;
            }
            long repeatDirty = dirtyFlags & 0x604L;
            if (repeatDirty != 0L) {
                androidx.lifecycle.MutableLiveData repeatModeData;
                if (viewModel != null) {
                    repeatModeData = viewModel.repeatMode;
                } else {
                    repeatModeData = null;
                }
                updateLiveDataRegistration(2, repeatModeData);
                // The repeat icon and its two layouts show only when repeatMode equals "TIMED";
                // null or any other string hides them.
                boolean repeatTimed = "TIMED".equals(repeatModeData != null ? (String) repeatModeData.getValue() : null);
                if (repeatDirty != 0L) {
                    dirtyFlags |= repeatTimed ? 67108864L : 33554432L;
                }
                if (!repeatTimed) {
                    repeatVisibility = 8;
                } else {
                    repeatVisibility = 0;
                }
            } else {
                repeatVisibility = 0;
            }
            if ((dirtyFlags & 0x608L) != 0L) {
                androidx.lifecycle.MutableLiveData colorData;
                if (viewModel != null) {
                    colorData = viewModel.color;
                } else {
                    colorData = null;
                }
                updateLiveDataRegistration(3, colorData);
                // safeUnbox turns a null Integer into 0, so an empty color or tint LiveData passes
                // 0 to setCheckedButton.
                colorId = androidx.databinding.ViewDataBinding.safeUnbox(colorData != null ? (Integer) colorData.getValue() : null);
            } else {
                colorId = 0;
            }
            if ((dirtyFlags & 0x610L) != 0L) {
                androidx.lifecycle.MutableLiveData enabledData;
                if (viewModel != null) {
                    enabledData = viewModel.enabled;
                } else {
                    enabledData = null;
                }
                updateLiveDataRegistration(4, enabledData);
                // A null Boolean unboxes to false, here and for vibration below, leaving the
                // switch unchecked.
                enabled = androidx.databinding.ViewDataBinding.safeUnbox(enabledData != null ? (Boolean) enabledData.getValue() : null);
            } else {
                enabled = false;
            }
            long progressDirty = dirtyFlags & 0x620L;
            if (progressDirty != 0L) {
                androidx.lifecycle.MutableLiveData progressData;
                if (viewModel != null) {
                    progressData = viewModel.progress;
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(5, progressData);
                Float progressValue;
                if (progressData != null) {
                    progressValue = (Float) progressData.getValue();
                } else {
                    progressValue = null;
                }
                if (progressValue == null) {
                    progress = 0.0F;
                } else {
                    progress = progressValue;
                }
                // Progress follows the same positive-only rule as count. Progress 0 shows an empty
                // field, while 5.0 sets 0x100000 and is formatted as the plural for 5.
                hasProgress = progress > 0.0F;
                if (progressDirty != 0L) {
                    dirtyFlags = hasProgress ? dirtyFlags | 0x100000L : dirtyFlags | 0x80000L;
                }
            } else {
                hasProgress = false;
            }
            if ((dirtyFlags & 0x640L) != 0L) {
                androidx.lifecycle.MutableLiveData tintData;
                if (viewModel != null) {
                    tintData = viewModel.tint;
                } else {
                    tintData = null;
                }
                updateLiveDataRegistration(6, tintData);
                tintId = androidx.databinding.ViewDataBinding.safeUnbox(tintData != null ? (Integer) tintData.getValue() : null);
            } else {
                tintId = 0;
            }
            if ((dirtyFlags & 0x680L) != 0L) {
                androidx.lifecycle.MutableLiveData vibrationData;
                if (viewModel != null) {
                    vibrationData = viewModel.vibration;
                } else {
                    vibrationData = null;
                }
                updateLiveDataRegistration(7, vibrationData);
                vibration = androidx.databinding.ViewDataBinding.safeUnbox(vibrationData != null ? (Boolean) vibrationData.getValue() : null);
            } else {
                vibration = false;
            }
        } else {
            vibrationCheckListener = null;
            enabledCheckListener = null;
            modeData = null;
            mode = null;
            colorId = 0;
            repeatVisibility = 0;
            tintId = 0;
            vibration = false;
            progress = 0.0F;
            hasProgress = false;
            count = 0.0F;
            modeOn = false;
            hasCount = false;
            enabled = false;
            modeVisibility = 0;
            timedVisibility = 0;
        }
        String countText;
        if ((dirtyFlags & 0x40000L) != 0L) {
            int countValue = (int) count;
            // getQuantityString chooses the plural form from the int count and also substitutes it
            // as the format argument. This runs only when 0x40000 was set above.
            countInput.getResources().getQuantityString(2131886084, countValue, Integer.valueOf(countValue));
            countText = countInput.getResources().getQuantityString(2131886084, countValue, Integer.valueOf(countValue));
        } else {
            countText = null;
        }
        int shownVisibility;
        String progressQuantity;
        if ((dirtyFlags & 0x100000L) != 0L) {
            int progressValue = (int) progress;
            Resources resources = progressInput.getResources();
            Integer boxedProgress = progressValue;
            Object[] formatArgs = new Object[1];
            shownVisibility = 0;
            formatArgs[0] = boxedProgress;
            resources.getQuantityString(2131886085, progressValue, formatArgs);
            progressQuantity = progressInput.getResources().getQuantityString(2131886085, progressValue,
                    Integer.valueOf(progressValue));
        } else {
            shownVisibility = 0;
            progressQuantity = null;
        }
        // The mode is needed for the vibration switch even when only the presenter changed
        if ((0x4000L & dirtyFlags) != 0L) {
            if (viewModel != null) {
                modeData = viewModel.mode;
            }
            updateLiveDataRegistration(1, modeData);
            // If the view model has no mode LiveData, this falls back to the mode string read
            // earlier in the pass. Either way, only "OFF" makes modeOn false.
            modeOn = !"OFF".equals(modeData != null ? (String) modeData.getValue() : mode);
            if ((dirtyFlags & 0x602L) != 0L) {
                if (modeOn) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
        }
        long vibrationDirty = dirtyFlags & 0x702L;
        int vibrationVisibility;
        // The switch shows only when the presenter reports vibration and the mode is not "OFF".
        // With hasVibration true and mode "TIMED" the result is 0; a null presenter or mode "OFF"
        // gives 8.
        if (vibrationDirty != 0L) {
            if (!vibrationAvailable) {
                modeOn = false;
            }
            if (vibrationDirty != 0L) {
                dirtyFlags |= modeOn ? 4194304L : 2097152L;
            }
            vibrationVisibility = !modeOn ? 8 : shownVisibility;
        } else {
            vibrationVisibility = 0;
        }
        long countDirtyFlags = dirtyFlags & 0x601L;
        // The result is null when the count bit is clean (the text is then not written), "" for a
        // non-positive count, and the plural text otherwise. progressLabel follows the same
        // pattern.
        String countLabel = countDirtyFlags != 0L ? hasCount ? countText : "" : null;
        long progressDirtyFlags = dirtyFlags & 0x620L;
        String progressLabel = progressDirtyFlags != 0L ? !hasProgress ? "" : progressQuantity : progressText;
        // From here each view is written only when one of its inputs is in the snapshot, so
        // unrelated changes leave it untouched.
        if ((0x500L & dirtyFlags) != 0L) {
            topLayout.setVisibility(topVisibility);
            progressDivider.setVisibility(progressVisibility);
            progressSlider.setVisibility(progressVisibility);
            progressLayout.setVisibility(progressVisibility);
            topDivider.setVisibility(topVisibility);
        }
        if ((dirtyFlags & 0x608L) != 0L) {
            app.bindingadapters.ViewBindingAdapters.setCheckedButton(colorGroup, colorId);
        }
        if ((0x400L & dirtyFlags) != 0L) {
            // Attached only on a full refresh. The listeners are final fields, so each full
            // refresh attaches the same four objects again.
            app.bindingadapters.ViewBindingAdapters.setOnButtonCheckedListener(colorGroup, colorListener);
            app.bindingadapters.ViewBindingAdapters.setOnChangeListener(progressSlider, progressListener);
            app.bindingadapters.ViewBindingAdapters.setOnButtonCheckedListener(tintGroup, tintListener);
            app.bindingadapters.ViewBindingAdapters.setOnChangeListener(countSlider, countListener);
        }
        if ((dirtyFlags & 0x604L) != 0L) {
            repeatIcon.setVisibility(repeatVisibility);
            repeatLayout.setVisibility(repeatVisibility);
            repeatTimeLayout.setVisibility(repeatVisibility);
        }
        if (progressDirtyFlags != 0L) {
            app.bindingadapters.ViewBindingAdapters.setValue(progressSlider, progress);
            TextBindingAdapter.setText(progressInput, progressLabel);
        }
        if ((dirtyFlags & 0x640L) != 0L) {
            app.bindingadapters.ViewBindingAdapters.setCheckedButton(tintGroup, tintId);
        }
        if ((dirtyFlags & 0x680L) != 0L) {
            ViewBindingAdapters.setChecked(vibrationSwitch, vibration);
        }
        if ((0x702L & dirtyFlags) != 0L) {
            vibrationSwitch.setVisibility(vibrationVisibility);
        }
        if ((dirtyFlags & 0x600L) != 0L) {
            // Each switch gets its view-model listener together with its ValueChangeListener2.
            // These are refreshed on the same bits that rebuilt the listeners above.
            ViewBindingAdapters.setCheckedListeners(vibrationSwitch, vibrationCheckListener, vibrationListener);
            ViewBindingAdapters.setCheckedListeners(enabledSwitch, enabledCheckListener, enabledListener);
        }
        if ((dirtyFlags & 0x602L) != 0L) {
            // The timed views follow the "TIMED" test, while the count slider and layout follow
            // the "OFF" test.
            modeIcon.setVisibility(timedVisibility);
            countSlider.setVisibility(modeVisibility);
            modeLayout.setVisibility(timedVisibility);
            countLayout.setVisibility(modeVisibility);
            modeTimeLayout.setVisibility(timedVisibility);
        }
        if (countDirtyFlags != 0L) {
            app.bindingadapters.ViewBindingAdapters.setValue(countSlider, count);
            TextBindingAdapter.setText(countInput, countLabel);
        }
        if ((dirtyFlags & 0x610L) != 0L) {
            ViewBindingAdapters.setChecked(enabledSwitch, enabled);
        }
        // If the stub holds an inner binding, its pending bindings run as part of this pass, after
        // this binding's own writes.
        androidx.databinding.ViewDataBinding bindingHasPendingBindings = extraBinding.mViewDataBinding;
        if (bindingHasPendingBindings != null) {
            executeBindingsOn(bindingHasPendingBindings);
        }
    }
}
