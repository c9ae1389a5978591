/*
 * Keeps a settings screen's switches, labels, text fields and details section in step with a
 * SettingsViewModel's ten LiveData values and a SparseArray of labels, through Android data
 * binding. The constructor hands the mapped views to the base class, creates nine
 * FilterFieldListener objects and calls static_ to schedule a full pass. Each LiveData is
 * registered under its own local slot, 0 to 9. When one changes, for_ routes that slot to a
 * handler that ORs the slot's bit into mDirtyFlags. catch_ takes and clears the flags, reads only
 * the values whose masks match, then pushes each one to its views, re-targeting the lazily created
 * callbacks when the view model bit or full-rebind bit is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import android.util.SparseArray;
import settings.SettingsViewModel;
import app.task2.TaskDispatcher;
import adapters.TextBindingAdapter;
import adapters.ViewBindingAdapters;

public final class FragmentSettingsBindingImpl extends WatchFaceSettingsBinding {

    /**
     * Maps view ids to binding slots 23 through 36; because 36 is the highest slot, mapBindings is
     * asked for an array of 37.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362043, 23);
        sViewsWithIds.put(2131362193, 24);
        sViewsWithIds.put(2131362191, 25);
        sViewsWithIds.put(2131363583, 26);
        sViewsWithIds.put(2131362872, 27);
        sViewsWithIds.put(2131362253, 28);
        sViewsWithIds.put(2131363197, 29);
        sViewsWithIds.put(2131363198, 30);
        sViewsWithIds.put(2131363190, 31);
        sViewsWithIds.put(2131363203, 32);
        sViewsWithIds.put(2131363177, 33);
        sViewsWithIds.put(2131363200, 34);
        sViewsWithIds.put(2131363193, 35);
        sViewsWithIds.put(2131363181, 36);
    }
    // variable
    public TaskDispatcher mViewModelHolder;
    /**
     * There is one reused callback per switch, created on the first qualifying pass with a
     * non-null view model and afterwards only re-targeted. mCallback0 (id 5) serves the third
     * switch, mCallback1 (0) details, mCallback2 (1) first, mCallback3 (2) fourth, mCallback4 (3)
     * input and mCallback5 (4) second; mViewModelHolder plays the same role for the input text
     * field.
     */
    public SettingsSwitchListener2 mCallback0;
    public SettingsSwitchListener2 mCallback1;
    public SettingsSwitchListener2 mCallback2;
    public SettingsSwitchListener2 mCallback3;
    public SettingsSwitchListener2 mCallback4;
    public SettingsSwitchListener2 mCallback5;
    /**
     * Fixed per-view listeners are passed alongside the callbacks: 0 input text, 1 third, 2
     * details, 3 search text, 4 note text, 5 first, 6 input, 7 fourth and 8 second switch. Unlike
     * the callbacks, they are never reassigned after construction.
     */
    public final FilterFieldListener mListener0;
    public final FilterFieldListener mListener1;
    public final FilterFieldListener mListener2;
    public final FilterFieldListener mListener3;
    public final FilterFieldListener mListener4;
    public final FilterFieldListener mListener5;
    public final FilterFieldListener mListener6;
    public final FilterFieldListener mListener7;
    public final FilterFieldListener mListener8;
    /**
     * Bits 0x1 to 0x200 follow LiveData slots 0 to 9 in the order for_ dispatches them; the
     * initial -1 is replaced by 0x1000 when the constructor calls static_.
     */
    public long mDirtyFlags = -1L;

    public FragmentSettingsBindingImpl(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 37, null, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (CoordinatorLayout) bindings[0]
            , (TextInputEditText) bindings[13]
            , (MaterialSwitch) bindings[6]
            , (MaterialTextView) bindings[7]
            , (MaterialSwitch) bindings[14]
            , (ChipGroup) bindings[16]
            , (TextInputEditText) bindings[18]
            , (TextInputLayout) bindings[17]
            , (TextInputEditText) bindings[21]
            , (MaterialButton) bindings[22]
            , (AppCompatImageView) bindings[19]
            , (TextInputLayout) bindings[20]
            , (MaterialTextView) bindings[15]
            , (MaterialSwitch) bindings[2]
            , (MaterialTextView) bindings[3]
            , (MaterialSwitch) bindings[10]
            , (TextInputLayout) bindings[12]
            , (MaterialTextView) bindings[11]
            , (TextInputEditText) bindings[1]
            , (MaterialSwitch) bindings[8]
            , (MaterialTextView) bindings[9]
            , (MaterialSwitch) bindings[4]
            , (MaterialTextView) bindings[5]
            );
        // Each listener receives this binding and its own index, and all nine exist before static_
        // schedules the first pass that hands them to the adapters.
        this.mListener0 = new FilterFieldListener(this, 0);
        this.mListener1 = new FilterFieldListener(this, 1);
        this.mListener2 = new FilterFieldListener(this, 2);
        this.mListener3 = new FilterFieldListener(this, 3);
        this.mListener4 = new FilterFieldListener(this, 4);
        this.mListener5 = new FilterFieldListener(this, 5);
        this.mListener6 = new FilterFieldListener(this, 6);
        this.mListener7 = new FilterFieldListener(this, 7);
        this.mListener8 = new FilterFieldListener(this, 8);
        // Clears the tag each of these views carried so that mapBindings could locate it.
        this.rootLayout.setTag(null);
        this.inputEditText.setTag(null);
        this.thirdSwitch.setTag(null);
        this.thirdSwitchLabel.setTag(null);
        this.detailsSwitch.setTag(null);
        this.detailsChipGroup.setTag(null);
        this.searchEditText.setTag(null);
        this.searchInputLayout.setTag(null);
        this.noteEditText.setTag(null);
        this.detailsButton.setTag(null);
        this.detailsImage.setTag(null);
        this.noteInputLayout.setTag(null);
        this.detailsSwitchLabel.setTag(null);
        this.firstSwitch.setTag(null);
        this.firstSwitchLabel.setTag(null);
        this.inputSwitch.setTag(null);
        this.inputLayout.setTag(null);
        this.inputSwitchLabel.setTag(null);
        this.valueEditText.setTag(null);
        this.fourthSwitch.setTag(null);
        this.fourthSwitchLabel.setTag(null);
        this.secondSwitch.setTag(null);
        this.secondSwitchLabel.setTag(null);
        setRootTag(root);
        static_();
    }

    // Bits 0x1..0x200 mark a changed LiveData of the view model, 0x800 a new view model, 0x1000 a full rebind.
    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared under the lock; a LiveData change during the updates
            // below sets fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Both inputs are read once into locals, so every computation in this pass sees the same
        // view model and label array.
        SparseArray<String> formatter = this.settingsState;
        SettingsViewModel viewModel = this.viewModel;
        String inputText;
        String noteText;
        SettingsSwitchListener2 inputSwitchCallback;
        String selectedLabel;
        int inputVisibility;
        TaskDispatcher inputTextCallback;
        SettingsSwitchListener2 firstSwitchCallback;
        SettingsSwitchListener2 secondSwitchCallback;
        String searchText;
        boolean thirdChecked;
        int detailsVisibility;
        boolean detailsEnabled;
        SettingsSwitchListener2 fourthSwitchCallback;
        SettingsSwitchListener2 thirdSwitchCallback;
        SettingsSwitchListener2 detailsSwitchCallback;
        boolean hasSearchText;
        boolean firstChecked;
        boolean inputEnabled;
        boolean fourthChecked;
        boolean secondChecked;
        // 0x1fff covers all thirteen bits, 0 to 12. Every apply block below tests a subset of
        // these bits, so when none is set the defaults from the else branch are never pushed to
        // any view.
        if ((0x1fffL & dirtyFlags) != 0L) {
            // Mask 0x1801 is the detailsEnabled bit, the view model bit or the full-rebind bit.
            // For example, after static_ the flags are 0x1000, and 0x1000 & 0x1801 is non-zero, so
            // the value is read.
            long detailsDirty = dirtyFlags & 0x1801L;
            if (detailsDirty != 0L) {
                androidx.lifecycle.MutableLiveData detailsEnabledData;
                if (viewModel != null) {
                    detailsEnabledData = viewModel.detailsEnabled;
                } else {
                    detailsEnabledData = null;
                }
                // Registers slot 0 so that changes to this LiveData come back to for_ with
                // localFieldId 0; passing null when there is no view model drops the earlier
                // registration in that slot.
                updateLiveDataRegistration(0, detailsEnabledData);
                // safeUnbox turns a null Boolean, from an absent view model or an unset value,
                // into false.
                detailsEnabled = androidx.databinding.ViewDataBinding.safeUnbox(detailsEnabledData != null ? (Boolean) detailsEnabledData.getValue() : null);
                if (detailsDirty != 0L) {
                    dirtyFlags |= detailsEnabled ? 65536L : 32768L;
                }
                // Hidden details use 8 (View.GONE) and shown ones use 0 (View.VISIBLE); with
                // detailsEnabled false, the chip group, the search and note layouts, the button
                // and the image all disappear.
                if (!detailsEnabled) {
                    detailsVisibility = 8;
                } else {
                    detailsVisibility = 0;
                }
            } else {
                detailsEnabled = false;
                detailsVisibility = 0;
            }
            if ((dirtyFlags & 0x1802L) != 0L) {
                androidx.lifecycle.MutableLiveData thirdCheckedData;
                if (viewModel != null) {
                    thirdCheckedData = viewModel.thirdChecked;
                } else {
                    thirdCheckedData = null;
                }
                updateLiveDataRegistration(1, thirdCheckedData);
                thirdChecked = androidx.databinding.ViewDataBinding.safeUnbox(thirdCheckedData != null ? (Boolean) thirdCheckedData.getValue() : null);
            } else {
                thirdChecked = false;
            }
            if ((dirtyFlags & 0x1804L) != 0L) {
                androidx.lifecycle.MutableLiveData searchTextData;
                if (viewModel != null) {
                    searchTextData = viewModel.searchText;
                } else {
                    searchTextData = null;
                }
                updateLiveDataRegistration(2, searchTextData);
                if (searchTextData != null) {
                    searchText = (String) searchTextData.getValue();
                } else {
                    searchText = null;
                }
                // hasSearchText is false only for an empty string. "" gives false and "abc" gives
                // true, while a null text maps to false before the negation and so also ends as
                // true.
                hasSearchText = !(searchText != null ? searchText.isEmpty() : false);
            } else {
                hasSearchText = false;
                searchText = null;
            }
            // Callbacks are set up only when the view model or full-rebind bit is set and a view
            // model exists. Otherwise every callback is null, so the adapters receive null in
            // place of a callback.
            if ((dirtyFlags & 0x1800L) != 0L && viewModel != null) {
                // Each callback is created once and stored, then pointed at the current view model
                // on every such pass, so a new view model reuses the same objects.
                inputTextCallback = mViewModelHolder;
                if (inputTextCallback == null) {
                    inputTextCallback = new TaskDispatcher(18);
                    mViewModelHolder = inputTextCallback;
                }
                inputTextCallback.target = viewModel;
                thirdSwitchCallback = mCallback0;
                if (thirdSwitchCallback == null) {
                    thirdSwitchCallback = new SettingsSwitchListener2(5);
                    mCallback0 = thirdSwitchCallback;
                }
                thirdSwitchCallback.target = viewModel;
                detailsSwitchCallback = mCallback1;
                if (detailsSwitchCallback == null) {
                    detailsSwitchCallback = new SettingsSwitchListener2(0);
                    mCallback1 = detailsSwitchCallback;
                }
                detailsSwitchCallback.target = viewModel;
                firstSwitchCallback = mCallback2;
                if (firstSwitchCallback == null) {
                    firstSwitchCallback = new SettingsSwitchListener2(1);
                    mCallback2 = firstSwitchCallback;
                }
                firstSwitchCallback.target = viewModel;
                fourthSwitchCallback = mCallback3;
                if (fourthSwitchCallback == null) {
                    fourthSwitchCallback = new SettingsSwitchListener2(2);
                    mCallback3 = fourthSwitchCallback;
                }
                fourthSwitchCallback.target = viewModel;
                inputSwitchCallback = mCallback4;
                if (inputSwitchCallback == null) {
                    inputSwitchCallback = new SettingsSwitchListener2(3);
                    mCallback4 = inputSwitchCallback;
                }
                inputSwitchCallback.target = viewModel;
                secondSwitchCallback = mCallback5;
                if (secondSwitchCallback == null) {
                    secondSwitchCallback = new SettingsSwitchListener2(4);
                    mCallback5 = secondSwitchCallback;
                }
                secondSwitchCallback.target = viewModel;
            } else {
                fourthSwitchCallback = null;
                secondSwitchCallback = null;
                inputTextCallback = null;
                thirdSwitchCallback = null;
                detailsSwitchCallback = null;
                firstSwitchCallback = null;
                inputSwitchCallback = null;
            }
            if ((dirtyFlags & 0x1808L) != 0L) {
                androidx.lifecycle.MutableLiveData firstCheckedData;
                if (viewModel != null) {
                    firstCheckedData = viewModel.firstChecked;
                } else {
                    firstCheckedData = null;
                }
                updateLiveDataRegistration(3, firstCheckedData);
                firstChecked = androidx.databinding.ViewDataBinding.safeUnbox(firstCheckedData != null ? (Boolean) firstCheckedData.getValue() : null);
            } else {
                firstChecked = false;
            }
            // Mask 0x1810 ties the input switch's checked state, the input layout's enabled state
            // and its visibility to slot 4.
            long inputDirty = dirtyFlags & 0x1810L;
            if (inputDirty != 0L) {
                androidx.lifecycle.MutableLiveData inputEnabledData;
                if (viewModel != null) {
                    inputEnabledData = viewModel.inputEnabled;
                } else {
                    inputEnabledData = null;
                }
                updateLiveDataRegistration(4, inputEnabledData);
                inputEnabled = androidx.databinding.ViewDataBinding.safeUnbox(inputEnabledData != null ? (Boolean) inputEnabledData.getValue() : null);
                if (inputDirty != 0L) {
                    dirtyFlags |= inputEnabled ? 16384L : 8192L;
                }
                // The same visibility rule as for details applies: inputEnabled false gives 8 and
                // hides the input layout.
                if (!inputEnabled) {
                    inputVisibility = 8;
                } else {
                    inputVisibility = 0;
                }
            } else {
                inputEnabled = false;
                inputVisibility = 0;
            }
            // Mask 0x1c20 also includes bit 0x400, which no other mask uses, so that bit
            // recomputes only the selected label.
            if ((dirtyFlags & 0x1c20L) != 0L) {
                androidx.lifecycle.MutableLiveData selectedIndexData;
                if (viewModel != null) {
                    selectedIndexData = viewModel.selectedIndex;
                } else {
                    selectedIndexData = null;
                }
                updateLiveDataRegistration(5, selectedIndexData);
                Long boxedIndex;
                if (selectedIndexData != null) {
                    boxedIndex = (Long) selectedIndexData.getValue();
                } else {
                    boxedIndex = null;
                }
                long longIndex;
                // A null LiveData or a null value falls back to index 0 before the lookup.
                if (boxedIndex == null) {
                    longIndex = 0L;
                } else {
                    longIndex = boxedIndex;
                }
                // The long is narrowed to an int for the SparseArray key; for example, 3L becomes
                // key 3, and formatter.get(3) gives that label, or null when the key is absent.
                int index = (int) longIndex;
                // With no label array, the value field gets null text.
                if (formatter != null) {
                    selectedLabel = formatter.get(index);
                } else {
                    selectedLabel = null;
                }
            } else {
                selectedLabel = null;
            }
            if ((dirtyFlags & 0x1840L) != 0L) {
                androidx.lifecycle.MutableLiveData noteTextData;
                if (viewModel != null) {
                    noteTextData = viewModel.noteText;
                } else {
                    noteTextData = null;
                }
                updateLiveDataRegistration(6, noteTextData);
                if (noteTextData != null) {
                    noteText = (String) noteTextData.getValue();
                } else {
                    noteText = null;
                }
            } else {
                noteText = null;
            }
            if ((dirtyFlags & 0x1880L) != 0L) {
                androidx.lifecycle.MutableLiveData secondCheckedData;
                if (viewModel != null) {
                    secondCheckedData = viewModel.secondChecked;
                } else {
                    secondCheckedData = null;
                }
                updateLiveDataRegistration(7, secondCheckedData);
                secondChecked = androidx.databinding.ViewDataBinding.safeUnbox(secondCheckedData != null ? (Boolean) secondCheckedData.getValue() : null);
            } else {
                secondChecked = false;
            }
            if ((dirtyFlags & 0x1900L) != 0L) {
                androidx.lifecycle.MutableLiveData inputTextData;
                if (viewModel != null) {
                    inputTextData = viewModel.inputText;
                } else {
                    inputTextData = null;
                }
                updateLiveDataRegistration(8, inputTextData);
                if (inputTextData != null) {
                    inputText = (String) inputTextData.getValue();
                } else {
                    inputText = null;
                }
            } else {
                inputText = null;
            }
            // Reads the fourth switch's value from slot 9, whose bit 0x200 is set inline in for_.
            if ((dirtyFlags & 0x1a00L) != 0L) {
                androidx.lifecycle.MutableLiveData fourthCheckedData;
                if (viewModel != null) {
                    fourthCheckedData = viewModel.fourthChecked;
                } else {
                    fourthCheckedData = null;
                }
                updateLiveDataRegistration(9, fourthCheckedData);
                fourthChecked = androidx.databinding.ViewDataBinding.safeUnbox(fourthCheckedData != null ? (Boolean) fourthCheckedData.getValue() : null);
            } else {
                fourthChecked = false;
            }
        } else {
            inputText = null;
            inputTextCallback = null;
            fourthSwitchCallback = null;
            inputSwitchCallback = null;
            secondSwitchCallback = null;
            detailsEnabled = false;
            thirdChecked = false;
            detailsVisibility = 0;
            hasSearchText = false;
            firstSwitchCallback = null;
            detailsSwitchCallback = null;
            thirdSwitchCallback = null;
            searchText = null;
            fourthChecked = false;
            selectedLabel = null;
            inputVisibility = 0;
            inputEnabled = false;
            firstChecked = false;
            noteText = null;
            secondChecked = false;
        }
        // batch finished
        if ((dirtyFlags & 0x1900L) != 0L) {
            TextBindingAdapter.setText(this.inputEditText, inputText);
        }
        if ((dirtyFlags & 0x1800L) != 0L) {
            // Listeners are installed again whenever the view model changes, pairing each current
            // callback, possibly null, with its fixed listener.
            TextBindingAdapter.setTextListeners(this.inputEditText, inputTextCallback, mListener0);
            ViewBindingAdapters.setCheckedListeners(this.thirdSwitch, thirdSwitchCallback, mListener1);
            ViewBindingAdapters.setCheckedListeners(this.detailsSwitch, detailsSwitchCallback, mListener2);
            ViewBindingAdapters.setCheckedListeners(this.firstSwitch, firstSwitchCallback, mListener5);
            ViewBindingAdapters.setCheckedListeners(this.inputSwitch, inputSwitchCallback, mListener6);
            ViewBindingAdapters.setCheckedListeners(this.fourthSwitch, fourthSwitchCallback, mListener7);
            ViewBindingAdapters.setCheckedListeners(this.secondSwitch, secondSwitchCallback, mListener8);
        }
        if ((dirtyFlags & 0x1802L) != 0L) {
            ViewBindingAdapters.setChecked(this.thirdSwitch, thirdChecked);
            // Each switch label's enabled state follows its own switch's checked value.
            this.thirdSwitchLabel.setEnabled(thirdChecked);
        }
        if ((dirtyFlags & 0x1801L) != 0L) {
            ViewBindingAdapters.setChecked(this.detailsSwitch, detailsEnabled);
            this.detailsChipGroup.setVisibility(detailsVisibility);
            // The search and note layouts and the details label are enabled by the same
            // detailsEnabled value that checks the switch, while five views follow
            // detailsVisibility.
            this.searchInputLayout.setEnabled(detailsEnabled);
            this.searchInputLayout.setVisibility(detailsVisibility);
            this.detailsButton.setVisibility(detailsVisibility);
            this.detailsImage.setVisibility(detailsVisibility);
            this.noteInputLayout.setEnabled(detailsEnabled);
            this.noteInputLayout.setVisibility(detailsVisibility);
            this.detailsSwitchLabel.setEnabled(detailsEnabled);
        }
        if ((dirtyFlags & 0x1804L) != 0L) {
            TextBindingAdapter.setText(this.searchEditText, searchText);
            // The details button is enabled by hasSearchText, so it follows the search text rather
            // than the details switch.
            this.detailsButton.setEnabled(hasSearchText);
        }
        // The search and note fields get their listeners only on a full rebind and with no
        // callback, because neither call depends on the view model.
        if ((0x1000L & dirtyFlags) != 0L) {
            TextBindingAdapter.setTextListeners(this.searchEditText, null, mListener3);
            TextBindingAdapter.setTextListeners(this.noteEditText, null, mListener4);
        }
        if ((0x1840L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(this.noteEditText, noteText);
        }
        if ((dirtyFlags & 0x1808L) != 0L) {
            ViewBindingAdapters.setChecked(this.firstSwitch, firstChecked);
            this.firstSwitchLabel.setEnabled(firstChecked);
        }
        if ((dirtyFlags & 0x1810L) != 0L) {
            ViewBindingAdapters.setChecked(this.inputSwitch, inputEnabled);
            this.inputLayout.setEnabled(inputEnabled);
            this.inputLayout.setVisibility(inputVisibility);
            this.inputSwitchLabel.setEnabled(inputEnabled);
        }
        if ((dirtyFlags & 0x1c20L) != 0L) {
            // The value field shows the label looked up from the selected index, not the index
            // itself.
            TextBindingAdapter.setText(this.valueEditText, selectedLabel);
        }
        if ((0x1a00L & dirtyFlags) != 0L) {
            ViewBindingAdapters.setChecked(this.fourthSwitch, fourthChecked);
            this.fourthSwitchLabel.setEnabled(fourthChecked);
        }
        if ((dirtyFlags & 0x1880L) != 0L) {
            ViewBindingAdapters.setChecked(this.secondSwitch, secondChecked);
            this.secondSwitchLabel.setEnabled(secondChecked);
        }
    }

    /**
     * This handles slot 0. A fieldId of 0 sets bit 0x1 and returns true, so the base schedules a
     * rebind; any other fieldId returns false.
     */
    public final boolean onDetailsEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * This handles slot 2. Bit 0x4 re-reads the search text and the details button's enabled
     * state.
     */
    public final boolean onSearchTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * This handles slot 6. Bit 0x40 refreshes the note field's text.
     */
    public final boolean onNoteTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        boolean changed = false;
        // Routes each local slot, numbered as in catch_'s registrations, to its handler. Slot 9 is
        // handled inline with bit 0x200, and unknown slots report no change.
        switch (localFieldId) {
            case 0:
                return onDetailsEnabledChanged(fieldId);
            case 1:
                return onThirdCheckedChanged(fieldId);
            case 2:
                return onSearchTextChanged(fieldId);
            case 3:
                return onFirstCheckedChanged(fieldId);
            case 4:
                return onInputEnabledChanged(fieldId);
            case 5:
                return onSelectedIndexChanged(fieldId);
            case 6:
                return onNoteTextChanged(fieldId);
            case 7:
                return onSecondCheckedChanged(fieldId);
            case 8:
                return onInputTextChanged(fieldId);
            case 9:
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x200L;
                        changed = true;
                    }
                }
                return changed;
            default:
                return false;
        }
    }

    /**
     * This handles slot 5. Bit 0x20 re-reads the index and the label shown in the value field.
     */
    public final boolean onSelectedIndexChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    /**
     * This handles slot 7. Bit 0x80 refreshes the second switch and its label.
     */
    public final boolean onSecondCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, including the 0x1000 left by static_ until catch_
            // runs.
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void static_() {
        synchronized (this) {
            // 4096 is 0x1000, which every mask in catch_ includes, so the next pass reads all
            // values and installs all listeners. Assigning rather than OR-ing drops earlier bits,
            // but this bit already covers them.
            mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    /**
     * This handles slot 3. Bit 0x8 refreshes the first switch and its label.
     */
    public final boolean onFirstCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    /**
     * This handles slot 4. Bit 0x10 updates the input switch and the input layout's enabled state
     * and visibility.
     */
    public final boolean onInputEnabledChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * This handles slot 1. Bit 0x2 refreshes the third switch and its label.
     */
    public final boolean onThirdCheckedChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * This handles slot 8. Bit 0x100 pushes new text into the input field.
     */
    public final boolean onInputTextChanged(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
                return true;
            }
        }
        return false;
    }
}
