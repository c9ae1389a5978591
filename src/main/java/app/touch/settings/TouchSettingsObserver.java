/*
 * Observes the touch settings view model's LiveData fields, with caseId choosing which field and
 * reaction this instance handles. Several cases push the new value into a binding view. Most of
 * them mirror it into app settings only while viewModel.isEnabled() is true, typically writing a
 * non-null value and removing the key on null. Cases 5 and 8 put enabling a feature behind sync,
 * license and pattern-limit checks and switch it back off when refused. Case 9 also sends an
 * in-package broadcast after saving the music pattern.
 */
package app.touch.settings;

import androidx.appcompat.content.res.AppCompatResources;

import app.tasks.ColorResolver;

import alerts.AppPreferences;
import alerts.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.lifecycle.Observer;


import hu.selronia.tibowa.AndroidBroadcastReceiver;
import hu.selronia.tibowa.AndroidNotificationListenerService;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.ui.touch.TouchFunctionFragment;

import licensing.LicenseCheck;

public final /* synthetic */ class TouchSettingsObserver implements Observer {
   public final /* synthetic */ int caseId;
   public final /* synthetic */ TouchFunctionFragment fragment;

   public /* synthetic */ TouchSettingsObserver(TouchFunctionFragment fragment, int caseId) {
      this.caseId = caseId;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object p) {
      int index = this.caseId;
      TouchFunctionFragment f = this.fragment;

      switch (index) {
         case 0 -> {
            // The checked button id is mapped to an action string. CUSTOM is set only when the
            // current action is null, NONE or DEFAULT, so re-checking the custom button keeps an
            // existing custom action string.
            int actionId = (Integer) p;
            if (actionId == R.id.action_disabled) {
               f.viewModel.touchAction.setValue("NONE");
            }
            else if (actionId == R.id.action_default) {
               f.viewModel.touchAction.setValue("DEFAULT");
            }
            else if (actionId == R.id.action_custom && (f.viewModel.touchAction.getValue() == null || "NONE".equals(f.viewModel.touchAction.getValue()) || "DEFAULT".equals(f.viewModel.touchAction.getValue()))) {
               f.viewModel.touchAction.setValue("CUSTOM");
            }
         }
         case 1 -> {
            String ringtoneValue = (String) p;
            // Null and CUSTOM show the generic "selected" summary, and DEFAULT and NONE leave the
            // summary as it is. Any other value is parsed as a ringtone URI and its title is
            // shown, falling back to the generic summary when the ringtone or its title is missing
            // or blank.
            if (ringtoneValue == null) {
               f.viewModel.ringtoneSetting.setValue(f.getContext().getString(R.string.summary_checking_selected));
            }
            else {
               switch (ringtoneValue) {
                  case "DEFAULT", "NONE" -> {
                  }
                  case "CUSTOM" ->
                     f.viewModel.ringtoneSetting.setValue(f.getContext().getString(R.string.summary_checking_selected));
                  default -> {
                     Ringtone ringtone = RingtoneManager.getRingtone(f.getContext(), Uri.parse(ringtoneValue));
                     if (ringtone == null || ringtone.getTitle(f.getContext()) == null || isBlank(ringtone.getTitle(f.getContext()))) {
                        f.viewModel.ringtoneSetting.setValue(f.getContext().getString(R.string.summary_checking_selected));
                     }
                     else {
                        f.viewModel.ringtoneSetting.setValue(ringtone.getTitle(f.getContext()));
                     }
                  }
               }
            }
            // Unlike the pattern cases, a null ringtone value never removes the key; only non-null
            // values are written.
            if (f.viewModel.isEnabled() && ringtoneValue != null) {
               f.getAppSettings().putString("pref_touch_search_phone_ringtone", ringtoneValue);
            }
         }
         case 2 -> {
            String extraPattern = (String) p;
            // The pattern view is refreshed whatever isEnabled() returns; only persistence depends
            // on it.
            f.binding.mutePatternView.setPattern(extraPattern);
            if (f.viewModel.isEnabled()) {
               if (extraPattern != null) {
                  f.getAppSettings().putString("pref_touch_mute_toggle_pattern", extraPattern);
               }
               else {
                  f.getAppSettings().remove("pref_touch_mute_toggle_pattern");
               }
            }
         }
         case 3 -> {
            String mode = (String) p;
            AnimationDrawable ad = (AnimationDrawable) AppCompatResources.getDrawable(f.getContext(), R.drawable.ic_vibration_animated);
            Drawable chevron_d = AppCompatResources.getDrawable(f.getContext(), R.drawable.ic_chevron_down);
            if (mode != null) {
               // The mode is matched against f.labels, and the entry at the same index of f.values
               // is displayed. The animation frame is that index capped at 2: index 0 gives frame
               // 0, 1 gives 1, and 3 gives 2. A mode that matches no label leaves the view
               // untouched.
               for (int i = 0; i < f.labels.length; i++) {
                  if (f.labels[i].equals(mode)) {
                     f.binding.ringerModeView.setText(f.values[i]);
                     f.binding.ringerModeView.setCompoundDrawablesRelativeWithIntrinsicBounds(ad, null, chevron_d, null);
                     ad.selectDrawable(i < 2 ? i : 2);
                     break;
                  }
               }
            }
            else {
               // Null shows the first display value with frame 0.
               f.binding.ringerModeView.setText(f.values[0]);
               f.binding.ringerModeView.setCompoundDrawablesRelativeWithIntrinsicBounds(ad, null, chevron_d, null);
               ad.selectDrawable(0);
            }
            if (f.viewModel.isEnabled()) {
               if (mode != null) {
                  f.getAppSettings().putString("pref_touch_mute_toggle_ringer_mode", mode);
               }
               else {
                  f.getAppSettings().remove("pref_touch_mute_toggle_ringer_mode");
               }
            }
         }
         case 4 -> {
            String d = (String) p;
            f.binding.flashlightPatternView.setPattern(d);
            if (f.viewModel.isEnabled()) {
               if (d != null) {
                  f.getAppSettings().putString("pref_touch_flashlight_pattern", d);
               }
               else {
                  f.getAppSettings().remove("pref_touch_flashlight_pattern");
               }
            }
         }
         case 5 -> {
            boolean enabled = (Boolean) p;
            if (f.viewModel.isEnabled()) {
               // Disabling always passes this check. Enabling passes only when sync is on for the
               // mode with a valid license, or when isTouchPatternLimited returns true. If
               // playPatternFor(32) returns true, the switch is turned back off and the method
               // returns before the views below are touched. Otherwise flag 32 is stored as a
               // string, or cleared on disable.
               if (!enabled || (f.getAppSettings().isSyncEnabledForMode() && LicenseCheck.isValid()) || TouchFunctionFragment.isTouchPatternLimited(f.getAppSettings())) {
                  if (enabled && f.playPatternFor(32L)) {
                     f.viewModel.enabledSetting.setValue(false);
                     return;
                  }
                  else if (enabled) {
                     f.viewModel.primaryFlags.setValue(String.valueOf(32L));
                  }
                  else {
                     f.viewModel.primaryFlags.setValue(null);
                  }
               }
               else {
                  try {
                     // Refused path: a message is shown from a string resource looked up by name,
                     // with argument 2. Any failure in the lookup or in showing it is swallowed,
                     // and the switch is reset to false before returning.
                     int id = f.getResources().getIdentifier(StringDecoder.decode(5, new byte[]{}), "string", f.getContext().getPackageName());
                     com.bumptech.glide.lPt1.d(f.getView(), f.getString(id, 2)).show();
                  }
                  catch (Exception ignored) {
                  }
                  f.viewModel.enabledSetting.setValue(false);
                  return;
               }
            }
            // Reached when the change was allowed or the screen is not enabled. The pattern,
            // record and clear controls then follow the switch state.
            f.binding.featurePatternView.setEnabled(enabled);
            f.binding.featureRecordButton.setEnabled(enabled);
            f.binding.featureClearButton.setEnabled(enabled);
         }
         case 6 -> {
            String d = (String) p;
            if (f.viewModel.isEnabled()) {
               if (d != null) {
                  f.getAppSettings().putString("pref_touch_search_phone_pattern", d);
               }
               else {
                  f.getAppSettings().remove("pref_touch_search_phone_pattern");
               }
            }
         }
         case 8 -> {
            Boolean enabled = (Boolean) p;
            if (f.viewModel.isEnabled()) {
               // Same gate as case 5, using flag 128 on the secondary settings. Here no path
               // returns early and no views are toggled afterwards.
               if (!enabled || (f.getAppSettings().isSyncEnabledForMode() && LicenseCheck.isValid()) || TouchFunctionFragment.isTouchPatternLimited(f.getAppSettings())) {
                  if (!enabled || !f.playPatternFor(128L)) {
                     if (enabled) {
                        f.viewModel.secondaryFlagsSetting.setValue(String.valueOf(128L));
                     }
                     else {
                        f.viewModel.secondaryFlagsSetting.setValue(null);
                     }
                  }
                  else {
                     // playPatternFor(128) returned true while enabling, so the secondary switch
                     // is turned back off instead of storing the flag.
                     f.viewModel.secondaryEnabledSetting.setValue(false);
                  }
               }
               else {
                  try {
                     int id = f.getResources().getIdentifier(StringDecoder.decode(5, new byte[]{}), "string", f.getContext().getPackageName());
                     com.bumptech.glide.lPt1.d(f.getView(), f.getString(id, 2)).show();
                  }
                  catch (Exception ignored) {
                  }
                  f.viewModel.secondaryEnabledSetting.setValue(false);
               }
            }
         }
         case 9 -> {
            String d = (String) p;
            if (f.viewModel.isEnabled()) {
               if (d != null) {
                  f.getAppSettings().putString("pref_touch_music_pattern", d);
               }
               else {
                  f.getAppSettings().remove("pref_touch_music_pattern");
               }
               // After saving, an explicit intent carrying the music setting action goes to
               // AndroidBroadcastReceiver. setPackage limits it to this app, and it is sent even
               // when the pattern was cleared.
               Context context = f.getContext();
               AndroidNotificationListenerService serviceInstance = AndroidNotificationListenerService.serviceInstance;
               Intent intent = new Intent(context, AndroidBroadcastReceiver.class).setAction("hu.selronia.tibowa.action.ACTION_TOUCH_MUSIC_SETTING");
               intent.setPackage(context.getPackageName());
               context.getApplicationContext().sendBroadcast(intent);
            }
         }
         case 11 -> {
            String musicValue = (String) p;
            String musicPackage;
            if (musicValue != null) {
               // A package name is resolved to its app info. An unknown package makes
               // getApplicationInfo throw NameNotFoundException, and the outer catch then shows
               // the not-installed text.
               PackageManager pm = f.getActivity().getPackageManager();
               try {
                  ApplicationInfo ai = pm.getApplicationInfo(musicValue, PackageManager.GET_META_DATA);
                  try {
                     Drawable startDrawable = ai.loadUnbadgedIcon(pm).mutate();
                     startDrawable.setBounds(0, 0, (int) com.bumptech.glide.LPt1.implements_(f.getContext(), 24.0f), (int) com.bumptech.glide.LPt1.implements_(f.getContext(), 24.0f));
                     // The icon is fully opaque when secondaryEnabledSetting is true. Otherwise it
                     // uses the ColorResolver alpha scaled to 0-255; for example, 0.38 gives (int)
                     // 96.9 = 96. Icon failures are ignored, and the label is still set.
                     startDrawable.setAlpha(((Boolean) f.viewModel.secondaryEnabledSetting.getValue()) ? 255 : (int) (ColorResolver.resolveAlpha(f.getResources()) * 255));
                     f.binding.musicAppView.setCompoundDrawablesRelative(startDrawable, null, null, null);
                  }
                  catch (Exception ignored) {
                  }
                  // The label starts from nonLocalizedLabel, or an empty string. When a label
                  // resource exists, loadLabel replaces it, and a failure there keeps the earlier
                  // text.
                  musicPackage = ai.nonLocalizedLabel != null ? ai.nonLocalizedLabel.toString() : "";
                  if (ai.labelRes != 0) {
                     try {
                        musicPackage = ai.loadLabel(pm).toString();
                     }
                     catch (Exception ignored) {
                     }
                  }
                  f.binding.musicAppView.setText(musicPackage);
               }
               catch (Exception ignored) {
                  f.binding.musicAppView.setText(R.string.error_app_not_installed);
               }
            }
            else {
               // With no package chosen, the view shows the default music note icon and the manual
               // prompt.
               f.binding.musicAppView.setCompoundDrawablesRelativeWithIntrinsicBounds(AppCompatResources.getDrawable(f.getContext(), R.drawable.ic_music_note), null, null, null);
               f.binding.musicAppView.setText(f.getString(R.string.prompt_plan_manually));
            }
            if (f.viewModel.isEnabled()) {
               if (musicValue != null) {
                  f.getAppSettings().putString("pref_touch_music_package", musicValue);
               }
               else {
                  f.getAppSettings().remove("pref_touch_music_package");
               }
            }
         }
         case 12 -> {
            String d = (String) p;
            f.binding.volumeUpPatternView.setPattern(d);
            if (f.viewModel.isEnabled()) {
               if (d != null) {
                  f.getAppSettings().putString("pref_touch_music_volume_up_pattern", d);
               }
               else {
                  f.getAppSettings().remove("pref_touch_music_volume_up_pattern");
               }
            }
         }
         case 13 -> {
            Integer value = (Integer) p;
            if (f.viewModel.isEnabled()) {
               // A null step removes the key, so readers fall back to their own default;
               // TouchClickListener uses 2.
               if (value == null) {
                  f.getAppSettings().remove("pref_touch_music_volume_up_value");
               }
               else {
                  f.getAppSettings().putInt("pref_touch_music_volume_up_value", value);
               }
            }
         }
         case 14 -> {
            String d = (String) p;
            // The pattern view updates whatever the enabled state; only the saved key depends on
            // isEnabled().
            f.binding.volumeDownPatternView.setPattern(d);
            if (f.viewModel.isEnabled()) {
               if (d != null) {
                  f.getAppSettings().putString("pref_touch_music_volume_down_pattern", d);
               }
               else {
                  f.getAppSettings().remove("pref_touch_music_volume_down_pattern");
               }
            }
         }
         // Any caseId not listed above, including 7 and 10, handles the volume-down step value.
         default -> {
            Integer value = (Integer) p;
            if (f.viewModel.isEnabled()) {
               if (value == null) {
                  f.getAppSettings().remove("pref_touch_music_volume_down_value");
               }
               else {
                  f.getAppSettings().putInt("pref_touch_music_volume_down_value", value);
               }
            }
         }
      }
   }

   // True when the text holds only whitespace code points.
   private static boolean isBlank(String text) {
      int length = text.length();
      for (int offset = 0; offset < length; ) {
         int codePoint = text.codePointAt(offset);
         if (!Character.isWhitespace(codePoint)) {
            return false;
         }
         offset += Character.charCount(codePoint);
      }
      return true;
   }
}
