/*
 * Exposes the platform API level as a nullable Integer computed once when the class is first
 * loaded, so callers must handle null.
 */
package sdk;

public abstract class SdkVersion
{
    public static final Integer sdkInt;
    
    // Reads Build.VERSION.SDK_INT reflectively; stays null when it is unavailable or not positive
    static {
        Integer value = null;
        Integer n;
        try {
            // Any failure, including a missing class or field, is caught as Throwable, so loading
            // this class never fails here.
            final Object value2 = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (value2 instanceof Integer) {
                n = (Integer)value2;
            }
            else {
                n = null;
            }
        }
        catch (final Throwable t) {
            n = null;
        }
        // Example: a value of 0 or -1 is discarded and sdkInt stays null, while 34 is kept.
        if (n != null && n > 0) {
            value = n;
        }
        sdkInt = value;
    }
}
