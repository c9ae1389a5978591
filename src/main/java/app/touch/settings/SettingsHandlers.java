/*
 * Holds the touch-pattern page's state as MutableLiveData fields, many of which can be reached
 * under more than one name. Each alias field is assigned the same instance as the field it names,
 * so a setValue through any of the names is seen by observers of all of them; for example,
 * saveEnabledHandler, enabledSetting and searchPhoneEnabled are one object. Among the page's own
 * names, only touchAction, patternSetting, ringerMode and musicPackage get instances of their own.
 * isEnabled defers to BaseViewModel's isReady.
 */
package app.touch.settings;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ads.BaseViewModel;

/**
 * The values of the touch-pattern page (fragment_touch_function) that its binding, TouchPatternBindingImpl, shows as
 * its presenter: for each band gesture card (search phone, music, music volume up/down, mute toggle, flashlight) the
 * stored pattern, and the search-phone and music options. The two-way controls write back through the handler names
 * (SettingsToggleListener), which are the same values the binding reads for those controls.
 */
public final class SettingsHandlers extends BaseViewModel {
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

    // The page's own names (TouchFunctionFragment is this model's screen; TouchSettingsObserver/TouchClickListener and
    // ChangeObserver kind 3 read them): the same values where the binding shows them, the rest only stored.
    public final MutableLiveData<String> touchAction = new MutableLiveData<>();
    /**
     * ringtoneSetting shares searchPhoneText's instance, so both names hold one value.
     */
    public final MutableLiveData<String> ringtoneSetting = searchPhoneText;
    public final MutableLiveData<String> patternSetting = new MutableLiveData<>();
    public final MutableLiveData<Boolean> enabledSetting = searchPhoneEnabled;
    /** The search-phone switch turned on sets the pattern of the band's own search event (TouchSettingsObserver 5). */
    public final MutableLiveData<String> primaryFlags = patternSetting;
    public final MutableLiveData<Boolean> phoneOption = searchPhoneSwitchChecked;
    public final MutableLiveData<String> muteSetting = muteTogglePattern;
    /**
     * ringerMode has no other name, so nothing else reads or writes this value under a different
     * field.
     */
    public final MutableLiveData<String> ringerMode = new MutableLiveData<>();
    public final MutableLiveData<String> flashSetting = flashlightPattern;
    public final MutableLiveData<Boolean> secondaryEnabledSetting = musicEnabled;
    /** The music switch turned on sets the pattern of the band's own music event (TouchSettingsObserver 8). */
    public final MutableLiveData<String> secondaryFlagsSetting = musicPattern;
    public final MutableLiveData<String> musicSetting = musicPattern;
    public final MutableLiveData<Boolean> musicOption = musicOptionChecked;
    public final MutableLiveData<String> musicPackage = new MutableLiveData<>();
    public final MutableLiveData<String> volumeUpPatternSetting = musicVolumeUpPattern;
    public final MutableLiveData<Integer> volumeUpValue = musicVolumeUpValue;
    public final MutableLiveData<String> volumeDownPatternSetting = musicVolumeDownPattern;
    public final MutableLiveData<Integer> volumeDownValue = musicVolumeDownValue;

    public SettingsHandlers(@NonNull Application application) {
        super(application);
    }

    /** The stored values are in the LiveData ("loaded", BaseViewModel's isReady()): from now on a change is saved. */
    public boolean isEnabled() {
        // Returns false until isReady turns true, so changes made while the stored values are
        // still loading are not treated as saves.
        return isReady();
    }
}
