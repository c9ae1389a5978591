/*
 * Pairs a notification's text with the identifier built by AndroidNotificationListenerService and
 * the StatusBarNotification key. All three are read at construction, so the object no longer needs
 * the notification. The static getters take the instance as an argument, so they fit method
 * references when mapping a list of these objects.
 */
package alerts;

import android.service.notification.StatusBarNotification;

import hu.selronia.tibowa.AndroidNotificationListenerService;

import java.io.Serializable;

/**
 * Wrapper class for the application's notification details: notification identifier and notification text
 */
public final class NotificationInfo implements Serializable
{
    private final String text;
    private final String notificationId;
    private final String notificationKey;

    public NotificationInfo(String text, StatusBarNotification sbn)
    {
        this.text = text;
        this.notificationId = AndroidNotificationListenerService.buildNotificationId(sbn);
        notificationKey = sbn.getKey();
    }

    public static String getNotificationId(NotificationInfo t)
    {return t.notificationId;}

    public static String getText(NotificationInfo t)
    {return t.text;}
}
