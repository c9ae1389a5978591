/*
 * A static-only holder (its constructor is private) that passes the intent straight to
 * Context.startForegroundService.
 */
package compat;

import android.content.Context;
import android.content.Intent;

/**
 * Service start that needs API 26: the started service must enter the foreground itself.
 */
public final class ForegroundServiceStarter {
    private ForegroundServiceStarter() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
