/*
 * Loads the heart-rate sheet's values from the stored preferences into LiveData when the model is
 * created. The same LiveData objects are also exposed under several extra names, so the sheet, its
 * observers and its listeners all read and write one shared value per setting.
 */
package pulsesetting;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import alerts.AppPreferences;

import app.ads.BaseViewModel;

import core.ServiceLocator;

/**
 * The values of the heart-rate settings sheet (BottomSheetPulseSettingDialogFragment), read from the stored settings
 * when the sheet opens (the defaults are AppPreferences.pulseDefaults'); the sheet writes them back when it closes.
 */
public final class PulseSettingViewModel extends BaseViewModel {
    /** pref_pulse: the band's measuring mode (OFF, ALL_DAY, TIMED or an interval the band protocol knows). */
    public final MutableLiveData<String> pulseTypeLive = new MutableLiveData<>();
    /** The heart-rate alert switch (AppPreferences.pulseEnabledKey). */
    public final MutableLiveData<Boolean> pulseEnabledLive = new MutableLiveData<>();
    /** Measuring window of the TIMED mode, ms of the day. */
    public final MutableLiveData<Long> startTimeLive = new MutableLiveData<>();
    public final MutableLiveData<Long> endTimeLive = new MutableLiveData<>();
    /** Window of the heart-rate alert, ms of the day. */
    public final MutableLiveData<Long> heartRateStartLive = new MutableLiveData<>();
    public final MutableLiveData<Long> heartRateEndLive = new MutableLiveData<>();
    /** The alert's low and high bound, bpm. */
    public final MutableLiveData<int[]> heartRateRangeLive = new MutableLiveData<>();
    // Guessed: the sheet observes pulseModeLive and messageLive but stores pulseTypeLive and pulseEnabledLive, and
    // nothing sets the first two: read as the same two values under the observers' names.
    public final MutableLiveData<String> pulseModeLive = pulseTypeLive;
    public final MutableLiveData<Boolean> messageLive = pulseEnabledLive;
    /** The names PulseSettingClickListener (by request code) and RangeSliderListener use. */
    public final MutableLiveData<Long> rangeSetting = startTimeLive;
    /**
     * These fields are references, not copies: setting limitSetting sets endTimeLive, and every
     * observer of either name sees the change.
     */
    public final MutableLiveData<Long> limitSetting = endTimeLive;
    public final MutableLiveData<Long> countSetting = heartRateStartLive;
    public final MutableLiveData<Long> intervalSetting = heartRateEndLive;
    public final MutableLiveData<int[]> timeRange = heartRateRangeLive;

    public PulseSettingViewModel(Application application) {
        super(application);
        // Preferences are read only once, here; later changes in storage are not picked up until a
        // new model is created.
        AppPreferences preferences = ServiceLocator.getAppComponent().getPreferences();
        // setValue requires the main thread, so the model must be created there.
        pulseTypeLive.setValue(preferences.getString("pref_pulse", "OFF"));
        pulseEnabledLive.setValue(preferences.getBoolean(AppPreferences.pulseEnabledKey, false));
        // The defaults are ms after midnight: 25200000 is 7 h, so the measuring window runs from
        // 07:00 to 22:00 (79200000).
        startTimeLive.setValue(preferences.getLong("pref_pulse_time_start", 25200000L));
        endTimeLive.setValue(preferences.getLong("pref_pulse_time_end", 79200000L));
        // The alert window defaults to 08:00 (28800000) through 21:00 (75600000).
        heartRateStartLive.setValue(preferences.getLong("pref_pulse_heart_rate_time_start", 28800000L));
        heartRateEndLive.setValue(preferences.getLong("pref_pulse_heart_rate_time_end", 75600000L));
        // Stored as [low, high], the order PulseObserver reads; the defaults are 62 and 102 bpm.
        heartRateRangeLive.setValue(new int[]{preferences.getInt("pref_pulse_heart_rate_low", 62), preferences.getInt("pref_pulse_heart_rate_high", 102)});
    }
}
