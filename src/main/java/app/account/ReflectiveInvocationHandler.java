/*
 * Forwards every call made on a dynamic proxy to the target object, finding the method again by
 * name and parameter types in the declaring type as loaded through the target's class loader.
 */
package app.account;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvocationHandler implements InvocationHandler {
    public final Object target;

    public ReflectiveInvocationHandler(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object receiver = this.target;
        // The target's loader is used so the declaring type resolves to the version that the
        // target's class sees.
        ClassLoader classLoader = receiver.getClass().getClassLoader();
        try {
            return Class.forName(method.getDeclaringClass().getName(), true, classLoader).getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(receiver, args);
        } catch (InvocationTargetException e) {
            // Rethrows the exception the target method threw, not the reflection wrapper around
            // it.
            throw e.getTargetException();
        } catch (ReflectiveOperationException e) {
            StringBuilder stringBuilder = new StringBuilder("Reflection failed for method ");
            stringBuilder.append(method);
            // Lookup or access failures become unchecked, with the proxied method named in the
            // message.
            throw new RuntimeException(stringBuilder.toString(), e);
        }
    }
}
