/*
 * Forwards each call made on a dynamic proxy to one target object by reflection. The called
 * method's declaring class is looked up by name through the target's own class loader. The
 * same-named method is then invoked on the target with the original arguments.
 */
package app.drawables;

import com.google.firebase.sessions.lPt2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {

    /**
     * Receives every forwarded call; its class loader decides which copy of the declaring class is
     * searched.
     */
    public final Object target;

    public ReflectiveInvocationHandler(lPt2 target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Get the ClassLoader of the target class
        Class<?> targetClass = target.getClass();
        ClassLoader targetClassLoader = targetClass.getClassLoader();

        try {
            // Load and initialize the declaring class through the target's class loader
            Class<?> c = Class.forName(method.getDeclaringClass().getName(),
                    true, targetClassLoader);
            Class<?>[] args2 = method.getParameterTypes();
            // getDeclaredMethod only finds methods declared directly on that class with exactly
            // these parameter types. Anything else throws NoSuchMethodException, which is wrapped
            // in the RuntimeException below.
            return c.getDeclaredMethod(method.getName(), args2).invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers see the exception the target threw rather than the
            // reflection wrapper.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
