/*
 * Shows a card with a start text, an end text, a value view and a button, driven by a
 * PeriodViewModel and a DeviceConnection. The PeriodViewModel supplies periodStartText and
 * periodEndText as LiveData. setItem, setState and LiveData changes reported through for_ each OR
 * one low bit into dirtyFlags and request a rebind. catch_ takes and clears those bits under the
 * lock and reads both texts. It then decides each view's visibility from whether the texts are
 * non-empty and whether the connection is enabled, and writes only the views whose inputs changed.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import alerts.DeviceConnection;
import app.devices.PeriodViewModel;

public final class ItemCardBinding extends ViewDataBinding {
    public static final int DEFAULT_FLAGS;
    public final @NonNull MaterialCardView card;
    public final @NonNull MaterialButton button;
    public final @NonNull MaterialTextView subtitleView;
    public final @NonNull MaterialTextView titleView;
    public final @NonNull MaterialTextView valueView;
    /**
     * Bits 0x1 (start LiveData), 0x2 (end LiveData), 0x4 (state), 0x8 (item) and 0x10 (all) mark
     * which inputs changed. catch_ ORs higher bits only into its local copy, to route its own
     * branches; those never reach this field.
     */
    public long dirtyFlags;
    public PeriodViewModel item;
    public DeviceConnection state;

    static {
        DEFAULT_FLAGS = 0;
    }

    public ItemCardBinding(@NonNull View _root) {
        // The 2 matches slots 0 and 1, where catch_ registers the start and end LiveData.
        super(_root, 2, null);
        final Object[] bindings = mapBindings(_root, 5, null, null);
        final MaterialCardView cardView = (MaterialCardView) bindings[0];
        final MaterialButton buttonView = (MaterialButton) bindings[4];
        final MaterialTextView subtitle = (MaterialTextView) bindings[2];
        final MaterialTextView title = (MaterialTextView) bindings[3];
        final MaterialTextView value = (MaterialTextView) bindings[1];
        this.card = cardView;
        this.button = buttonView;
        this.subtitleView = subtitle;
        this.titleView = title;
        this.valueView = value;
        this.dirtyFlags = -1L;
        this.card.setTag(null);
        this.button.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(_root);
        static_();
    }

    // Shows the period start and end texts, and the card and button, depending on the item and the connection state.
    @Override
    public final void catch_() {
        // Taken and cleared under the lock, so a setter or LiveData change during the pass sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final DeviceConnection state = this.state;
        final PeriodViewModel item = this.item;
        String endText = null;
        boolean buttonShown = true;
        long itemFlags = dirtyFlags & 0x1fL;
        String startText;
        int startNonNull;
        androidx.lifecycle.MutableLiveData endData;
        int endNonNull;
        if (itemFlags != 0L) {
            androidx.lifecycle.MutableLiveData startData;
            if (item != null) {
                startData = item.periodStartText;
            } else {
                startData = null;
            }
            // Registering even when startData is null moves the observer along with the item: a
            // new item's start text is watched, and with a null item nothing is.
            updateLiveDataRegistration(0, startData);
            if (startData != null) {
                startText = (String) startData.getValue();
            } else {
                startText = null;
            }
            if (startText != null) {
                startNonNull = 1;
            } else {
                startNonNull = 0;
            }
            if (itemFlags != 0L) {
                if (startNonNull != 0) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // 0x1e leaves out bit 0x1, so a change of only the start text skips the end text here;
            // the end text is still read below if the start text turns out hidden.
            if ((dirtyFlags & 0x1eL) != 0L) {
                if (item != null) {
                    endData = item.periodEndText;
                } else {
                    endData = null;
                }
                updateLiveDataRegistration(1, endData);
                if (endData != null) {
                    endText = (String) endData.getValue();
                }
                if (endText != null) {
                    endNonNull = 1;
                } else {
                    endNonNull = 0;
                }
                if ((dirtyFlags & 0x28001eL) != 0L) {
                    if (endNonNull != 0) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            } else {
                endData = null;
                endNonNull = 0;
            }
        } else {
            endData = null;
            startText = null;
            startNonNull = 0;
            endNonNull = 0;
        }
        boolean startShown;
        // startShown needs a non-null, non-empty start text; testing the 0x10000 bit keeps isEmpty
        // from running on null.
        if ((0x10000L & dirtyFlags) != 0L) {
            startShown = !(startText != null ? startText.isEmpty() : false);
        } else {
            startShown = false;
        }
        long startShownFlags = dirtyFlags & 0x1fL;
        if (startShownFlags != 0L) {
            if (startNonNull == 0) {
                startShown = false;
            }
            if (startShownFlags != 0L) {
                if (startShown) {
                    // 0x500000 marks a shown start and 0x280000 a hidden one. When the start is
                    // hidden, the end text decides the card and the button, so it is read further
                    // down.
                    dirtyFlags |= 0x500000L;
                } else {
                    dirtyFlags |= 0x280000L;
                }
            }
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (startShown) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        } else {
            startShown = false;
        }
        boolean enabled;
        // enabled is reused: here it is the state for the start text, later it is reloaded for the
        // card and then narrowed to the end text. A null state counts as not enabled.
        if ((dirtyFlags & 0x4000000L) != 0L && state != null) {
            enabled = state.isEnabled();
        } else {
            enabled = false;
        }
        if ((dirtyFlags & 0x280000L) != 0L) {
            if (item != null) {
                endData = item.periodEndText;
            }
            updateLiveDataRegistration(1, endData);
            if (endData != null) {
                endText = (String) endData.getValue();
            }
            if (endText != null) {
                endNonNull = 1;
            } else {
                endNonNull = 0;
            }
            if ((dirtyFlags & 0x28001eL) != 0L) {
                if (endNonNull != 0) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
        }
        int buttonVisibility = 8;
        long startViewFlags = dirtyFlags & 0x1dL;
        int startVisibility;
        if (startViewFlags != 0L) {
            boolean startVisible;
            // Visibility 0 is View.VISIBLE and 8 is View.GONE. The start view shows only with a
            // non-empty start text and an enabled state.
            if (startShown) {
                startVisible = enabled;
            } else {
                startVisible = false;
            }
            if (startViewFlags != 0L) {
                dirtyFlags |= startVisible ? 1024L : 512L;
            }
            if (!startVisible) {
                startVisibility = 8;
            } else {
                startVisibility = 0;
            }
        } else {
            startVisibility = 0;
        }
        boolean endShown;
        if ((dirtyFlags & 0x1000000L) != 0L) {
            endShown = !(endText != null ? endText.isEmpty() : false);
        } else {
            endShown = false;
        }
        if ((dirtyFlags & 0x28001eL) != 0L) {
            if (endNonNull == 0) {
                endShown = false;
            }
            if ((dirtyFlags & 0x8001eL) != 0L) {
                dirtyFlags |= endShown ? 262144L : 131072L;
            }
        } else {
            endShown = false;
        }
        long anyFlags = dirtyFlags & 0x1fL;
        boolean anyShown;
        if (anyFlags != 0L) {
            if (startShown) {
                anyShown = true;
            } else {
                anyShown = endShown;
            }
            if (anyFlags != 0L) {
                dirtyFlags |= anyShown ? 4096L : 2048L;
            }
        } else {
            anyShown = false;
        }
        // Reloaded because enabled is still false at this point whenever the start text was
        // hidden.
        if ((dirtyFlags & 0x41000L) != 0L && state != null) {
            enabled = state.isEnabled();
        }
        long cardFlags = dirtyFlags & 0x1fL;
        int cardVisibility;
        if (cardFlags != 0L) {
            boolean cardShown;
            if (anyShown) {
                cardShown = enabled;
            } else {
                cardShown = false;
            }
            if (cardFlags != 0L) {
                dirtyFlags |= cardShown ? 16384L : 8192L;
            }
            if (!cardShown) {
                cardVisibility = 8;
            } else {
                cardVisibility = 0;
            }
        } else {
            cardVisibility = 0;
        }
        int endVisibility;
        // From here on, enabled means an enabled state together with a non-empty end text. The
        // button step reads this value, so this block must stay before it.
        if ((dirtyFlags & 0x8001eL) != 0L) {
            if (!endShown) {
                enabled = false;
            }
            if ((dirtyFlags & 0x1eL) != 0L) {
                dirtyFlags |= enabled ? 64L : 32L;
            }
            if ((dirtyFlags & 0x1eL) != 0L && !enabled) {
                endVisibility = 8;
            } else {
                endVisibility = 0;
            }
        } else {
            enabled = false;
            endVisibility = 0;
        }
        long buttonFlags = dirtyFlags & 0x1fL;
        // The button shows whenever the start text is shown, whatever the state; otherwise it
        // shows only when the end text is shown with an enabled state. Example: a first pass
        // (flags 0x10) with start "08:00", end "" and an enabled state makes the subtitle, card,
        // value view and button VISIBLE and the title GONE.
        if (buttonFlags != 0L) {
            if (!startShown) {
                buttonShown = enabled;
            }
            if (buttonFlags != 0L) {
                dirtyFlags |= buttonShown ? 256L : 128L;
            }
            if (buttonShown) {
                buttonVisibility = 0;
            }
        } else {
            buttonVisibility = 0;
        }
        // Each mask picks the inputs that refresh a view. 0x19 (start, item, all) sets the
        // subtitle text and 0x1a (end, item, all) the title text. 0x1d adds state for the
        // subtitle's visibility and 0x1e does the same for the title's. Any change at all resets
        // the card, the button and the value view.
        if ((0x1fL & dirtyFlags) != 0L) {
            card.setVisibility(cardVisibility);
            button.setVisibility(buttonVisibility);
            valueView.setVisibility(cardVisibility);
        }
        if ((0x19L & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(subtitleView, startText);
        }
        if ((dirtyFlags & 0x1dL) != 0L) {
            subtitleView.setVisibility(startVisibility);
        }
        if ((0x1aL & dirtyFlags) != 0L) {
            TextBindingAdapter.setText(titleView, endText);
        }
        if ((dirtyFlags & 0x1eL) != 0L) {
            titleView.setVisibility(endVisibility);
        }
    }

    /**
     * Bit 0x8 lies inside every mask, so every view is recomputed. A null item gives null texts
     * and unregisters both LiveData slots on the next pass.
     */
    public final void setItem(@Nullable final PeriodViewModel Item) {
          this.item = Item;
          synchronized(this) {
              this.dirtyFlags = dirtyFlags | 0x8;
          }
          notifyPropertyChanged(22);
          requestRebind();
    }

    /**
     * Bit 0x4 refreshes every visibility but neither text, since masks 0x19 and 0x1a leave it out.
     */
    public final void setState(@Nullable final DeviceConnection State) {
          this.state = State;
          synchronized(this) {
              this.dirtyFlags = dirtyFlags | 0x4;
          }
          notifyPropertyChanged(28);
          requestRebind();
    }

    @Override
    public final boolean for_(final int localFieldId, final int fieldId, final Object obj) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the start text and 1
        // the end text. Only fieldId 0 marks the binding dirty; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePeriodStart(fieldId);
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                        this.dirtyFlags = dirtyFlags | 0x2;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangePeriodStart(final int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags = dirtyFlags | 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void static_() {
        synchronized(this) {
            // 0x10 lies inside every mask that catch_ tests, so the next pass writes every view.
            this.dirtyFlags = 0x10;
        }
        requestRebind();
    }
}
