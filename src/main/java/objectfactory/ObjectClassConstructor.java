/*
 * Creates instances by calling a stored static method with the requested class and Object.class,
 * once the class passes the instantiability check.
 */
package objectfactory;

import java.lang.reflect.Method;

public final class ObjectClassConstructor extends ObjectConstructor {
    public final Method method;
    public ObjectClassConstructor(Method method) {
        this.method = method;
    }

    @Override
    public final <T> T newInstance(Class<T> type) throws Exception {
        checkInstantiable(type);
        return (T) method.invoke(null, type, Object.class);
    }
}
