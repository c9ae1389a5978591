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

import locator.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SettingsViewModel extends BaseViewModel {

    public final androidx.lifecycle.lPT6 trackingEnabled = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 batterySaving = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 languageSetting = new androidx.lifecycle.lPT6();

    public final androidx.lifecycle.lPT6 liftWristEnabled = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 liftWristMode = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 screenOnDuration = new androidx.lifecycle.lPT6(5F);
    public final androidx.lifecycle.lPT6 liftWristLiveData = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 liftWristStart = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 liftWristStartTime = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 liftWristEndTime = new androidx.lifecycle.lPT6();

    public final androidx.lifecycle.lPT6 sedentaryMode = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 sedentaryMode2 = new androidx.lifecycle.lPT6();

    public final androidx.lifecycle.lPT6 sedentaryTime = new androidx.lifecycle.lPT6(60.0F);
    public final androidx.lifecycle.lPT6 sedentaryStartTime = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 sedentaryEndTime = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 sedentaryEnabled = new androidx.lifecycle.lPT6();

    public final androidx.lifecycle.lPT6 syncInterval = new androidx.lifecycle.lPT6((float) AppPreferences.DEFAULT_SYNC_INTERVAL);

    public final androidx.lifecycle.lPT6 constantValue = new androidx.lifecycle.lPT6();

    public final androidx.lifecycle.lPT6 userGender = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 userBirthday = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 userHeight = new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 userWeight = new androidx.lifecycle.lPT6();

    public final androidx.lifecycle.lPT6 shortcutsSelected =
            new androidx.lifecycle.lPT6();
    public final androidx.lifecycle.lPT6 shortcutsAvailable =
            new androidx.lifecycle.lPT6();

    public SettingsViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void init(Bundle args) {
        AppPreferences prefs = ((AppComponent) ServiceLocator.getComponent()).getPreferences();
        DeviceConnection connection = ServiceLocator.getDeviceComponent().getConnection();

        this.trackingEnabled.if__2(prefs.isCooperationAuth());
        this.batterySaving.if__2(StringDecoder.getBatterySaving(prefs));
        this.languageSetting.if__2(prefs.getString("pref_language_device", "DEFAULT"));

        this.liftWristEnabled.if__2(prefs.getBoolean(AppPreferences.vibrationKey, true));
        this.liftWristMode.if__2(prefs.getDistanceUnit());
        String liftWrist = prefs.getString("pref_device_lift_wrist", null);
        int switchMethodIndexLiftWrist;
        // A missing lift-wrist value counts as ALL_DAY, and any unknown value falls to the same
        // "on" button through the default branch.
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
            case 0: liftWristLiveData.if__2(R.id.main_lift_wrist_off); break;
            case 1: liftWristLiveData.if__2(R.id.main_lift_wrist_timed); break;
            default: liftWristLiveData.if__2(R.id.main_lift_wrist_on); break;
        }
        // Stored as milliseconds since midnight: 25200000 is 07:00 and 79200000 is 22:00.
        this.liftWristStartTime
                .if__2(prefs.getLong("pref_device_lift_wrist_time_start",
                        25200000L));
        this.liftWristEndTime
                .if__2(prefs.getLong("pref_device_lift_wrist_time_end",
                        79200000L));
        // Falls back to the first supported duration when the stored one is not supported
        int value = prefs.getInt("pref_device_screen_on_duration", 5);
        // binarySearch needs the supported durations sorted ascending; a miss gives a negative
        // result. The fallback is written back so later reads agree with the device.
        if (Arrays.binarySearch(connection.getScreenOnDurations(), value) < 0) {
            value = connection.getScreenOnDurations()[0];
            prefs.putInt("pref_device_screen_on_duration", value);
        }
        this.screenOnDuration.if__2(Float.valueOf(value));

        int switchMethodIndexSedentary;
        // Unknown stored values fall through to the timed button, the same as the TIMED default.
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
            case 0: sedentaryMode.if__2(R.id.sedentary_off); break;
            case 1: sedentaryMode.if__2(R.id.sedentary_all_day); break;
            default: sedentaryMode.if__2(R.id.sedentary_timed); break;
        }
        this.sedentaryTime.if__2(Float.valueOf(
                (float) prefs.getInt("pref_device_sedentary_time", 60)));
        // Defaults 28800000 and 72000000 ms are 08:00 and 20:00.
        this.sedentaryStartTime
                .if__2(prefs.getLong("pref_device_sedentary_time_start",
                        28800000L));
        this.sedentaryEndTime
                .if__2(prefs.getLong("pref_device_sedentary_time_end",
                        72000000L));
        this.sedentaryEnabled.if__2(prefs.getBoolean(AppPreferences.wakelockKey, true));

        this.syncInterval.if__2((float) prefs.getLong("pref_fetch_sync_interval",
                AppPreferences.DEFAULT_SYNC_INTERVAL));
        this.constantValue.if__2(prefs.getAutoSyncItems());
        ArrayMap profile = prefs.getUserProfile();
        this.userGender.if__2((String) profile.get("pref_user_gender"));
        this.userBirthday.if__2((Long) profile.get("pref_user_birthday"));
        this.userHeight.if__2(((Integer) profile.get("pref_user_height")));
        this.userWeight.if__2(((Integer) profile.get("pref_user_weight")));

        CardModel[] supportedShortcuts = connection.getShortcuts();
        // A device with no shortcut support leaves both shortcut lists unset.
        if (supportedShortcuts != null) {
            List<CardModel> types =
                    new ArrayList<>(Arrays.asList(supportedShortcuts));

            String shortcut = prefs.getString("pref_device_shortcut", null);
            CardModel[] selected;
            // No stored value selects every supported shortcut, while an empty string means the
            // user chose none.
            if (shortcut == null) {
                selected = connection.getShortcuts();
            } else if (shortcut.isEmpty()) {
                selected = new CardModel[0];
            } else {
                String[] names = shortcut.split(",");
                List<CardModel> temp = new ArrayList<>();
                for (String name : names) {
                    // valueOf throws IllegalArgumentException for a name that is not a CardModel
                    // constant.
                    temp.add(CardModel.valueOf(name));
                }
                // Drops stored shortcuts the current device does not support, keeping the stored
                // order.
                temp.retainAll(Arrays.asList(connection.getShortcuts()));
                selected = temp.toArray(new CardModel[0]);
            }

            if (selected != null && selected.length > 0) {
                List<CardModel> selectedList =
                        Arrays.asList(selected);
                this.shortcutsSelected.if__2(new ArrayList<>(selectedList));
                // Available shortcuts are the supported ones not already selected, so no item
                // appears in both lists.
                types.removeAll(selectedList);
                this.shortcutsAvailable.if__2(types);
            } else {
                this.shortcutsSelected.if__2(new ArrayList<>());
                this.shortcutsAvailable.if__2(types);
            }
        }
    }
}
