/*
 * A Kotlin Function1 that ignores its argument and returns the stored flag. onCreate passes it to
 * SystemBarStyle.auto as the dark-mode test, so the status-bar style follows a resource flag
 * instead of the system theme.
 */
package app.ads;

import android.content.res.Resources;


public final class ConstantBooleanFunction implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final boolean flag;

    public ConstantBooleanFunction(boolean flag, int mode) {
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object ctx) {
        boolean flag = this.flag;
        int mode = this.mode;
        Resources it = (Resources) ctx;
        // Both branches return the flag, so mode does not change the result.
        switch (mode) {
            case 0:
                return flag;
            default:
                return flag;
        }
    }
}
