package app.binding;

import android.widget.CompoundButton;

import androidx.preference.CheckBoxPreference;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import alerts.AppComponent;
import app.core.ServiceLocator;
import app.ui.action.CallSettingsViewModel;

/**
 * One listener class serving four kinds of target, chosen by type; target must match that type or
 * the casts in onCheckedChanged throw.
 */
public final class CallPrefChangeListener implements CompoundButton.OnCheckedChangeListener {
   // 0: call settings view model, 1: CheckBoxPreference, 2: SwitchPreference, otherwise SwitchPreferenceCompat
   public final int type;
   public Object target;

   /**
    * Type 0 leaves target null; it must be set to a CallSettingsViewModel before any check change
    * arrives.
    */
   public CallPrefChangeListener() {
      type = 0;
   }

   /**
    * Type 1, 2 or any other value expects a CheckBoxPreference, SwitchPreference or
    * SwitchPreferenceCompat respectively.
    */
   public CallPrefChangeListener(TwoStatePreference preference, int type) {
      this.type = type;
      target = preference;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // For type 0 the button id selects which setting changed; an unknown id does nothing.
      switch (this.type) {
         case 0:
            {
               CallSettingsViewModel viewModel = (CallSettingsViewModel) this.target;
               if (button.getId() == 2131363148) {
                  androidx.lifecycle.Lpt6 callEnabled = viewModel.callEnabled;
                  // A write happens only when the live value is already loaded and differs from
                  // the new state, so a programmatic set that echoes the stored value does not
                  // write the preference again.
                  if (callEnabled.final_() != null && isChecked != ((Boolean) callEnabled.final_()).booleanValue()) {
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call", isChecked);
                  }
               } else if (button.getId() == 2131363171) {
                  androidx.lifecycle.Lpt6 textEnabled = viewModel.textEnabled;
                  if (textEnabled.final_() != null && isChecked != ((Boolean) textEnabled.final_()).booleanValue()) {
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_text", isChecked);
                  }
               } else if (button.getId() == 2131363167) {
                  androidx.lifecycle.Lpt6 endNotification = viewModel.endNotification;
                  if (endNotification.final_() != null && isChecked != ((Boolean) endNotification.final_()).booleanValue()) {
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_notification_end", isChecked);
                  }
               } else if (button.getId() == 2131363164) {
                  androidx.lifecycle.Lpt6 netText = viewModel.netText;
                  if (netText.final_() != null && isChecked != ((Boolean) netText.final_()).booleanValue()) {
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_text", isChecked);
                  }
               } else if (button.getId() == 2131363158) {
                  // The messaging app switches below share one pattern: turning a switch on first
                  // asks showHint, and if that returns false the live value is reset to false and
                  // false is stored instead of true. Turning a switch off is always stored.
                  androidx.lifecycle.lPT6 netMessenger = viewModel.netMessenger;
                  if (netMessenger.final_() != null && isChecked != ((Boolean) netMessenger.final_()).booleanValue()) {
                     // enabling is reverted when the view model refuses it
                     if (isChecked && !viewModel.showHint(button)) {
                        // Pushing false back into the live value lets the bound switch return to
                        // unchecked.
                        netMessenger.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_messenger", isChecked);
                  }
               } else if (button.getId() == 2131363166) {
                  androidx.lifecycle.lPT6 netWhatsapp = viewModel.netWhatsapp;
                  if (netWhatsapp.final_() != null && isChecked != ((Boolean) netWhatsapp.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netWhatsapp.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_whatsapp", isChecked);
                  }
               } else if (button.getId() == 2131363165) {
                  androidx.lifecycle.lPT6 netViber = viewModel.netViber;
                  if (netViber.final_() != null && isChecked != ((Boolean) netViber.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netViber.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_viber", isChecked);
                  }
               } else if (button.getId() == 2131363160) {
                  androidx.lifecycle.lPT6 netSkype = viewModel.netSkype;
                  if (netSkype.final_() != null && isChecked != ((Boolean) netSkype.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netSkype.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_skype", isChecked);
                  }
               } else if (button.getId() == 2131363163) {
                  androidx.lifecycle.lPT6 netTelegram = viewModel.netTelegram;
                  if (netTelegram.final_() != null && isChecked != ((Boolean) netTelegram.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netTelegram.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_telegram", isChecked);
                  }
               } else if (button.getId() == 2131363157) {
                  androidx.lifecycle.lPT6 netLine = viewModel.netLine;
                  if (netLine.final_() != null && isChecked != ((Boolean) netLine.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netLine.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_line", isChecked);
                  }
               } else if (button.getId() == 2131363156) {
                  androidx.lifecycle.lPT6 netKakaoTalk = viewModel.netKakaoTalk;
                  if (netKakaoTalk.final_() != null && isChecked != ((Boolean) netKakaoTalk.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netKakaoTalk.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_kakao_talk", isChecked);
                  }
               } else if (button.getId() == 2131363155) {
                  androidx.lifecycle.lPT6 netGoogleMail = viewModel.netGoogleMail;
                  if (netGoogleMail.final_() != null && isChecked != ((Boolean) netGoogleMail.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netGoogleMail.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_google_mail", isChecked);
                  }
               } else if (button.getId() == 2131363154) {
                  androidx.lifecycle.lPT6 netGoogleDuo = viewModel.netGoogleDuo;
                  if (netGoogleDuo.final_() != null && isChecked != ((Boolean) netGoogleDuo.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netGoogleDuo.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_google_duo", isChecked);
                  }
               } else if (button.getId() == 2131363162) {
                  androidx.lifecycle.lPT6 netTeams = viewModel.netTeams;
                  if (netTeams.final_() != null && isChecked != ((Boolean) netTeams.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netTeams.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_teams", isChecked);
                  }
               } else if (button.getId() == 2131363159) {
                  androidx.lifecycle.lPT6 netSignal = viewModel.netSignal;
                  if (netSignal.final_() != null && isChecked != ((Boolean) netSignal.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netSignal.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_signal", isChecked);
                  }
               } else if (button.getId() == 2131363153) {
                  androidx.lifecycle.lPT6 netDiscord = viewModel.netDiscord;
                  if (netDiscord.final_() != null && isChecked != ((Boolean) netDiscord.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netDiscord.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_discord", isChecked);
                  }
               } else if (button.getId() == 2131363161) {
                  androidx.lifecycle.lPT6 netSlack = viewModel.netSlack;
                  if (netSlack.final_() != null && isChecked != ((Boolean) netSlack.final_()).booleanValue()) {
                     if (isChecked && !viewModel.showHint(button)) {
                        netSlack.if__2(Boolean.FALSE);
                        isChecked = false;
                     }
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_slack", isChecked);
                  }
               } else if (button.getId() == 2131363168) {
                  // Like the first three switches, this one and the missed-call switch store the
                  // new state directly with no showHint check.
                  androidx.lifecycle.Lpt6 netNotificationEnd = viewModel.netNotificationEnd;
                  if (netNotificationEnd.final_() != null && isChecked != ((Boolean) netNotificationEnd.final_()).booleanValue()) {
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_net_notification_end", isChecked);
                  }
               } else if (button.getId() == 2131363150) {
                  androidx.lifecycle.Lpt6 missedCall = viewModel.missedCall;
                  if (missedCall.final_() != null && isChecked != ((Boolean) missedCall.final_()).booleanValue()) {
                     ((AppComponent) ServiceLocator.component()).preferences().putBoolean("pref_call_missed", isChecked);
                  }
               }
               return;
            }
         case 1:
            {
               Boolean newValue = isChecked;
               CheckBoxPreference preference = (CheckBoxPreference) this.target;
               // The preference's change listener can veto; on a veto the button is flipped back
               // so view and preference stay in step. That flip triggers this listener again with
               // the reverted state.
               if (!preference.callChangeListener(newValue)) {
                  button.setChecked(!isChecked);
               } else {
                  // Storing only after approval keeps the preference value unchanged when vetoed.
                  preference.setChecked(isChecked);
               }
               return;
            }
         case 2:
            {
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
