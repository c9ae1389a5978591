/*
 * A single shared table from alert type to the package names counted as that type's source. The
 * constructor fills it once, and callers read packagesByAlert through instance. Looking up a type
 * with no row gives null from ArrayMap.get.
 */
package watchface;

import android.util.ArrayMap;

import alerts.AlertMessage;

/**
 * The apps that count as each alert type's source (the table app.workout.AppHelper builds for kind 3,
 * which stays out of the build): a new notification group of an alert type gets these apps when they
 * are installed.
 */
public final class AlertApps {
    /**
     * This is an eager singleton: the map is built when the class loads and shared by every
     * caller.
     */
    public static final AlertApps instance = new AlertApps();
    /** Keys are alert types, values the package names that count as that alert's source. */
    public final ArrayMap<AlertMessage, String[]> packagesByAlert = new ArrayMap<>(0x1e);

    private AlertApps() {
        ArrayMap<AlertMessage, String[]> map = packagesByAlert;
        // Each put is keyed by type, so putting a type again would replace its earlier array
        // rather than extend it. Every array holds full package names, one or more per type.
        map.put(AlertMessage.ALERT_MESSAGE, new String[]{"com.android.messaging", "com.android.mms", "com.google.android.apps.messaging", "com.samsung.android.messaging"});
        map.put(AlertMessage.ALERT_EMAIL, new String[]{"com.android.email", "com.google.android.gm", "com.google.android.apps.inbox", "com.microsoft.office.outlook", "com.samsung.android.email.provider"});
        map.put(AlertMessage.ALERT_CALENDAR, new String[]{"com.android.calendar", "com.google.android.calendar", "com.xiaomi.calendar"});
        map.put(AlertMessage.ALERT_FACEBOOK, new String[]{"com.facebook.katana", "com.facebook.lite", "com.facebook.Mentions"});
        map.put(AlertMessage.ALERT_MESSENGER, new String[]{"com.facebook.orca", "com.facebook.mlite"});
        map.put(AlertMessage.ALERT_INSTAGRAM, new String[]{"com.instagram.android"});
        map.put(AlertMessage.ALERT_YOUTUBE, new String[]{"com.google.android.youtube", "com.google.android.youtube.tv", "com.google.android.apps.youtube.kids", "com.google.android.youtube.tvkids"});
        map.put(AlertMessage.ALERT_TWITTER, new String[]{"com.twitter.android"});
        map.put(AlertMessage.ALERT_WHATSAPP, new String[]{"com.whatsapp", "com.whatsapp.w4b"});
        map.put(AlertMessage.ALERT_SKYPE, new String[]{"com.skype.rover", "com.skype.raider", "com.skype.insiders", "com.microsoft.office.lync15"});
        map.put(AlertMessage.ALERT_VIBER, new String[]{"com.viber.voip", "com.viber.wink"});
        map.put(AlertMessage.ALERT_HANGOUTS, new String[]{"com.google.android.talk"});
        map.put(AlertMessage.ALERT_LINE, new String[]{"jp.naver.line.android", "jp.naver.linecamera.android", "com.linecorp.linelite", "com.linecorp.lineat.android"});
        map.put(AlertMessage.ALERT_KAKAOTALK, new String[]{"com.kakao.talk"});
        map.put(AlertMessage.ALERT_WECHAT, new String[]{"com.tencent.mm"});
        map.put(AlertMessage.ALERT_SNAPCHAT, new String[]{"com.snapchat.android"});
        map.put(AlertMessage.ALERT_QQ, new String[]{"com.tencent.mobileqq", "com.tencent.mobileqqi", "com.tencent.minihd.qq", "com.tencent.qqlite"});
        map.put(AlertMessage.ALERT_VK, new String[]{"com.vkontakte.android"});
        map.put(AlertMessage.ALERT_TELEGRAM, new String[]{"org.telegram.messenger", "org.thunderdog.challegram"});
        map.put(AlertMessage.ALERT_LINKED_IN, new String[]{"com.linkedin.android"});
        map.put(AlertMessage.ALERT_FLICKR, new String[]{"com.flickr.android"});
        map.put(AlertMessage.ALERT_TUMBLR, new String[]{"com.tumblr"});
        map.put(AlertMessage.ALERT_PRINTEST, new String[]{"com.pinterest", "com.pinterest.twa"});
    }
}
