/*
 * Binds a device-settings screen: name, subtitle, a DeviceConnection and two LiveData fields of
 * the SettingsViewModel in details become texts, check marks, card elevations, enabled states and
 * visibilities on views found by mapBindings. Setters and LiveData callbacks only set bits in
 * dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and updates only the views whose masks match. During a pass, derived high bits are OR-ed
 * into the local copy of the flags to record which branch a value took, and later steps test those
 * bits instead of recomputing. invalidateAll sets bit 64, which every mask contains, so a full
 * rebind writes every view.
 */
package app.binding;

import androidx.core.text.HtmlCompat;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import alerts.DeviceConnection;
import app.devices.SettingsViewModel;
import app.task2.TaskDispatcher;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import adapters.TextBindingAdapter;

public final class AccountDetailBinding extends ItemCardBinding3 {

    /**
     * Gives mapBindings the keys for array slots 15 to 21; slots 0 to 14 are filled by mapBindings
     * without this table.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    /**
     * Passed as the listener to setTextWatcher on valueInput, only in a pass where bit 64 is set.
     */
    public final TaskDispatcher callback = new TaskDispatcher(this, 14);
    // Each bit marks a bound value that still has to be applied to the views.
    public long dirtyFlags = -1L;
    /**
     * The Flow in slot 11 has no superclass constructor parameter, so it is kept here to receive
     * the availability visibility.
     */
    public final Flow mboundView2;

    static {
        viewIndexes.put(2131362859, 15);
        viewIndexes.put(2131362865, 16);
        viewIndexes.put(2131362276, 17);
        viewIndexes.put(2131362869, 18);
        viewIndexes.put(2131362871, 19);
        viewIndexes.put(2131362867, 20);
        viewIndexes.put(2131362868, 21);
    }

    public AccountDetailBinding(View view) {
        // Uses 22 slots, one for each index 0 to 21 that the private constructor reads.
        this(view, mapBindings(view, 22, null, viewIndexes));
    }

    private AccountDetailBinding(View view, Object[] bArr) {
        super(null, view, (MaterialButton) bArr[17], (TextInputEditText) bArr[9], (MaterialTextView) bArr[10],
                (TextInputLayout) bArr[8], (AppCompatCheckedTextView) bArr[2], (MaterialCardView) bArr[1], (MaterialTextView) bArr[3],
                (MaterialButton) bArr[12], (MaterialButton) bArr[7], (AppCompatCheckedTextView) bArr[5], (MaterialCardView) bArr[4],
                (MaterialTextView) bArr[6], (MaterialButton) bArr[13], (MaterialButton) bArr[21], (MaterialTextView) bArr[14]);
        // The same views as the layout gives them, cast once more; those without a field (the images, the help card and
        // its text) are only type-checked here.

        MaterialButton materialButton = (MaterialButton) bArr[17];
        TextInputEditText textInputEditText = (TextInputEditText) bArr[9];

        MaterialTextView materialTextView = (MaterialTextView) bArr[10];
        TextInputLayout textInputLayout = (TextInputLayout) bArr[8];
        AppCompatCheckedTextView appCompatCheckedTextView = (AppCompatCheckedTextView) bArr[2];
        MaterialCardView materialCardView = (MaterialCardView) bArr[1];
        MaterialTextView materialTextView2 = (MaterialTextView) bArr[3];
        AppCompatImageView appCompatImageView = (AppCompatImageView) bArr[15];
        MaterialButton materialButton2 = (MaterialButton) bArr[12];
        MaterialButton materialButton3 = (MaterialButton) bArr[7];
        AppCompatCheckedTextView appCompatCheckedTextView2 = (AppCompatCheckedTextView) bArr[5];
        MaterialCardView materialCardView2 = (MaterialCardView) bArr[4];
        MaterialTextView materialTextView3 = (MaterialTextView) bArr[6];
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) bArr[16];
        MaterialButton materialButton4 = (MaterialButton) bArr[13];

        MaterialTextView materialTextView4 = (MaterialTextView) bArr[20];

        MaterialButton materialButton5 = (MaterialButton) bArr[21];
        MaterialCardView materialCardView3 = (MaterialCardView) bArr[18];
        MaterialTextView materialTextView5 = (MaterialTextView) bArr[14];
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) bArr[19];
        ((NestedScrollView) bArr[0]).setTag(null);
        this.mboundView2 = (Flow) bArr[11];
        mboundView2.setTag(null);
        valueInput.setTag(null);
        valueLabel.setTag(null);
        valueInputLayout.setTag(null);
        enabledCheck.setTag(null);
        enabledCard.setTag(null);
        enabledText.setTag(null);
        firstButton.setTag(null);
        secondButton.setTag(null);
        disabledCheck.setTag(null);
        disabledCard.setTag(null);
        disabledText.setTag(null);
        thirdButton.setTag(null);
        footerText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(view);
        // Sets bit 64 so the first executeBindings applies every value and installs the text
        // watcher and the footer.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long j;
        // The flags are taken and zeroed under the lock, so a setter that runs during the pass
        // sets bits for the next pass and is not lost.
        synchronized (this) {
            j = dirtyFlags;
            dirtyFlags = 0L;
        }
        String str3 = name;
        DeviceConnection deviceConnection = viewModel;
        String str4 = subtitle;
        SettingsViewModel deviceSettingsData = details;
        boolean available;
        int availableVisibility;
        String string;
        String str2;
        String str5;

        // Masks: 4 is name, 8 is viewModel, 16 is subtitle and 64 is a full rebind; 92 covers all
        // three, 72 only viewModel, and 80 only subtitle.
        if ((j & 92L) != 0L) {
            long j2 = j & 72L;
            if (j2 != 0L) {
                // A null connection counts as unavailable.
                if (deviceConnection != null) {
                    available = deviceConnection.isAvailable();
                } else {
                    available = false;
                }
                if (j2 != 0L) {
                    // On the available branch this sets bits 1048576 and 4194304 (among others),
                    // and the active/inactive step below needs them; the unavailable branch sets
                    // neither, so isActive is skipped.
                    if (available) {
                        j |= 5243136L;
                    } else {
                        j |= 2621568L;
                    }
                }
                // GONE (8) when unavailable, VISIBLE (0) otherwise. For example, a null viewModel
                // gives 8 for the Flow, the input layout and the first and third buttons.
                if (!available) {
                    availableVisibility = 8;
                } else {
                    availableVisibility = 0;
                }
            } else {
                available = false;
                availableVisibility = 0;
            }
            // Both card texts are rebuilt whenever name, viewModel or subtitle changes; the
            // connection object itself is a format argument, between subtitle and name.
            string = enabledText.getResources().getString(2132017701, str4, deviceConnection, str3);
            str2 = disabledText.getResources().getString(2132017705, str4, deviceConnection, str3);
            // The check-box label depends only on subtitle, so it is formatted only when bit 16 or
            // 64 is set; otherwise it stays null and is not written.
            str5 = (j & 80L) != 0L ? enabledCheck.getResources().getString(2132017700, str4) : null;
        } else {
            str2 = null;
            str5 = null;
            string = null;
            available = false;
            availableVisibility = 0;
        }

        String inputText;
        Boolean trackingValue;
        boolean hasTracking;
        float f;
        float f2;
        // Mask 99 covers the two LiveData bits 1 and 2 plus 32 and 64; 97 is the battery-saving
        // part and 98 the tracking part.
        if ((99L & j) != 0L) {
            if ((j & 97L) != 0L) {
                MutableLiveData batterySaving = deviceSettingsData != null ? deviceSettingsData.batterySaving : null;
                // Registers the LiveData in observer slot 0, so its changes reach for_ as local
                // field 0; registering null drops the earlier observer.
                updateLiveDataRegistration(0, batterySaving);
                // The value is cast to String and written to valueInput as is; a null details or
                // LiveData gives null text.
                inputText = batterySaving != null ? (String) batterySaving.getValue() : null;
            } else {
                inputText = null;
            }

            long j4 = j & 98L;
            if (j4 != 0L) {
                MutableLiveData trackingEnabled = deviceSettingsData != null ? deviceSettingsData.trackingEnabled : null;
                // Observer slot 1; its changes arrive in for_ as local field 1 and set bit 2.
                updateLiveDataRegistration(1, trackingEnabled);
                trackingValue = trackingEnabled != null ? (Boolean) trackingEnabled.getValue() : null;
                hasTracking = trackingValue != null;
                // safeUnbox turns a null Boolean into false, so a missing value picks the
                // off-state elevations below.
                boolean z4 = ViewDataBinding.safeUnbox(trackingValue);
                if (j4 != 0L) {
                    // 327680 (bits 65536 and 262144) is recorded only when a value exists, and the
                    // next step reads it to derive trackingOn and trackingOff.
                    j = hasTracking ? j | 327680L : j | 163840L;
                }
                if ((j & 98L) != 0L) {
                    j |= z4 ? 1024L : 512L;
                }
                Resources resources = enabledCard.getResources();
                // The enabled card gets the first dimension when tracking is on and the disabled
                // card gets it when tracking is off, so the card that matches the state always has
                // that elevation.
                if (z4) {
                    f = resources.getDimension(2131165491);
                } else {
                    f = resources.getDimension(2131165493);
                }
                boolean z5 = !z4;
                if ((j & 98L) != 0L) {
                    j |= z5 ? 4096L : 2048L;
                }
                if (z5) {
                    f2 = disabledCard.getResources().getDimension(2131165491);
                } else {
                    f2 = disabledCard.getResources().getDimension(2131165493);
                }
            } else {
                f2 = 0.0f;
                f = 0.0f;
                trackingValue = null;
                hasTracking = false;
            }
        } else {
            f2 = 0.0f;
            f = 0.0f;
            inputText = null;
            trackingValue = null;
            hasTracking = false;
        }

        boolean trackingOn;
        boolean trackingOff;
        // Runs only when a non-null tracking value was read in this pass.
        if ((j & 327680L) != 0L) {
            if (trackingValue != null) {
                trackingOn = trackingValue;
            } else {
                trackingOn = false;
            }
            if ((j & 262144L) != 0L) {
                trackingOff = !trackingOn;
            } else {
                trackingOff = false;
            }
        } else {
            trackingOn = false;
            trackingOff = false;
        }

        boolean active;
        boolean inactive;
        // Runs only after the available branch, so isActive is called only on a non-null,
        // available connection.
        if ((j & 5242880L) != 0L) {
            if (deviceConnection != null) {
                active = deviceConnection.isActive();
            } else {
                active = false;
            }
            if ((j & 4194304L) != 0L) {
                inactive = !active;
            } else {
                inactive = false;
            }
        } else {
            active = false;
            inactive = false;
        }

        // A null tracking value leaves both flags false: both check marks clear, and the input and
        // buttons are disabled.
        if ((j & 98L) != 0L) {
            if (!hasTracking) {
                trackingOn = false;
            }
            if (!hasTracking) {
                trackingOff = false;
            }
        } else {
            trackingOn = false;
            trackingOff = false;
        }

        long j5 = j & 72L;
        int activeVisibility;
        int inactiveVisibility;
        // When unavailable, active and inactive are both forced false. Example: an available
        // connection with isActive() false gives inactive true, so valueLabel is VISIBLE (0) and
        // secondButton is GONE (8).
        if (j5 != 0L) {
            if (!available) {
                active = false;
            }
            if (!available) {
                inactive = false;
            }
            if (j5 != 0L) {
                j = active ? j | 16777216L : j | 8388608L;
            }
            activeVisibility = active ? 0 : 8;
            j = (j & 72L) != 0L ? j | (inactive ? 16384L : 8192L) : j;
            inactiveVisibility = inactive ? 0 : 8;
        } else {
            inactiveVisibility = 0;
            activeVisibility = 0;
        }

        // secondButton follows active and valueLabel follows inactive; the other four views follow
        // availability alone.
        if ((j & 72L) != 0L) {
            mboundView2.setVisibility(availableVisibility);
            valueLabel.setVisibility(inactiveVisibility);
            valueInputLayout.setVisibility(availableVisibility);
            firstButton.setVisibility(availableVisibility);
            secondButton.setVisibility(activeVisibility);
            thirdButton.setVisibility(availableVisibility);
        }

        if ((j & 97L) != 0L) {
            TextBindingAdapter.setText(valueInput, inputText);
        }

        // Only invalidateAll sets bit 64, so the watcher and the HTML footer are applied once per
        // full rebind, not on each value change.
        if ((j & 64L) != 0L) {
            TextBindingAdapter.setTextWatcher(valueInput, null, callback);
            TextBindingAdapter.setText(footerText, HtmlCompat.fromHtml(footerText.getResources().getString(2132017709), HtmlCompat.FROM_HTML_MODE_LEGACY));
        }

        // trackingOff gates valueLabel, the input layout and the second and third buttons, so they
        // are enabled only after a non-null false tracking value.
        if ((j & 98L) != 0L) {
            valueLabel.setEnabled(trackingOff);
            valueInputLayout.setEnabled(trackingOff);
            enabledCheck.setChecked(trackingOn);
            enabledCard.setCardElevation(f);
            secondButton.setEnabled(trackingOff);
            disabledCheck.setChecked(trackingOff);
            disabledCard.setCardElevation(f2);
            thirdButton.setEnabled(trackingOff);
        }

        if ((j & 80L) != 0L) {
            TextBindingAdapter.setText(enabledCheck, str5);
        }

        if ((92L & j) != 0L) {
            TextBindingAdapter.setText(enabledText, string);
            TextBindingAdapter.setText(disabledText, str2);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because bit 64 alone is enough: every mask in
            // executeBindings contains it.
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    /**
     * Receives the field id from for_; only id 0 marks the battery-saving text (bit 1) dirty and
     * reports the change as handled.
     */
    public final boolean onChangeItem(int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public final boolean for_(int i, int i2, Object obj) {
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            MutableLiveData changed = (MutableLiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    dirtyFlags = dirtyFlags | 2L;
                }
                return true;
            }
            return false;
        }
        MutableLiveData changed = (MutableLiveData) obj;
        return onChangeItem(i2);
    }

    @Override
    public final void setName(String str) {
        name = str;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void setSubtitle(String str) {
        subtitle = str;
        synchronized (this) {
            dirtyFlags |= 16L;
        }
        notifyPropertyChanged(19);
        requestRebind();
    }

    @Override
    public final void setViewModel(DeviceConnection deviceConnection) {
        viewModel = deviceConnection;
        synchronized (this) {
            dirtyFlags |= 8L;
        }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }
}
