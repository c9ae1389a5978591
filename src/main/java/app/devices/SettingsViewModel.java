/*
 * View model for the device settings screens, holding one MutableLiveData per setting. init fills
 * them from stored preferences and the current device connection. Several fields are second names
 * for the same LiveData object, so a value posted under one name reaches observers of every alias.
 * All values are set with postValue, so init may run on any thread and observers get the values
 * later on the main thread. A few fields start with a default so their sliders have a value before
 * the first post.
 */
package app.devices;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.CardModel;
import alerts.DeviceConnection;
import alerts.StringDecoder;

import app.ads.BaseViewModel;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import hu.selronia.tibowa.R;

import core.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SettingsViewModel extends BaseViewModel {

    public final androidx.lifecycle.MutableLiveData trackingEnabled = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData batterySaving = new androidx.lifecycle.MutableLiveData();
    // AuthSettingsFragment's name for the same value: the auth key (its observer 1, PreferenceObserver, stores it as pref_auth_key).
    public final androidx.lifecycle.MutableLiveData authStatus = batterySaving;
    // AuthSettingsFragment's names for trackingEnabled (the cooperation auth mode): its observer 0 and PreferenceObserver
    // pass it to updateSubmitState(valid), which drops the key error and disables the standalone submit when it is true.
    public final androidx.lifecycle.MutableLiveData authRunning = trackingEnabled;
    /**
     * A third alias of trackingEnabled. It is the same object, not a copy, so setting
     * submitEnabled also changes authRunning and trackingEnabled.
     */
    public final androidx.lifecycle.MutableLiveData submitEnabled = trackingEnabled;
    public final androidx.lifecycle.MutableLiveData deviceLanguage = new androidx.lifecycle.MutableLiveData();

    public final androidx.lifecycle.MutableLiveData liftWristEnabled = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData liftWristMode = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData distanceUnit = new androidx.lifecycle.MutableLiveData();
    /**
     * Starts at 5, the same as the preference default used in init.
     */
    public final androidx.lifecycle.MutableLiveData screenOnDuration = new androidx.lifecycle.MutableLiveData(5F);
    public final androidx.lifecycle.MutableLiveData liftWristLiveData = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData liftWristStart = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData liftWristTimeStart = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData liftWristTimeEnd = new androidx.lifecycle.MutableLiveData();

    public final androidx.lifecycle.MutableLiveData sedentaryMode = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData sedentary = new androidx.lifecycle.MutableLiveData();

    /**
     * Likewise starts at 60, the stored sedentary interval's default.
     */
    public final androidx.lifecycle.MutableLiveData sedentaryTime = new androidx.lifecycle.MutableLiveData(60.0F);
    public final androidx.lifecycle.MutableLiveData sedentaryTimeStart = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData sedentaryTimeEnd = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData sedentaryEnabled = new androidx.lifecycle.MutableLiveData();

    /**
     * The initial value and init's fallback come from the same constant, converted from long to
     * float for the slider.
     */
    public final androidx.lifecycle.MutableLiveData syncInterval = new androidx.lifecycle.MutableLiveData((float) AppPreferences.DEFAULT_SYNC_INTERVAL);

    /**
     * Holds whatever getAutoSyncItems returns, reposted on each init.
     */
    public final androidx.lifecycle.MutableLiveData constantValue = new androidx.lifecycle.MutableLiveData();

    public final androidx.lifecycle.MutableLiveData userGender = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData userBirthday = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData userHeight = new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData userWeight = new androidx.lifecycle.MutableLiveData();

    /**
     * The selected and available shortcut lists never share an entry, because init removes every
     * selected shortcut from the available list.
     */
    public final androidx.lifecycle.MutableLiveData shortcutsSelected =
            new androidx.lifecycle.MutableLiveData();
    public final androidx.lifecycle.MutableLiveData shortcutsAvailable =
            new androidx.lifecycle.MutableLiveData();

    // WorkoutFormBinding's names (binding, fragment_device_settings_setting: DeviceConfigFragment's form) for the same values:
    // the lift-wrist group (its buttons are main_lift_wrist_*), switch, mode and time section; the screen-on slider; the
    // sedentary group (sedentary_* buttons), interval slider, switch and mode.
    public final androidx.lifecycle.MutableLiveData color = liftWristLiveData;
    public final androidx.lifecycle.MutableLiveData vibration = liftWristEnabled;
    public final androidx.lifecycle.MutableLiveData repeatMode = liftWristMode;
    public final androidx.lifecycle.MutableLiveData progress = screenOnDuration;
    public final androidx.lifecycle.MutableLiveData tint = sedentaryMode;
    public final androidx.lifecycle.MutableLiveData count = sedentaryTime;
    public final androidx.lifecycle.MutableLiveData enabled = sedentaryEnabled;
    public final androidx.lifecycle.MutableLiveData mode = sedentary;

    public SettingsViewModel(@NonNull Application application) {
        super(application);
    }

    /** Reloads every setting of the device screens from the stored preferences (on each start and after an auth change). */
    /** A band is stored: the auth key is kept per band address (PreferenceObserver drops a key typed without one). */
    public boolean hasDevice() {
        return ServiceLocator.getDeviceStateCache().macAddress != null;
    }

    public void refresh() {
        // init does not read its argument, so passing null loads exactly what any other init call
        // would.
        init(null);
    }

    public void init(Bundle args) {
        AppPreferences prefs = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences();
        // The connection must not be null, since it is asked for screen-on durations and shortcuts
        // below.
        DeviceConnection connection = ServiceLocator.getDeviceStateCache().getDevice();

        this.trackingEnabled.postValue(prefs.isCooperationAuth());
        this.batterySaving.postValue(StringDecoder.getBatterySaving(prefs));
        this.deviceLanguage.postValue(prefs.getString("pref_language_device", "DEFAULT"));

        this.liftWristEnabled.postValue(prefs.getBoolean(AppPreferences.vibrationKey, true));
        this.distanceUnit.postValue(prefs.getUnitSystem());
        String liftWrist = prefs.getString("pref_device_lift_wrist", null);
        int switchMethodIndexLiftWrist;
        // The value is mapped in two steps, from preference string to index and from index to
        // radio button id. A missing value counts as ALL_DAY, and an unknown value gets -1; both
        // reach the default branch and select main_lift_wrist_on. For example, TIMED gives 1 and
        // main_lift_wrist_timed.
        switch (liftWrist == null ? "ALL_DAY" : liftWrist) {
            case "OFF":
                switchMethodIndexLiftWrist = 0;
                break;
            case "TIMED":
                switchMethodIndexLiftWrist = 1;
                break;
            case "ALL_DAY":
                switchMethodIndexLiftWrist = 2;
                break;
            default:
                switchMethodIndexLiftWrist = -1;
                break;
        }
        switch (switchMethodIndexLiftWrist) {
            case 0: liftWristLiveData.postValue(R.id.main_lift_wrist_off); break;
            case 1: liftWristLiveData.postValue(R.id.main_lift_wrist_timed); break;
            default: liftWristLiveData.postValue(R.id.main_lift_wrist_on); break;
        }
        // The start and end times use these defaults only when their keys are absent.
        this.liftWristTimeStart
                .postValue(prefs.getLong("pref_device_lift_wrist_time_start",
                        25200000L));
        this.liftWristTimeEnd
                .postValue(prefs.getLong("pref_device_lift_wrist_time_end",
                        79200000L));
        // Falls back to the first supported duration when the stored one is not supported
        int value = prefs.getInt("pref_device_screen_on_duration", 5);
        // binarySearch requires getScreenOnDurations to be sorted ascending and to hold at least
        // one entry. If the durations were {5, 10, 15} and 7 were stored, the search would return
        // -2. The value would then become 5 and be written back, so the next init finds it
        // directly.
        if (Arrays.binarySearch(connection.getScreenOnDurations(), value) < 0) {
            value = connection.getScreenOnDurations()[0];
            prefs.putInt("pref_device_screen_on_duration", value);
        }
        // Posted as a Float to match the slider's float value, like the initial 5F.
        this.screenOnDuration.postValue(Float.valueOf(value));

        int switchMethodIndexSedentary;
        // Same two-step mapping as lift wrist, but with TIMED as the default: a missing or unknown
        // value selects sedentary_timed.
        switch (prefs.getString("pref_device_sedentary", "TIMED")) {
            case "OFF":
                switchMethodIndexSedentary = 0;
                break;
            case "ALL_DAY":
                switchMethodIndexSedentary = 1;
                break;
            case "TIMED":
                switchMethodIndexSedentary = 2;
                break;
            default:
                switchMethodIndexSedentary = -1;
                break;
        }
        switch (switchMethodIndexSedentary) {
            case 0: sedentaryMode.postValue(R.id.sedentary_off); break;
            case 1: sedentaryMode.postValue(R.id.sedentary_all_day); break;
            default: sedentaryMode.postValue(R.id.sedentary_timed); break;
        }
        // Stored as an int and posted as a float for the interval slider.
        this.sedentaryTime.postValue(Float.valueOf(
                (float) prefs.getInt("pref_device_sedentary_time", 60)));
        this.sedentaryTimeStart
                .postValue(prefs.getLong("pref_device_sedentary_time_start",
                        28800000L));
        this.sedentaryTimeEnd
                .postValue(prefs.getLong("pref_device_sedentary_time_end",
                        72000000L));
        // This switch reads wakelockKey, just as the lift wrist switch reads vibrationKey. Both
        // default to on.
        this.sedentaryEnabled.postValue(prefs.getBoolean(AppPreferences.wakelockKey, true));

        this.syncInterval.postValue((float) prefs.getLong("pref_fetch_sync_interval",
                AppPreferences.DEFAULT_SYNC_INTERVAL));
        this.constantValue.postValue(prefs.getAutoSyncItems());
        // Profile values are cast to String, Long and Integer. A missing key posts null, and a
        // value of another type throws ClassCastException.
        ArrayMap profile = prefs.getUserProfile();
        this.userGender.postValue((String) profile.get("pref_user_gender"));
        this.userBirthday.postValue((Long) profile.get("pref_user_birthday"));
        this.userHeight.postValue(((Integer) profile.get("pref_user_height")));
        this.userWeight.postValue(((Integer) profile.get("pref_user_weight")));

        // If the device reports no shortcuts, neither list is posted and both keep their earlier
        // values.
        CardModel[] supportedShortcuts = connection.getShortcuts();
        if (supportedShortcuts != null) {
            List<CardModel> types =
                    new ArrayList<>(Arrays.asList(supportedShortcuts));

            // The stored preference has three states. Absent selects every supported shortcut, an
            // empty string selects none, and a comma list selects those names. CardModel.valueOf
            // throws on a name that is not a constant. retainAll then drops names the device does
            // not support and keeps the stored order, so a stored X,Y where only Y is supported
            // gives [Y].
            String shortcut = prefs.getString("pref_device_shortcut", null);
            CardModel[] selected;
            if (shortcut == null) {
                selected = connection.getShortcuts();
            } else if (shortcut.isEmpty()) {
                selected = new CardModel[0];
            } else {
                String[] names = shortcut.split(",");
                List<CardModel> temp = new ArrayList<>();
                for (String name : names) {
                    temp.add(CardModel.valueOf(name));
                }
                temp.retainAll(Arrays.asList(connection.getShortcuts()));
                selected = temp.toArray(new CardModel[0]);
            }

            // The available list is the device's list minus the selection, in the device's order.
            // With no selection it is the full supported list and the selected list is posted
            // empty.
            if (selected != null && selected.length > 0) {
                List<CardModel> selectedList =
                        Arrays.asList(selected);
                this.shortcutsSelected.postValue(new ArrayList<>(selectedList));
                types.removeAll(selectedList);
                this.shortcutsAvailable.postValue(types);
            } else {
                this.shortcutsSelected.postValue(new ArrayList<>());
                this.shortcutsAvailable.postValue(types);
            }
        }
    }
}
