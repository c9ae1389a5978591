/*
 * Lists the request, notification and alert kinds used with a band and resolves each one against
 * the current connection's ActivityCalculator.commandMap. Every lookup goes through
 * connection.getActivityCalculator() at call time, so results follow whichever calculator the
 * connection holds then. A constant with no entry yields null from the payload and UUID accessors,
 * while parseAlert falls back to ALERT_DEFAULT for an alert name that exists but is not mapped.
 */
package alerts;

import android.util.Log;

import hu.selronia.tibowa.WatchException;

import java.util.UUID;

public enum FetchRequestType {

    NOTIFICATION_GENERIC,
    NOTIFICATION_MAIN,
    NOTIFICATION_HEART_RATE,
    NOTIFICATION_MAIN_2,
    NOTIFICATION_MAIN_3,
    WRITE_RESPONSE,
    NOTIFICATION_FETCH_DATA,
    NOTIFICATION_FETCH_DATA_SLEEP,
    FETCH_DATA_START_ACTIVITY,
    FETCH_DATA_START_PULSE,
    FETCH_DATA_START_PULSE_MEASURED,
    FETCH_DATA_START_BLOOD_OXYGEN,
    FETCH_DATA_START_BLOOD_OXYGEN_MEASURED,
    FETCH_DATA_START_BLOOD_PRESSURE,
    FETCH_DATA_START_BLOOD_PRESSURE_MEASURED,
    FETCH_DATA_START_SLEEP,
    FETCH_DATA_START_WORKOUT,
    FETCH_DATA_CANCEL_PULSE,
    FETCH_DATA_CANCEL_ACTIVITY,
    FETCH_DATA_CANCEL_SLEEP,
    NOTIFICATION_FETCH_FIRMWARE,
    FIRMWARE_INIT,
    FIRMWARE_START,
    FIRMWARE_DATA,
    FIRMWARE_CANCEL,
    FIRMWARE_FINALIZE,
    FIRMWARE_FINISH,
    AUTH_REQUEST,
    AUTH_SEND_KEY,
    AUTH_SEND_KEY_PLUS,
    AUTH_UNPAIR,
    ALERT_CALL_TEXT,
    ALERT_CALL_TEXT_STOP,
    ALERT_SEARCH_WATCH,
    ALERT_SEARCH_WATCH_STOP,
    ALERT_MESSAGE,
    ALERT_EMAIL,
    ALERT_WHATSAPP,
    ALERT_WECHAT,
    ALERT_FACEBOOK,
    ALERT_TWITTER,
    ALERT_QQ,
    ALERT_INSTAGRAM,
    ALERT_LINKED_IN,
    ALERT_CALENDAR,
    ALERT_MESSENGER,
    ALERT_VIBER,
    ALERT_LINE,
    ALERT_KAKAOTALK,
    ALERT_SKYPE,
    ALERT_VK,
    ALERT_TELEGRAM,
    ALERT_YOUTUBE,
    ALERT_SNAPCHAT,
    ALERT_HANGOUTS,
    ALERT_FLICKR,
    ALERT_TUMBLR,
    ALERT_PRINTEST,
    ALERT_APP,
    ALERT_DEFAULT,
    TEXT_END,
    VIBRATE_CALL,
    VIBRATE_TEXT,
    VIBRATE_END,
    QUERY_BATTERY,
    QUERY_FIRMWARE,
    QUERY_DEVICE_PARAMETERS,
    INIT_DEVICE,
    SET_USER_INFO,
    SET_CURRENT_TIME,
    SET_TIME_FORMAT,
    SET_DISTANCE_UNIT,
    SET_WEATHER_UNIT,
    SET_LANGUAGE,
    SET_GOAL,
    SET_LIFT_WRIST,
    SET_HEART_RATE,
    SET_BLOOD_OXYGEN,
    SET_ALARM,
    QUERY_ALARM,
    SET_SEDENTARY,
    SET_DND,
    SET_MUSIC_STATE,
    SET_WEATHER,
    SET_SHORTCUT,
    SET_CONTACTS,
    QUERY_CONTACTS;

    /**
     * Accepts only names that begin with "ALERT_" and exactly match a constant: "ALERT_SKYPE"
     * returns ALERT_SKYPE when the calculator has a commandMap entry for it and ALERT_DEFAULT
     * otherwise. A name like "SET_GOAL" skips the branch and "ALERT_FOO" makes valueOf throw,
     * which is logged; both end in WatchException.other(). A null name throws
     * NullPointerException, which the catch does not cover.
     */
    public static FetchRequestType parseAlert(DeviceConnection connection, String sourceApplication) throws WatchException {
        try {
            if(sourceApplication.startsWith("ALERT_")) {
                final FetchRequestType val = valueOf(sourceApplication);

                if(connection.getActivityCalculator().commandMap.get(val) != null) {
                    return val;
                } else {
                    return ALERT_DEFAULT;
                }
            }
        } catch (java.lang.IllegalArgumentException e) {
            Log.e("", "MiBandFunctioon.AlertSendActionToMiBandFunction() ", e);
        }

        throw WatchException.other();
    }

    /**
     * Delegates to getCommandPrefix, so the result is null when this constant has no commandMap
     * entry.
     */
    public final byte[] getPayload(DeviceConnection connection) {
        return connection.getActivityCalculator().getCommandPrefix(this);
    }

    /**
     * Returns the serviceUuid field of this constant's GattWriteRequest, or null when there is no
     * entry.
     */
    public final UUID getDescriptorUuid(DeviceConnection connection) {
        final GattWriteRequest commandSettings = (GattWriteRequest) connection.getActivityCalculator().commandMap.get(this);
        return commandSettings != null ? commandSettings.serviceUuid : null;
    }

    /**
     * Same lookup as the method above, returning the characteristicUuid field instead.
     */
    public final UUID getCharacteristicUuid(DeviceConnection connection) {
        final GattWriteRequest commandSettings = (GattWriteRequest) connection.getActivityCalculator().commandMap.get(this);
        return commandSettings != null ? commandSettings.characteristicUuid : null;
    }

}
