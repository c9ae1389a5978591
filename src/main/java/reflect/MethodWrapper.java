/*
 * Carries one reflected Method as a single object that can be stored and passed on.
 */
package reflect;

import java.lang.reflect.Method;

/**
 * A reflected method, as PreferenceHelper looks it up.
 */
public final class MethodWrapper {
    public final Method method;

    public MethodWrapper(Method method) {
        this.method = method;
    }
}
