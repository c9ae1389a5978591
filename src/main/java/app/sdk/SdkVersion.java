/*
 * Exposes the platform API level once, at class load, as a nullable Integer that is null wherever
 * the lookup cannot succeed.
 */
package app.sdk;

public abstract class SdkVersion {
    public static final Integer sdkInt;

    // Reads Build.VERSION.SDK_INT reflectively; stays null when unavailable or not positive.
    static {
        Integer num;
        Integer num2 = null;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            num = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable th) {
            num = null;
        }
        if (num != null && num.intValue() > 0) {
            num2 = num;
        }
        sdkInt = num2;
    }
}
