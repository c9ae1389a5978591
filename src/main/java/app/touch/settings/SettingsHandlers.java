package app.touch.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The values of the touch-pattern page (fragment_touch_function) that its binding, TouchPatternBindingImpl, shows as
 * its presenter: for each band gesture card (search phone, music, music volume up/down, mute toggle, flashlight) the
 * stored pattern, and the search-phone and music options. The two-way controls write back through the handler names
 * (SettingsToggleListener), which are the same values the binding reads for those controls.
 */
public final class SettingsHandlers extends ViewModel {
    public final MutableLiveData<Boolean> searchPhoneEnabled = new MutableLiveData<>();
    public final MutableLiveData<Integer> searchPhoneCheckedId = new MutableLiveData<>();
    public final MutableLiveData<String> searchPhoneSelection = new MutableLiveData<>();
    public final MutableLiveData<Boolean> searchPhoneSwitchChecked = new MutableLiveData<>();
    public final MutableLiveData<String> searchPhoneText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> musicEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> musicOptionChecked = new MutableLiveData<>();
    public final MutableLiveData<String> musicPattern = new MutableLiveData<>();
    public final MutableLiveData<String> musicVolumeUpPattern = new MutableLiveData<>();
    public final MutableLiveData<Integer> musicVolumeUpValue = new MutableLiveData<>();
    public final MutableLiveData<String> musicVolumeDownPattern = new MutableLiveData<>();
    public final MutableLiveData<Integer> musicVolumeDownValue = new MutableLiveData<>();
    public final MutableLiveData<String> muteTogglePattern = new MutableLiveData<>();
    public final MutableLiveData<String> flashlightPattern = new MutableLiveData<>();

    /** The search-phone button's checked state (bound to searchPhoneEnabled). */
    public final MutableLiveData<Boolean> saveEnabledHandler = searchPhoneEnabled;
    /** The search-phone toggle group's checked button id. */
    public final MutableLiveData<Integer> toggleGroupHandler = searchPhoneCheckedId;
    /** The search-phone switch. */
    public final MutableLiveData<Boolean> notifyHandler = searchPhoneSwitchChecked;
    /** The music button's checked state (bound to musicEnabled). */
    public final MutableLiveData<Boolean> pinHandler = musicEnabled;
    /** The music option switch. */
    public final MutableLiveData<Boolean> darkModeHandler = musicOptionChecked;
}
