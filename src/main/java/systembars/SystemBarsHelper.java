/*
 * Holds one static call that makes an activity's window draw edge to edge.
 */
package systembars;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** System-bar setup of the translucent activities (Android 11 and later). */
public final class SystemBarsHelper {

    private SystemBarsHelper() {
    }

    /** The content is laid out behind the system bars; the activity's own insets handling applies. */
    @RequiresApi(Build.VERSION_CODES.R)
    public static void configure(Activity activity) {
        // Window.setDecorFitsSystemWindows exists only from API 30, so callers must check the
        // version first.
        activity.getWindow().setDecorFitsSystemWindows(false);
    }
}
