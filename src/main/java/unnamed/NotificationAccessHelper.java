/*
 * Starts the system notification-listener settings screen from an activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system page where the notification access of this app is turned on (the auth page sends the
 * user there when standalone mode needs the listener: DeviceSettingsConnectionFragment, AuthSettingsFragment;
 * the notification list's "allow" action, ClickDispatcher kind 12, under the other name lPt1.a(activity).static_()).
 */
public final class NotificationAccessHelper {
    private NotificationAccessHelper() {
    }

    public static void openSettings(Activity activity) {
        // The intent names no package, so the user lands on the list of all listener apps.
        // startActivity throws ActivityNotFoundException on a device without that screen.
        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
    }
}
