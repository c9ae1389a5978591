/*
 * Binds the watch-face page from three LiveData fields of WatchFaceViewModel2 and the connection
 * state: it writes a title and the firmware text, and sets the visibility of the grid, the footer
 * card and the header card. setViewModel, setState, the LiveData observers (through for_) and
 * invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits and touches only the views whose mask matches. Loading is read only while
 * firmwareSupported is true, and the footer shows only when firmwareSupported is false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;
import alerts.DeviceConnection;
import hu.selronia.tibowa.ui.GridRecyclerView;
import hu.selronia.tibowa.ui.watch_face.WatchFaceViewModel2;

public final class WatchFaceBinding2 extends WatchFaceBinding {
    public static final SparseIntArray sViewsWithIds;
    // Bit set of the bindings that still have to be evaluated
    public long mDirtyFlags;
    // The watch-face page's view model this binding reads (firmware, firmwareSupported, loading): WatchFaceViewModel2. The
    // base declares the variable with the list page's WatchFaceViewModel, which has none of these, so it is declared again here.
    public WatchFaceViewModel2 watchFace;

    // Constructor with View parameter
    public WatchFaceBinding2(View root) {
        // There are 21 slots: slots 0 to 6 are missing from sViewsWithIds and so come from the
        // layout's binding tags, and slots 7 to 20 come from the id table.
        this(root, mapBindings(root, 21, null, sViewsWithIds));
    }

    // Static field for views with IDs
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363243, 7);
        sViewsWithIds.put(2131363785, 8);
        sViewsWithIds.put(2131363826, 9);
        sViewsWithIds.put(2131363827, 10);
        sViewsWithIds.put(2131363817, 11);
        sViewsWithIds.put(2131363819, 12);
        sViewsWithIds.put(2131363823, 13);
        sViewsWithIds.put(2131363818, 14);
        sViewsWithIds.put(2131363833, 15);
        sViewsWithIds.put(2131363828, 16);
        sViewsWithIds.put(2131363831, 17);
        sViewsWithIds.put(2131363830, 18);
        sViewsWithIds.put(2131363829, 19);
        sViewsWithIds.put(2131363832, 20);
    }

    private WatchFaceBinding2(View root, Object[] bindings) {
        super(null, root, (View) bindings[7], (GridRecyclerView) bindings[6],
                (SwipeRefreshLayout) bindings[0], (MaterialTextView) bindings[4],
                (MaterialTextView) bindings[3], (MaterialCardView) bindings[5],
                (MaterialCardView) bindings[2], (ConstraintLayout) bindings[1],
                (MaterialButton) bindings[14], (MaterialButton) bindings[12],
                (MaterialCheckBox) bindings[13], (MaterialCardView) bindings[9],
                (AppCompatImageView) bindings[10], (LinearLayoutCompat) bindings[16],
                (AppCompatImageView) bindings[19], (LinearProgressIndicator) bindings[18],
                (MaterialTextView) bindings[17], (MaterialTextView) bindings[20],
                (MaterialButton) bindings[15]);

        // Replaced by 32 when invalidateAll runs at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.gridList.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.headerCard.setTag(null);
        this.footerCard.setTag(null);
        this.container.setTag(null);

        // The two views the base does not take: the row of the card's buttons and the size line.
        this.detailsPanel = (View) bindings[8];
        // Both names hold the same view from slot 8.
        this.actionLayout = (View) bindings[8];
        this.sizeText = (MaterialTextView) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Stays 0 (visible) unless the 0x35 block below finds loading false; it is applied only
        // under that same mask.
        int headerVisibility = 0;
        long j;
        // Taking and clearing the bits under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        DeviceConnection state = this.state;
        WatchFaceViewModel2 watchFace = this.watchFace;

        // Mask 0x28 is bit 8 (setState) or bit 32 (invalidateAll); the title is a string resource
        // formatted with state.
        String string = (j & 0x28L) != 0L ? this.titleView.getResources().getString(2132018371, state) : null;
        String str;
        Boolean bool;
        boolean hasSupported;
        // 0x37 covers the three LiveData bits, the view-model bit 16 and invalidateAll's 32. A
        // setState call alone (bit 8) skips every view-model read.
        if ((0x37L & j) != 0L) {
            if ((j & 0x32L) != 0L) {
                MutableLiveData firmware = watchFace != null ? watchFace.firmware : null;
                // Local id 1 ties this LiveData to case 1 of for_, which turns its changes into
                // bit 2.
                updateLiveDataRegistration(1, firmware);
                str = firmware != null ? (String) firmware.getValue() : null;
            } else {
                str = null;
            }

            if ((j & 0x35L) != 0L) {
                MutableLiveData firmwareSupported = watchFace != null ? watchFace.firmwareSupported : null;
                updateLiveDataRegistration(2, firmwareSupported);
                bool = firmwareSupported != null ? (Boolean) firmwareSupported.getValue() : null;
                // False both when there is no view model or LiveData and when the LiveData holds
                // no value yet.
                hasSupported = bool != null;

                if ((j & 0x34L) != 0L) {
                    if (hasSupported) {
                        // Bit 0x80 (a value is present) is what later allows notSupported to be
                        // computed.
                        j |= 0x80L;
                    } else {
                        j |= 0x40L;
                    }
                }
                if ((j & 0x35L) != 0L) {
                    j |= hasSupported ? 512L : 256L;
                }
            } else {
                bool = null;
                hasSupported = false;
            }
        } else {
            str = null;
            bool = null;
            hasSupported = false;
        }

        boolean notSupported;
        if ((0x80L & j) != 0L) {
            // 0x80 implies hasSupported, so bool is non-null here.
            notSupported = !safeUnbox(bool);
        } else {
            notSupported = false;
        }

        long j1 = j & 0x35L;
        boolean supported;
        int gridVisibility;
        if (j1 != 0L) {
            // bool is unboxed only on this branch, where it is non-null.
            if (hasSupported) {
                supported = bool;
            } else {
                supported = false;
            }
            if (j1 != 0L) {
                // Bit 0x800 marks supported as true; only then is the loading LiveData read and
                // observed below.
                if (supported) {
                    j |= 0x800L;
                } else {
                    j |= 0x400L;
                }
            }
            if ((j & 0x34L) != 0L) {
                j |= supported ? 32768L : 16384L;
            }
            if ((j & 0x34L) != 0L) {
                // Supported gives 0 (visible). Unsupported or unknown gives 8
                // (gone).
                gridVisibility = supported ? 0 : 8;
            } else {
                gridVisibility = 0;
            }
        } else {
            supported = false;
            gridVisibility = 0;
        }

        long j2 = j & 0x34L;
        int footerVisibility;
        if (j2 != 0L) {
            // With no value, notSupported is forced false and the footer hides, so the footer
            // shows only when firmwareSupported is explicitly false.
            if (!hasSupported) {
                notSupported = false;
            }
            if (j2 != 0L) {
                j |= notSupported ? 8192L : 4096L;
            }
            if (!notSupported) {
                footerVisibility = 8;
            } else {
                footerVisibility = 0;
            }
        } else {
            footerVisibility = 0;
        }

        boolean loading;
        // When supported is false, the loading LiveData is neither read nor registered at local id
        // 0 in this pass.
        if ((j & 0x800L) != 0L) {
            MutableLiveData loadingData = watchFace != null ? watchFace.loading : null;
            updateLiveDataRegistration(0, loadingData);
            loading = safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
        } else {
            loading = false;
        }

        long j3 = j & 0x35L;
        if (j3 != 0L) {
            // The header shows only when supported and loading are both true; any other case gives
            // 8.
            if (!supported) {
                loading = false;
            }
            if (j3 != 0L) {
                j |= loading ? 131072L : 65536L;
            }
            if (!loading) {
                headerVisibility = 8;
            }
        }

        // Example: firmwareSupported false gives grid 8 and footer 0. True with loading true gives
        // grid 0, footer 8 and header 0. Null gives 8 for the grid, footer and header.
        if ((j & 0x34L) != 0L) {
            this.gridList.setVisibility(gridVisibility);
            this.footerCard.setVisibility(footerVisibility);
        }
        if ((j & 0x28L) != 0L) {
            TextBindingAdapter.setText(this.titleView, string);
        }
        if ((j & 0x32L) != 0L) {
            TextBindingAdapter.setText(this.subtitleView, str);
        }
        if ((j & 0x35L) != 0L) {
            this.headerCard.setVisibility(headerVisibility);
        }
    }

    public final boolean onChangeWatchFaceLoading(int fieldId) {
        // Field id 0 means the whole LiveData value changed; bit 1 then reruns the 0x35 block that
        // sets the header.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeWatchFaceFirmware(int fieldId) {
        // Bit 2 reruns the subtitle write under mask 0x32.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean for_(int localFieldId, int fieldId, Object object) {
        // Local ids match the updateLiveDataRegistration calls in executeBindings: 0 is loading, 1
        // is firmware and 2 is firmwareSupported, mapped to bits 1, 2 and 4.
        switch (localFieldId) {
            case 0:
                return onChangeWatchFaceLoading(fieldId);
            case 1:
                return onChangeWatchFaceFirmware(fieldId);
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 is in every apply mask (0x28, 0x32, 0x34, 0x35), so the next pass rewrites every
            // bound view.
            this.mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(WatchFaceViewModel2 viewModel) {
        // Bit 16 is in every mask except 0x28, so a new view model re-reads all three LiveData
        // fields but leaves the title alone.
        this.watchFace = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        requestRebind();
    }

    @Override
    public final void setState(DeviceConnection deviceConnection) {
        // Bit 8 appears only in 0x28, so a new state rewrites just titleView.
        this.state = deviceConnection;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }
}
