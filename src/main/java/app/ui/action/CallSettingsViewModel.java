package app.ui.action;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.StringDecoder;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.lPT6;
import androidx.room.LPt5;
import androidx.room.lPT5;

import app.ads.BaseViewModel;
import app.core.ServiceLocator;
import app.services.AppServices;

import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

public final class CallSettingsViewModel extends BaseViewModel {
    public final lPT6 callEnabled = new lPT6();
    public final lPT6 textEnabled = new lPT6();
    public final lPT6 rejectAction = new lPT6();
    public final lPT6 endNotification = new lPT6();
    public final lPT6 vibrationTimes = new lPT6();
    public final lPT6 netText = new lPT6();
    public final lPT6 netMessenger = new lPT6();
    public final lPT6 netWhatsapp = new lPT6();
    public final lPT6 netViber = new lPT6();
    public final lPT6 netSkype = new lPT6();
    public final lPT6 netTelegram = new lPT6();
    public final lPT6 netLine = new lPT6();
    public final lPT6 netKakaoTalk = new lPT6();
    public final lPT6 netGoogleMail = new lPT6();
    public final lPT6 netGoogleDuo = new lPT6();
    public final lPT6 netTeams = new lPT6();
    public final lPT6 netSignal = new lPT6();
    public final lPT6 netDiscord = new lPT6();
    public final lPT6 netSlack = new lPT6();
    public final lPT6 netNotificationEnd = new lPT6();
    public final lPT6 missedCall = new lPT6();
    public final lPT6 missedAlert = new lPT6();
    public lPT5 contactsData = null;

    /**
     * Returns true when setup may go on and false after showing a hint. The count starts at 1 and
     * adds one per enabled messenger, so 1 means none is enabled; for example two enabled
     * messengers give 3.
     */
    public final boolean showHint(View root) {
        int call_contact_count = 1;
        if (((Boolean) this.netMessenger.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netWhatsapp.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netViber.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netSkype.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netTelegram.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netLine.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netKakaoTalk.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netGoogleMail.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netGoogleDuo.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netTeams.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netSignal.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netDiscord.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netSlack.final_()).booleanValue()) {
            ++call_contact_count;
        }
        if (call_contact_count <= 1) {
            return true;
        }
        // With at least one messenger on, the hint is still skipped when both calendar and message
        // sync are enabled.
        if (AppServices.isCalendarEnabled() && ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().isMessageSyncEnabled() || call_contact_count <= 1) {
            return true;
        }
        // Any failure to resolve or show the hint is ignored; false is still returned.
        try {
            lPt1.b(root,
                    root.getResources()
                    .getIdentifier(StringDecoder.decode(6,
                    new byte[]{115, 107, 121, 121, 103, 109, 107, 101, 116, 117, 122, 111, 108, 111, 105, 103, 122, 111,
                    117, 116, 101, 108, 120, 107, 107, 101, 103, 118, 118}), "string",
                    root.getContext().getPackageName())).show();
        } catch (Exception e) {
        }
        return false;
    }

    public CallSettingsViewModel(@NonNull Application app) {
        super(app);
    }

    @Override
    public final void loadData(Bundle bundle) {
        // Values come from one map filled with the call defaults, so each cast relies on the
        // stored type for that key.
        ArrayMap map = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getPreferenceMap(AppPreferences.callDefaults);
        this.callEnabled.try_((Boolean) map.get("pref_call"));
        this.rejectAction.try_((String) map.get("pref_call_button_reject_action"));
        this.textEnabled.try_((Boolean) map.get("pref_call_text"));
        this.endNotification.try_((Boolean) map.get("pref_call_notification_end"));
        this.vibrationTimes.try_((Integer) map.get("pref_call_vibration_times"));
        this.netText.try_((Boolean) map.get("pref_call_net_text"));
        this.netMessenger.try_((Boolean) map.get("pref_call_net_messenger"));
        this.netWhatsapp.try_((Boolean) map.get("pref_call_net_whatsapp"));
        this.netViber.try_((Boolean) map.get("pref_call_net_viber"));
        this.netSkype.try_((Boolean) map.get("pref_call_net_skype"));
        this.netTelegram.try_((Boolean) map.get("pref_call_net_telegram"));
        this.netLine.try_((Boolean) map.get("pref_call_net_line"));
        this.netKakaoTalk.try_((Boolean) map.get("pref_call_kakao_talk"));
        this.netGoogleMail.try_((Boolean) map.get("pref_call_net_google_mail"));
        this.netGoogleDuo.try_((Boolean) map.get("pref_call_net_google_duo"));
        this.netTeams.try_((Boolean) map.get("pref_call_net_teams"));
        this.netSignal.try_((Boolean) map.get("pref_call_net_signal"));
        this.netDiscord.try_((Boolean) map.get("pref_call_net_discord"));
        this.netSlack.try_((Boolean) map.get("pref_call_net_slack"));
        this.netNotificationEnd.try_((Boolean) map.get("pref_call_net_notification_end"));
        this.missedCall.try_((Boolean) map.get("pref_call_missed"));
        this.missedAlert.try_((String) map.get("pref_call_missed_alert"));
        // The contact query LiveData is built only once per view model and reused on later loads.
        if (this.contactsData == null) {
            HealthDao dao = AppServices.getHealthDao((AppComponent) ServiceLocator.getAppComponent());
            LPt5 query = LPt5.class_(0,
                    "SELECT `hh_contact`.`id` AS `id`, `hh_contact`.`name` AS `name`, `hh_contact`.`phone_number` AS `phone_number`, `hh_contact`.`lookup_key` AS `lookup_key`, `hh_contact`.`_order` AS `_order` FROM hh_contact ORDER BY `_order` ASC");
            // Observing the hh_contact table makes the list reload whenever that table changes,
            // ordered by _order.
            this.contactsData = dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_contact"}, false, new RecordListQuery(dao, query, 27));
        }
    }
}
