/*
 * Three static helpers. One opens this app's details screen in the system settings, one forwards
 * to it, and one turns a Play Billing response code into the name of its constant.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * App helpers that the shrinker merged into this library package (not a media-compat class).
 * (d/e/do__2 were Material/core library calls.)
 */
public final class lPT1 {

    /** Opens the system screen of this app's details, where its permissions are granted. */
    public static void synchronized_(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a non-activity context start the screen; without it, startActivity from
        // such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * After the Bluetooth scan/connect permission was denied (SettingsFragment): guessed as the same
     * app details screen, the one place a denied permission can still be granted.
     */
    public static void c(Context context) {
        // Delegates only, so both paths land on the same settings screen.
        synchronized_(context);
    }

    /** The name of a Play Billing response code, for error messages. */
    public static String while_(int responseCode) {
        switch (responseCode) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            case 12: return "NETWORK_ERROR";
            // Codes not listed, such as 9 or -4, give "UNKNOWN" with the number, e.g. "UNKNOWN
            // (9)".
            default: return "UNKNOWN (" + responseCode + ")";
        }
    }
}
