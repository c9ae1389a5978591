/*
 * Holds the state of the call-alert settings screen. loadData copies one preference map, built
 * from AppPreferences.callDefaults, into one MutableLiveData per setting, and on its first call it
 * also opens a Room LiveData over the hh_contact table ordered by _order. showHint reads the
 * messenger toggles back out of those LiveData, so loadData must have run first. It returns true
 * when no messenger toggle is on or the user is premium with message sync enabled; otherwise it
 * tries to show a message from a string resource and returns false.
 */
package app.ui.action;

import alerts.AppComponent;
import alerts.AppPreferences;
import alerts.StringDecoder;

import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

import app.ads.BaseViewModel;
import core.ServiceLocator;

import com.bumptech.glide.lPt1;

import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.RecordListQuery;

public final class CallSettingsViewModel extends BaseViewModel {
    /**
     * Values are untyped. loadData stores a Boolean in all but three: rejectAction and missedAlert
     * hold a String, and vibrationTimes holds an Integer. Observers that cast these values must
     * use the same types.
     */
    public final MutableLiveData callEnabled = new MutableLiveData();
    public final MutableLiveData textEnabled = new MutableLiveData();
    public final MutableLiveData rejectAction = new MutableLiveData();
    public final MutableLiveData endNotification = new MutableLiveData();
    public final MutableLiveData vibrationTimes = new MutableLiveData();
    public final MutableLiveData netText = new MutableLiveData();
    public final MutableLiveData netMessenger = new MutableLiveData();
    public final MutableLiveData netWhatsapp = new MutableLiveData();
    public final MutableLiveData netViber = new MutableLiveData();
    public final MutableLiveData netSkype = new MutableLiveData();
    public final MutableLiveData netTelegram = new MutableLiveData();
    public final MutableLiveData netLine = new MutableLiveData();
    public final MutableLiveData netKakaoTalk = new MutableLiveData();
    public final MutableLiveData netGoogleMail = new MutableLiveData();
    public final MutableLiveData netGoogleDuo = new MutableLiveData();
    public final MutableLiveData netTeams = new MutableLiveData();
    public final MutableLiveData netSignal = new MutableLiveData();
    public final MutableLiveData netDiscord = new MutableLiveData();
    public final MutableLiveData netSlack = new MutableLiveData();
    public final MutableLiveData netNotificationEnd = new MutableLiveData();
    public final MutableLiveData missedCall = new MutableLiveData();
    public final MutableLiveData missedAlert = new MutableLiveData();
    /**
     * Stays null until the first loadData call; later calls keep the same LiveData rather than
     * opening a second query.
     */
    public LiveData contactsData = null;

    public final boolean showHint(View root) {
        // The count starts at 1, not 0, and netText and netNotificationEnd are never added, so it
        // is one more than the number of messenger toggles that are on. Each getValue result is
        // unboxed, so all 13 counted toggles must already hold a Boolean, as loadData sets them; a
        // null value throws NullPointerException here.
        int call_contact_count = 1;
        if (((Boolean) this.netMessenger.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netWhatsapp.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netViber.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netSkype.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netTelegram.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netLine.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netKakaoTalk.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netGoogleMail.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netGoogleDuo.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netTeams.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netSignal.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netDiscord.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        if (((Boolean) this.netSlack.getValue()).booleanValue()) {
            ++call_contact_count;
        }
        // With no messenger on, the count stays at 1 and the method returns true without any
        // message. With Messenger and WhatsApp on, the count is 3 and the premium check below
        // decides.
        if (call_contact_count <= 1) {
            return true;
        }
        // With at least one messenger on, the hint is still skipped for premium users with message
        // sync enabled (the older CallFragment: more than one network is premium only).
        if (((AppComponent) ServiceLocator.getAppComponent()).getPreferences().isPremium() && ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().isMessageSyncEnabled() || call_contact_count <= 1) {
            return true;
        }
        // getIdentifier yields 0 when no string of that name exists. Any exception from the
        // lookup, from lPt1.b or from show() is swallowed, so the method returns false whether or
        // not anything appeared.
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

    /**
     * Each value is cast to the type its field carries, so a stored value of another type throws
     * ClassCastException. ArrayMap.get returns null for a key missing from the map, and that null
     * later breaks the unboxing in showHint.
     */
    public final void loadData(Bundle bundle) {
        // A single read of the preferences fills every field below, and calling loadData again
        // overwrites each value with fresh preference data.
        ArrayMap map = ((AppComponent) ServiceLocator.getAppComponent()).getPreferences().getPreferenceMap(AppPreferences.callDefaults);
        this.callEnabled.setValue((Boolean) map.get("pref_call"));
        this.rejectAction.setValue((String) map.get("pref_call_button_reject_action"));
        this.textEnabled.setValue((Boolean) map.get("pref_call_text"));
        this.endNotification.setValue((Boolean) map.get("pref_call_notification_end"));
        this.vibrationTimes.setValue((Integer) map.get("pref_call_vibration_times"));
        this.netText.setValue((Boolean) map.get("pref_call_net_text"));
        this.netMessenger.setValue((Boolean) map.get("pref_call_net_messenger"));
        this.netWhatsapp.setValue((Boolean) map.get("pref_call_net_whatsapp"));
        this.netViber.setValue((Boolean) map.get("pref_call_net_viber"));
        this.netSkype.setValue((Boolean) map.get("pref_call_net_skype"));
        this.netTelegram.setValue((Boolean) map.get("pref_call_net_telegram"));
        this.netLine.setValue((Boolean) map.get("pref_call_net_line"));
        this.netKakaoTalk.setValue((Boolean) map.get("pref_call_kakao_talk"));
        this.netGoogleMail.setValue((Boolean) map.get("pref_call_net_google_mail"));
        this.netGoogleDuo.setValue((Boolean) map.get("pref_call_net_google_duo"));
        this.netTeams.setValue((Boolean) map.get("pref_call_net_teams"));
        this.netSignal.setValue((Boolean) map.get("pref_call_net_signal"));
        this.netDiscord.setValue((Boolean) map.get("pref_call_net_discord"));
        this.netSlack.setValue((Boolean) map.get("pref_call_net_slack"));
        this.netNotificationEnd.setValue((Boolean) map.get("pref_call_net_notification_end"));
        this.missedCall.setValue((Boolean) map.get("pref_call_missed"));
        this.missedAlert.setValue((String) map.get("pref_call_missed_alert"));
        if (this.contactsData == null) {
            HealthDao dao = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase().getHealthDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                    "SELECT `hh_contact`.`id` AS `id`, `hh_contact`.`name` AS `name`, `hh_contact`.`phone_number` AS `phone_number`, `hh_contact`.`lookup_key` AS `lookup_key`, `hh_contact`.`_order` AS `_order` FROM hh_contact ORDER BY `_order` ASC", 0);
            // While observed, the invalidation tracker reruns the query whenever hh_contact
            // changes, so observers get the updated, reordered list after inserts, deletes or
            // _order updates without calling loadData again. The query has no bind arguments,
            // hence the 0 passed to acquire.
            this.contactsData = dao.database.getInvalidationTracker()
                    .createLiveData(new String[]{"hh_contact"}, false, new RecordListQuery(dao, query, 27));
        }
    }
}
