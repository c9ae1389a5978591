/*
 * Binds a PeriodViewModel's four LiveData values, and statusText's own content, to the progress
 * card's views. Changes arrive as bits in dirtyFlags: for_ turns a change in observed slots 0 to 3
 * into bits 1, 2, 4 and 8, setViewModel adds 0x20, and static_ resets the flags to 0x80 for a full
 * refresh. Each of these paths then requests a rebind. catch_ takes and clears the bits under the
 * lock, re-reads and re-registers only the LiveData whose bits are set, and writes only the views
 * those bits guard. hasPendingBindings reports whether any bit is still waiting.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.TextBindingAdapter;
import app.devices.PeriodViewModel;
import app.task2.TaskDispatcher;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ProgressCardBinding extends CardProgressBinding {
    // ids of views without binding expressions, mapped to their binding index
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Handed to statusText's text listeners, and only during a full refresh, because that step is
     * gated on bit 0x80.
     */
    public final TaskDispatcher clickListener = new TaskDispatcher(this, 21);
    /**
     * Starts with every bit set, but the constructor's static_ call replaces it with 0x80 before
     * any pass runs. Every write, and catch_'s read-and-clear, takes the lock on this.
     */
    public long dirtyFlags = -1L;

    static {
        // mapBindings puts the view with each listed id at the paired index of the 13-slot array.
        // Indices 9 to 12 are views that catch_ never writes.
        viewIds.put(2131362199, 9);
        viewIds.put(2131362606, 10);
        viewIds.put(2131362604, 11);
        viewIds.put(2131362605, 12);
    }

    public ProgressCardBinding(View root) {
        // mapBindings walks root's hierarchy into a 13-element array, and the private constructor
        // then picks views out of it by index.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 13, null, viewIds));
    }

    private ProgressCardBinding(View root, Object[] bindings) {
        // Index order differs from parameter order: for example, index 7 becomes titleText, index
        // 2 becomes statusText and index 11 becomes actionButton. These indices must stay in step
        // with viewIds and the layout.
        super(null, root, (MaterialCardView) bindings[0], (CircularProgressIndicator) bindings[1],
                (MaterialTextView) bindings[7], (MaterialTextView) bindings[8], (MaterialTextView) bindings[5],
                (MaterialTextView) bindings[6], (MaterialTextView) bindings[4], (MaterialTextView) bindings[2],
                (MaterialTextView) bindings[3], (MaterialButton) bindings[11],
                (CircularProgressIndicator) bindings[12]);
        ConstraintLayout contentLayout = (ConstraintLayout) bindings[9];
        MaterialTextView messageText = (MaterialTextView) bindings[10];
        // Only the nine views the bind pass updates have their tag reset. Then setRootTag links
        // root to this binding.
        cardView.setTag(null);
        progressBar.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        valueText.setTag(null);
        unitText.setTag(null);
        labelText.setTag(null);
        statusText.setTag(null);
        detailText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with only bit 0x80 set. Every mask in catch_ includes that bit,
        // so all views are written on that pass.
        static_();
    }

    /**
     * Taking a snapshot of the flags and clearing them under the lock means a change that lands
     * while views are being updated sets fresh bits for another pass instead of being lost. Each
     * source mask combines the source's own bit with 0x20 (new model) and 0x80 (full refresh); for
     * example, 0xa1 is 0x80|0x20|0x1 for total time.
     */
    @Override
    public final void catch_() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PeriodViewModel viewModel = this.viewModel;
        // 0xc0 is bit 0x80 or bit 0x40. This section reads statusText's current text from the view
        // itself, not from the model.
        long statusMask = dirtyFlags & 0xc0L;
        int detailVisibility;
        if (statusMask != 0L) {
            CharSequence text = statusText.getText();
            String status;
            if (text != null) {
                status = text.toString();
            } else {
                status = null;
            }
            // Only an empty string hides the detail; null text counts as present. Example: text ""
            // gives hasStatus false and detailVisibility 8 (GONE), while text "OK" or null gives 0
            // (VISIBLE).
            boolean hasStatus = !(status != null ? status.isEmpty() : false);
            if (statusMask != 0L) {
                dirtyFlags |= hasStatus ? 2048L : 1024L;
            }
            if (!hasStatus) {
                detailVisibility = 8;
            } else {
                detailVisibility = 0;
            }
        } else {
            detailVisibility = 0;
        }
        int totalTimeVisibility;
        int firstPeriodVisibility;
        int progressVisibility;
        int batteryLevelVisibility;
        String unitsLabel;
        int hasUnitsLabel;
        // 0xaf is the union of the four source masks below, that is bits 0x1 to 0x8, 0x20 and
        // 0x80. When none of them is set, all LiveData work is skipped. The defaults in the else
        // branch are then never written, because each apply step checks its own mask.
        if ((0xafL & dirtyFlags) != 0L) {
            long totalTimeMask = dirtyFlags & 0xa1L;
            if (totalTimeMask != 0L) {
                androidx.lifecycle.MutableLiveData totalTimeText;
                if (viewModel != null) {
                    totalTimeText = viewModel.totalTimeText;
                } else {
                    totalTimeText = null;
                }
                // Slot 0 is registered again on each pass that touches it, so after setViewModel
                // the replaced model's LiveData is the one being observed.
                updateLiveDataRegistration(0, totalTimeText);
                int hasTotalTime;
                // Only presence matters here. Any Float, including 0.0, makes titleText and
                // subtitleText visible; a null value hides both with 8 (GONE).
                if ((totalTimeText != null ? (Float) totalTimeText.getValue() : null) != null) {
                    hasTotalTime = 1;
                } else {
                    hasTotalTime = 0;
                }
                if (totalTimeMask != 0L) {
                    dirtyFlags |= hasTotalTime != 0 ? 131072L : 65536L;
                }
                if (hasTotalTime == 0) {
                    totalTimeVisibility = 8;
                } else {
                    totalTimeVisibility = 0;
                }
            } else {
                totalTimeVisibility = 0;
            }
            long firstPeriodMask = dirtyFlags & 0xa2L;
            if (firstPeriodMask != 0L) {
                androidx.lifecycle.MutableLiveData firstPeriodText;
                if (viewModel != null) {
                    firstPeriodText = viewModel.firstPeriodText;
                } else {
                    firstPeriodText = null;
                }
                updateLiveDataRegistration(1, firstPeriodText);
                int hasFirstPeriod;
                if ((firstPeriodText != null ? (Integer) firstPeriodText.getValue() : null) != null) {
                    hasFirstPeriod = 1;
                } else {
                    hasFirstPeriod = 0;
                }
                if (firstPeriodMask != 0L) {
                    dirtyFlags |= hasFirstPeriod != 0 ? 524800L : 262400L;
                }
                if (hasFirstPeriod != 0) {
                    firstPeriodVisibility = 0;
                } else {
                    firstPeriodVisibility = 8;
                }
                // A missing first period hides the label and status texts completely but makes the
                // progress bar INVISIBLE (4), so the bar keeps its place in the layout. Example: a
                // null value gives progressVisibility 4 and firstPeriodVisibility 8.
                progressVisibility = hasFirstPeriod != 0 ? 0 : 4;
            } else {
                progressVisibility = 0;
                firstPeriodVisibility = 0;
            }
            long batteryLevelMask = dirtyFlags & 0xa4L;
            if (batteryLevelMask != 0L) {
                androidx.lifecycle.MutableLiveData batteryLevelText;
                if (viewModel != null) {
                    batteryLevelText = viewModel.batteryLevelText;
                } else {
                    batteryLevelText = null;
                }
                updateLiveDataRegistration(2, batteryLevelText);
                int hasBatteryLevel;
                // As with total time, a null battery level hides valueText and unitText, and any
                // Float shows them.
                if ((batteryLevelText != null ? (Float) batteryLevelText.getValue() : null) != null) {
                    hasBatteryLevel = 1;
                } else {
                    hasBatteryLevel = 0;
                }
                if (batteryLevelMask != 0L) {
                    dirtyFlags |= hasBatteryLevel != 0 ? 8192L : 4096L;
                }
                if (hasBatteryLevel == 0) {
                    batteryLevelVisibility = 8;
                } else {
                    batteryLevelVisibility = 0;
                }
            } else {
                batteryLevelVisibility = 0;
            }
            long unitsLabelMask = dirtyFlags & 0xa8L;
            if (unitsLabelMask != 0L) {
                androidx.lifecycle.MutableLiveData unitsLabelData;
                if (viewModel != null) {
                    unitsLabelData = viewModel.unitsLabel;
                } else {
                    unitsLabelData = null;
                }
                updateLiveDataRegistration(3, unitsLabelData);
                if (unitsLabelData != null) {
                    unitsLabel = (String) unitsLabelData.getValue();
                } else {
                    unitsLabel = null;
                }
                // A null unitsLabel counts as absent; an empty string counts as present and is
                // shown as is.
                if (unitsLabel != null) {
                    hasUnitsLabel = 1;
                } else {
                    hasUnitsLabel = 0;
                }
                if (unitsLabelMask != 0L) {
                    if (hasUnitsLabel != 0) {
                        // Bit 0x8000, set here in the local copy, is the bit the unitsText step
                        // below tests to decide whether to use the label.
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                unitsLabel = null;
                hasUnitsLabel = 0;
            }
        } else {
            unitsLabel = null;
            totalTimeVisibility = 0;
            batteryLevelVisibility = 0;
            hasUnitsLabel = 0;
            progressVisibility = 0;
            firstPeriodVisibility = 0;
        }
        // Resolves the unit text in two steps. If a label is present, bit 0x8000 is set and the
        // text is the label. If there is none, "" replaces it, so the view is emptied rather than
        // left showing the old unit. Outside a units pass the text is null and is not written.
        String unitsText = (dirtyFlags & 0x8000L) != 0L ? String.valueOf(unitsLabel) : null;
        long unitsMask = dirtyFlags & 0xa8L;
        if (unitsMask != 0L) {
            if (hasUnitsLabel == 0) {
                unitsText = "";
            }
        } else {
            unitsText = null;
        }
        // Each apply block reuses its source's mask, so a view is written only when its input may
        // have changed.
        if ((dirtyFlags & 0xa2L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
            labelText.setVisibility(firstPeriodVisibility);
            statusText.setVisibility(firstPeriodVisibility);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            titleText.setVisibility(totalTimeVisibility);
            subtitleText.setVisibility(totalTimeVisibility);
        }
        if ((dirtyFlags & 0xa4L) != 0L) {
            valueText.setVisibility(batteryLevelVisibility);
            unitText.setVisibility(batteryLevelVisibility);
        }
        if (unitsMask != 0L) {
            // unitText is made visible by the battery level but filled from unitsLabel, so a unit
            // appears only when both sources have values.
            TextBindingAdapter.setText(unitText, unitsText);
        }
        if ((0x80L & dirtyFlags) != 0L) {
            // setViewModel and LiveData changes never set bit 0x80, so these listeners are
            // attached only by a full refresh.
            TextBindingAdapter.setTextListeners(statusText, null, clickListener);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            this.detailText.setVisibility(detailVisibility);
        }
    }

    /**
     * Bit 1 marks slot 0 dirty. Only fieldId 0 counts as a change; any other id returns false and
     * leaves the flags untouched.
     */
    public final boolean onChangeTotalTimeText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same contract as for total time, but for slot 2 with bit 4.
     */
    public final boolean onChangeBatteryLevelText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same contract as for total time, but for slot 1 with bit 2.
     */
    public final boolean onChangeFirstPeriodText(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a change from observed slot localFieldId to its bit: slot 0 to 1, slot 1 to 2, slot 2
     * to 4, and slot 3 to 8 (handled inline). An unknown slot returns false. The result is true
     * only when a bit was set.
     */
    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        if (localFieldId != 0) {
            boolean changed = true;
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        return false;
                    }
                    androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            dirtyFlags |= 8L;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
                return onChangeBatteryLevelText(fieldId);
            }
            androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
            return onChangeFirstPeriodText(fieldId);
        }
        androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) object;
        return onChangeTotalTimeText(fieldId);
    }

    /**
     * True while any bit is waiting, including bits set by a change that arrived during a pass.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    /**
     * Replaces the flags rather than OR-ing into them, which drops pending per-source bits. Bit
     * 0x80 alone already selects every section of catch_.
     */
    @Override
    public final void static_() {
        synchronized (this) {
            dirtyFlags = 128L;
        }
        requestRebind();
    }

    /**
     * Bit 0x20 is in each of the four LiveData masks but not in 0xc0 or 0x80. A new model
     * therefore refreshes the LiveData-driven views without touching the status listeners or the
     * detail visibility.
     */
    @Override
    public final void setViewModel(PeriodViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(22);
        requestRebind();
    }
}
