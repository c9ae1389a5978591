/*
 * Turns a compound button's new checked state into a settings change, choosing the path by the
 * type given at construction. With type 0 the target is a call settings view model: the button's
 * view id picks one of its LiveData flags and a matching preference key. The new state is written
 * through the app component's preferences only when it differs from that flag's current value. For
 * the messaging-app toggles, the view model is first asked through showHint, and false is stored
 * instead when it refuses. The other types wrap a two-state preference, whose change listener can
 * veto the toggle before the preference is updated.
 */
package app.binding;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import alerts.AppComponent;
import core.ServiceLocator;
import app.ui.action.CallSettingsViewModel;

public final class CallPrefChangeListener implements CompoundButton.OnCheckedChangeListener {
   // 0: call settings view model, 1: CheckBoxPreference, 2: SwitchPreference, otherwise SwitchPreferenceCompat
   public final int type;
   /**
    * Cast on every event to the class that the type selects, so its runtime class must match that
    * type.
    */
   public Object target;

   /**
    * Leaves target null with type 0. The caller must assign the view model to target before any
    * button event, because the type 0 path reads its LiveData fields without a null check.
    */
   public CallPrefChangeListener() {
      type = 0;
   }

   /**
    * A type that does not match the preference's concrete class is accepted here and only fails,
    * with a ClassCastException, on the first toggle.
    */
   public CallPrefChangeListener(TwoStatePreference preference, int type) {
      this.type = type;
      target = preference;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      switch (this.type) {
         case 0:
            {
               CallSettingsViewModel viewModel = (CallSettingsViewModel) this.target;
               // Each branch compares the view id with one fixed id, and the first match decides;
               // an id that matches no branch changes nothing.
               if (button.getId() == 2131363148) {
                  androidx.lifecycle.LiveData callEnabled = viewModel.callEnabled;
                  // Both checks gate the write. A null value skips the event, and an event whose
                  // state equals the current value, such as the button being set from the model,
                  // writes nothing. Example: with value TRUE and isChecked true there is no write;
                  // with value TRUE and isChecked false, false is written under the key.
                  if (callEnabled.getValue() != null && isChecked != ((Boolean) callEnabled.getValue()).booleanValue()) {
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call", isChecked);
                  }
               } else if (button.getId() == 2131363171) {
                  // The first four branches follow one pattern: plain flags whose new state is
                  // written directly, with no refusal check.
                  androidx.lifecycle.LiveData textEnabled = viewModel.textEnabled;
                  if (textEnabled.getValue() != null && isChecked != ((Boolean) textEnabled.getValue()).booleanValue()) {
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_text", isChecked);
                  }
               } else if (button.getId() == 2131363167) {
                  androidx.lifecycle.LiveData endNotification = viewModel.endNotification;
                  if (endNotification.getValue() != null && isChecked != ((Boolean) endNotification.getValue()).booleanValue()) {
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_notification_end", isChecked);
                  }
               } else if (button.getId() == 2131363164) {
                  androidx.lifecycle.LiveData netText = viewModel.netText;
                  if (netText.getValue() != null && isChecked != ((Boolean) netText.getValue()).booleanValue()) {
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_text", isChecked);
                  }
               } else if (button.getId() == 2131363158) {
                  // The messaging toggles use MutableLiveData because a refused enable has to be
                  // pushed back into the model.
                  androidx.lifecycle.MutableLiveData netMessenger = viewModel.netMessenger;
                  if (netMessenger.getValue() != null && isChecked != ((Boolean) netMessenger.getValue()).booleanValue()) {
                     // enabling is reverted when the view model refuses it
                     if (isChecked && !viewModel.showHint(button)) {
                        // postValue delivers the value on the main thread later, so the model
                        // still holds its old value for the rest of this call; observers only see
                        // FALSE once it is delivered.
                        netMessenger.postValue(Boolean.FALSE);
                        // Overwriting the local keeps the write below consistent with the reset.
                        // Trace: stored FALSE, user checks, showHint returns false; the values
                        // differ, FALSE is posted and false is written. Had showHint returned
                        // true, true would be written instead.
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_messenger", isChecked);
                  }
               } else if (button.getId() == 2131363166) {
                  // Same refuse-and-reset sequence as the branch above, with its own LiveData and
                  // key. Unchecking skips showHint and is written whenever the value is non-null
                  // and differs.
                  androidx.lifecycle.MutableLiveData netWhatsapp = viewModel.netWhatsapp;
                  if (netWhatsapp.getValue() != null && isChecked != ((Boolean) netWhatsapp.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netWhatsapp.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_whatsapp", isChecked);
                  }
               } else if (button.getId() == 2131363165) {
                  androidx.lifecycle.MutableLiveData netViber = viewModel.netViber;
                  if (netViber.getValue() != null && isChecked != ((Boolean) netViber.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netViber.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_viber", isChecked);
                  }
               } else if (button.getId() == 2131363160) {
                  androidx.lifecycle.MutableLiveData netSkype = viewModel.netSkype;
                  if (netSkype.getValue() != null && isChecked != ((Boolean) netSkype.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netSkype.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_skype", isChecked);
                  }
               } else if (button.getId() == 2131363163) {
                  androidx.lifecycle.MutableLiveData netTelegram = viewModel.netTelegram;
                  if (netTelegram.getValue() != null && isChecked != ((Boolean) netTelegram.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netTelegram.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_telegram", isChecked);
                  }
               } else if (button.getId() == 2131363157) {
                  androidx.lifecycle.MutableLiveData netLine = viewModel.netLine;
                  if (netLine.getValue() != null && isChecked != ((Boolean) netLine.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netLine.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_line", isChecked);
                  }
               } else if (button.getId() == 2131363156) {
                  // The key written here has no net segment, unlike its neighbours, so any reader
                  // of this setting has to use this exact string.
                  androidx.lifecycle.MutableLiveData netKakaoTalk = viewModel.netKakaoTalk;
                  if (netKakaoTalk.getValue() != null && isChecked != ((Boolean) netKakaoTalk.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netKakaoTalk.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_kakao_talk", isChecked);
                  }
               } else if (button.getId() == 2131363155) {
                  androidx.lifecycle.MutableLiveData netGoogleMail = viewModel.netGoogleMail;
                  if (netGoogleMail.getValue() != null && isChecked != ((Boolean) netGoogleMail.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netGoogleMail.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_google_mail", isChecked);
                  }
               } else if (button.getId() == 2131363154) {
                  androidx.lifecycle.MutableLiveData netGoogleDuo = viewModel.netGoogleDuo;
                  if (netGoogleDuo.getValue() != null && isChecked != ((Boolean) netGoogleDuo.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netGoogleDuo.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_google_duo", isChecked);
                  }
               } else if (button.getId() == 2131363162) {
                  androidx.lifecycle.MutableLiveData netTeams = viewModel.netTeams;
                  if (netTeams.getValue() != null && isChecked != ((Boolean) netTeams.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netTeams.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_teams", isChecked);
                  }
               } else if (button.getId() == 2131363159) {
                  androidx.lifecycle.MutableLiveData netSignal = viewModel.netSignal;
                  if (netSignal.getValue() != null && isChecked != ((Boolean) netSignal.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netSignal.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_signal", isChecked);
                  }
               } else if (button.getId() == 2131363153) {
                  androidx.lifecycle.MutableLiveData netDiscord = viewModel.netDiscord;
                  if (netDiscord.getValue() != null && isChecked != ((Boolean) netDiscord.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netDiscord.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_discord", isChecked);
                  }
               } else if (button.getId() == 2131363161) {
                  androidx.lifecycle.MutableLiveData netSlack = viewModel.netSlack;
                  if (netSlack.getValue() != null && isChecked != ((Boolean) netSlack.getValue()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netSlack.postValue(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_slack", isChecked);
                  }
               } else if (button.getId() == 2131363168) {
                  // Like the first four branches, this one and the next have no showHint check, so
                  // an enable is stored as it is.
                  androidx.lifecycle.LiveData netNotificationEnd = viewModel.netNotificationEnd;
                  if (netNotificationEnd.getValue() != null && isChecked != ((Boolean) netNotificationEnd.getValue()).booleanValue()) {
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_net_notification_end", isChecked);
                  }
               } else if (button.getId() == 2131363150) {
                  androidx.lifecycle.LiveData missedCall = viewModel.missedCall;
                  if (missedCall.getValue() != null && isChecked != ((Boolean) missedCall.getValue()).booleanValue()) {
                     ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().putBoolean("pref_call_missed", isChecked);
                  }
               }
               // Without this return, control would fall into case 1 and cast the view model to
               // CheckBoxPreference.
               return;
            }
         case 1:
            {
               // Boxed because callChangeListener takes an Object, which is handed to the
               // preference's change listener.
               Boolean newValue = isChecked;
               CheckBoxPreference preference = (CheckBoxPreference) this.target;
               // callChangeListener returns false when the preference's change listener rejects
               // the value. The button is then set back to its previous state and the preference
               // is left untouched.
               if (!preference.callChangeListener(newValue)) {
                  button.setChecked(!isChecked);
               } else {
                  // Accepted: setChecked updates the preference's state, which a persistent
                  // TwoStatePreference also saves.
                  preference.setChecked(isChecked);
               }
               return;
            }
         case 2:
            {
               // Same veto-then-apply sequence as case 1, for a SwitchPreference target.
               Boolean newValue = isChecked;
               SwitchPreference preference = (SwitchPreference) this.target;
               if (!preference.callChangeListener(newValue)) {
                  button.setChecked(!isChecked);
               } else {
                  preference.setChecked(isChecked);
               }
               return;
            }
         default:
            {
               // Reached for any type other than 0, 1 or 2, so an unexpected type is treated as
               // SwitchPreferenceCompat.
               Boolean newValue = isChecked;
               SwitchPreferenceCompat preference = (SwitchPreferenceCompat) this.target;
               if (!preference.callChangeListener(newValue)) {
                  button.setChecked(!isChecked);
               } else {
                  preference.setChecked(isChecked);
               }
               return;
            }
      }
   }
}
