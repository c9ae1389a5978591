/*
 * One listener class serves several preferences of the settings screen, with type choosing what a
 * change or click does. Types 0 and 1 broadcast a phone-battery intent. Types 2, 3, 4 and 16
 * update summaries (type 3 also its icon), but store or accept the new value only while the
 * fragment's isNightModeActive flag is set; otherwise they show a snackbar and reject it. Type 17
 * applies the day/night theme, and every other type changes the app language. updateSummary
 * renders stored values without saving, and onPreferenceClick fills a menu-slot list before its
 * dialog opens.
 */
package app.settings;

import androidx.appcompat.content.res.AppCompatResources;

import util.CalendarUtils;

import alerts.AnimationRunnable;
import alerts.AppComponent;

import app.ads.AdsBaseActivity;
import core.ServiceLocator;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.firebase.analytics.FirebaseAnalytics;

import hu.selronia.tibowa.DeviceIntentService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.settings.SettingsFragment;

import options.OptionsLoader;

import java.util.ArrayList;
import java.util.Arrays;

public final class SettingsPreferenceHandler implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

  public final SettingsFragment fragment;
  public final int type;

  public SettingsPreferenceHandler(SettingsFragment fragment, int type) {
    this.type = type;
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object value) {
    // Returning true lets the preference keep the new value, and false keeps the old one; the
    // gated cases reject a change this way.
    final boolean res;
    switch (type) {
      case 0: {
        // Types 0 and 1 only announce the change so that receivers re-evaluate the phone battery
        // state; the value itself is kept by the preference.
        this.fragment.getContext().sendBroadcast(
            DeviceIntentService.getPhoneBatteryChangedIntent(this.fragment.getContext()));
        res = true;
      } break;
      case 1: {
        this.fragment.getContext().sendBroadcast(
            DeviceIntentService.getPhoneBatteryChangedIntent(this.fragment.getContext()));
        res = true;
      } break;
      case 2: {
        // The value must be a boxed Integer slider position; any other type makes the cast throw.
        int interval = (int) value;

        // Without the gate, the summary is shown for position 3 (one hour) while the change itself
        // is rejected below.
        if (!this.fragment.isNightModeActive) {
          interval = 3;
        }
        // Converts the slider position to milliseconds. Position 1 is 15 minutes (900000),
        // position 2 is 30 minutes (1800000), and any higher position n is n - 2 hours; for
        // example, 5 gives 3 * 3600000 = 10800000.
        final long intervalMillis = (interval == 1) ? 900000L :
            (interval == 2) ? 1800000L :
                (interval - 2) * 3600000L;
        if (interval == 1) {
          preference.setSummary(this.fragment.getResources()
              .getQuantityString(R.plurals.preferences_counter_minute, 15, 15));
        } else if (interval == 2) {
          preference.setSummary(this.fragment.getResources()
              .getQuantityString(R.plurals.preferences_counter_minute, 30, 30));
        } else {
          // Turns the position into the hour count shown, so the summary matches the stored
          // millisecond value.
          interval -= 2;
          preference.setSummary(this.fragment.getResources()
              .getQuantityString(R.plurals.preferences_counter_hour, interval, interval));
        }
        // The interval is stored as milliseconds under its own key, in addition to whatever the
        // preference itself keeps when true is returned.
        if (this.fragment.isNightModeActive) {
          ((AppComponent) ServiceLocator.getAppComponent())
              .getPreferences().putLong("pref_battery_phone_low_repeat_interval", intervalMillis);
          res = true;
        } else {
          SettingsFragment.showSnackbar(this.fragment);
          res = false;
        }
      } break;
      case 3: {
        int level = (int) value;

        if (!this.fragment.isNightModeActive) {
          // Without the gate, the display falls back to 100 %, which selects the full-battery
          // icon.
          level = 100;
        }
        // Uses a grouping format with a literal percent sign; for example, 85 becomes 85%.
        preference.setSummary(String.format("%1$,d%%", level));
        Drawable icon;
        // Icon bands are exactly 100 for full, then 90 to 99, 80 to 89, 70 to 79 and 60 to 69.
        // Anything below 60 uses the 50 icon.
        if (level == 100) {
          icon = AppCompatResources.getDrawable(this.fragment.getActivity(), R.drawable.ic_battery_full_black_24dp);
        } else if (level >= 90) {
          icon = AppCompatResources.getDrawable(this.fragment.getActivity(), R.drawable.ic_battery_90_black_24dp);
        } else if (level >= 80) {
          icon = AppCompatResources.getDrawable(this.fragment.getActivity(), R.drawable.ic_battery_80_black_24dp);
        } else if (level >= 70) {
          icon = AppCompatResources.getDrawable(this.fragment.getActivity(), R.drawable.ic_battery_70_black_24dp);
        } else if (level >= 60) {
          icon = AppCompatResources.getDrawable(this.fragment.getActivity(), R.drawable.ic_battery_60_black_24dp);
        } else {
          icon = AppCompatResources.getDrawable(this.fragment.getActivity(), R.drawable.ic_battery_50_black_24dp);
        }
        preference.setIcon(icon);
        if (this.fragment.isNightModeActive) {
          res = true;
        } else {
          SettingsFragment.showSnackbar(this.fragment);
          res = false;
        }
      } break;
      case 4: {
        int intervalMillis = (int) value;

        if (!this.fragment.isNightModeActive) {
          // Without the gate, the summary shows 15 minutes while the change is rejected.
          intervalMillis = 15;
        }
        preference.setSummary(this.fragment.getResources()
            .getQuantityString(R.plurals.preferences_counter_minute, intervalMillis, intervalMillis));
        // The value is stored as milliseconds; for example, 15 minutes becomes 15 * 60 * 1000 =
        // 900000.
        if (this.fragment.isNightModeActive) {
          ((AppComponent) ServiceLocator.getAppComponent())
              .getPreferences().putLong("pref_battery_phone_full_repeat_interval", intervalMillis * 60 * 1000);
          res = true;
        } else {
          SettingsFragment.showSnackbar(this.fragment);
          res = false;
        }
      } break;
      case 16: {
        // Guessed from kinds 2-4 (the same screen's battery values under the same gate): the low-battery
        // level, stored where the screen reads it; without the gate the default 25 % stays.
        int level = (int) value;
        if (!this.fragment.isNightModeActive) {
          level = 25;
        }
        preference.setSummary(String.format("%1$,d%%", level));
        // Stored as an int percent, unlike the two repeat intervals, which are stored as long
        // milliseconds.
        if (this.fragment.isNightModeActive) {
          ((AppComponent) ServiceLocator.getAppComponent())
              .getPreferences().putInt("pref_battery_phone_low_level_in_percent", level);
          res = true;
        } else {
          SettingsFragment.showSnackbar(this.fragment);
          res = false;
        }
      } break;
      case 17: { // DAY_NIGHT: the icon of the mode, as the screen shows it, then the mode is applied.
        final String mode = value.toString();
        // Any mode other than DARK or LIGHT gets the third icon.
        preference.setIcon("DARK".equals(mode) ? 2131231441 : "LIGHT".equals(mode) ? 2131231446 : 2131231381);
        final SharedPreferences prefs = ((AdsBaseActivity) this.fragment.requireActivity()).prefs;
        // commit writes synchronously, so applyTheme below reads the new mode from the same
        // preferences.
        prefs.edit().putString("pref_theme_day_night", mode).commit();
        OptionsLoader.applyTheme(this.fragment.requireActivity(), prefs);
        res = true;
      } break;
      default: { // LANGUAGE
        ((AppComponent) ServiceLocator.getAppComponent())
            .setLanguage(value.toString());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, value.toString());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "settings.language");
        ((AppComponent) ServiceLocator.getAppComponent()).logEvent(bundle, FirebaseAnalytics.Event.SELECT_CONTENT);
        // Posting to a Handler on the current thread's Looper makes AnimationRunnable kind 27 run
        // after this change callback has returned. new Handler() needs the calling thread to have
        // a Looper.
        new Handler().post(new AnimationRunnable(this, 27));
        res = true;
      } break;
    }
    return res;
  }

  /**
   * Shows a stored value in the summary the way onPreferenceChange does for types 2 (the low-battery
   * repeat slider position: 1 = 15 min, 2 = 30 min, n = n - 2 hours), 3 (level in percent) and 4
   * (full-battery repeat in minutes), without storing anything.
   */
  public void updateSummary(Preference preference, int value) {
    // Type 16 shares the percent format of type 3.
    if (type == 3 || type == 16) {
      preference.setSummary(String.format("%1$,d%%", value));
    } else if (type == 2 && value > 2) {
      preference.setSummary(this.fragment.getResources()
          .getQuantityString(R.plurals.preferences_counter_hour, value - 2, value - 2));
    } else {
      // For type 2, position 1 shows 15 minutes and any other position up to 2 shows 30. Other
      // types show the value itself as minutes; for example, type 4 with 20 shows 20 minutes.
      final int minutes = type == 2 ? (value == 1 ? 15 : 30) : value;
      preference.setSummary(this.fragment.getResources()
          .getQuantityString(R.plurals.preferences_counter_minute, minutes, minutes));
    }
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Stays false so that the ListPreference goes on to open its dialog with the entries set
    // below.
    boolean res = false;
    final String slot;
    // The two menu slots exclude each other. Editing slot 2 hides slot 3's current item, and
    // editing any other slot hides slot 2's item; CALL and NOTIFICATION are the defaults when
    // nothing is stored.
    if (preference.getKey().equals("pref_menu_item_2")) {
      slot = ((AdsBaseActivity) this.fragment.requireActivity()).prefs.getString("pref_menu_item_3", "CALL");
    } else {
      slot = ((AdsBaseActivity) this.fragment.requireActivity()).prefs.getString("pref_menu_item_2", "NOTIFICATION");
    }
    // The array holds item codes, not titles. The codes serve as entry values and are mapped to
    // localized titles below.
    final String[] screenItemTitles = this.fragment.getResources().getStringArray(R.array.pref_menu_items);
    final ArrayList<String> screenItems = new ArrayList<>(Arrays.asList(screenItemTitles));

    // Items the connected device cannot show are dropped; remove on a code that is absent does
    // nothing.
    if (! ServiceLocator.getDeviceStateCache().getDevice().hasWatchFace()) {
      screenItems.remove("WATCH_FACE");
    }
    if (! ServiceLocator.getDeviceStateCache().getDevice().hasWeather()) {
      screenItems.remove("WEATHER");
    }
    if (! ServiceLocator.getDeviceStateCache().getDevice().supportsWorkout()) {
      screenItems.remove("WORKOUT");
    }
    if (! ServiceLocator.getDeviceStateCache().getDevice().supportsBloodOxygen()) {
      screenItems.remove("BLOOD_OXYGEN");
    }
    if (! ServiceLocator.getDeviceStateCache().getDevice().supportsBloodPressure()) {
      screenItems.remove("BLOOD_PRESSURE");
    }
    if (! ServiceLocator.getDeviceStateCache().getDevice().isTouchSupported()) {
      screenItems.remove("TOUCH");
    }
    if (ServiceLocator.getDeviceStateCache().getDevice().getAlarmCount() <= 0) {
      screenItems.remove("ALARM");
    }
    // Removing by value drops only the first occurrence of the other slot's item.
    screenItems.remove(slot);
    final ArrayList<CharSequence> translatedItemTitles = new ArrayList<>();
    // Each remaining code gets its title in list order, so titles line up with values index for
    // index.
    for (String item: screenItems) {
      switch (item) {
        case "CALL":         translatedItemTitles.add(this.fragment.getString(R.string.appwidget_label_call)); break;
        case "NOTIFICATION": translatedItemTitles.add(this.fragment.getString(R.string.appwidget_label_notification)); break;
        case "ACTIVITY":     translatedItemTitles.add(this.fragment.getString(R.string.activitydata_activity)); break;
        case "ALARM":        translatedItemTitles.add(this.fragment.getString(R.string.title_activity_alarm_settings)); break;
        case "BLOOD_OXYGEN": translatedItemTitles.add(this.fragment.getString(R.string.bloodoxygen_button)); break;
        case "BLOOD_PRESSURE":translatedItemTitles.add(this.fragment.getString(R.string.bloodpressure_blood_pressure)); break;
        case "DND":          translatedItemTitles.add(this.fragment.getString(R.string.profile_dnd)); break;
        case "PULSE":        translatedItemTitles.add(this.fragment.getString(R.string.pulse)); break;
        case "REMINDER":     translatedItemTitles.add(this.fragment.getString(R.string.reminder_reminder)); break;
        case "SLEEP":        translatedItemTitles.add(this.fragment.getString(R.string.activitydata_sleep)); break;
        case "TOUCH":        translatedItemTitles.add(this.fragment.getString(R.string.prefs_touch_connectfit_howtouse)); break;
        case "WATCH_FACE":   translatedItemTitles.add(this.fragment.getString(R.string.watchface_label_charging_screen)); break;
        case "WEATHER":      translatedItemTitles.add(this.fragment.getString(R.string.weather)); break;
        case "WORKOUT":      translatedItemTitles.add(this.fragment.getString(R.string.workout_label_workout5)); break;
      }
    }
    /* Update the list preference dialog. */
    ((ListPreference) preference).setEntries(translatedItemTitles.toArray(new String[0]));
    ((ListPreference) preference).setEntryValues(screenItems.toArray(new String[0]));
    return res;
  }
}
