/*
 * Gives Java code a single entry point into the native library NativeLib, which the static
 * initialiser loads before any member runs. call passes an integer method id and varargs to native
 * code, and the caller takes the generic result at the type it expects.
 */
package hu.selronia.tibowa.jni;

import core.ServiceLocator;

import alerts.AppComponent;

import nativecall.NativeCaller;
import nativecall.NativeCallers;

import android.content.Context;

public final class JNI implements NativeCaller {
    static {
        System.loadLibrary("NativeLib");
    }

    public static final JNI getInstance() {
        return NativeCallers.INSTANCE;
    }

    public final Context getContext() {
        return ServiceLocator.getContext();
    }

    public final boolean isPm() {
        return ServiceLocator.getContext().pm;
    }

    public final boolean isVJsSig(String releaseSHA1, String debugSHA1) {
        // Any exception from the check is logged under the method name and reported as false.
        try {
            ServiceLocator.getAppComponent().getClass();
            return com.bumptech.glide.lPt1.r(releaseSHA1, debugSHA1);
        } catch (Exception e) {
            ((AppComponent) ServiceLocator.getAppComponent()).logError("isVJsSig", e);
            return false;
        }
    }

    @Override
    public final native <T> T call(int method, Object... args);
}
