/*
 * Static-only holder of two decoded class-name constants and an installer lookup. getInstallSource
 * picks the API by SDK level and turns both a null installer and an unknown package into an empty
 * string.
 */
package alerts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Tamper-check inputs of the firmware upload: two hook-framework class names (hidden strings, blank here, so
 * they never load) and the store that installed the app.
 */
public final class IntegrityCheck {
    public static final String blockedClassName = ActivityCalculator.xorDecode("", new byte[]{
    });

    public static final String secondBlockedClassName = ActivityCalculator.xorDecode("", new byte[]{
    });

    private IntegrityCheck() {
    }

    /** Package name of the installing store; "" when unknown. */
    public static String getInstallSource(Context context) {
        try {
            final PackageManager packageManager = context.getPackageManager();
            // getInstallSourceInfo exists from API 30, where getInstallerPackageName is
            // deprecated, so the SDK check chooses between them.
            final String installer = Build.VERSION.SDK_INT >= 30
                    ? packageManager.getInstallSourceInfo(context.getPackageName()).getInstallingPackageName()
                    : packageManager.getInstallerPackageName(context.getPackageName());
            return installer != null ? installer : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
