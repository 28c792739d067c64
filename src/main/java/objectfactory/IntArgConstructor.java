/*
 * Creates instances by calling a stored static method with the requested class and a fixed int,
 * after rejecting interfaces and abstract classes.
 */
package objectfactory;

import java.lang.reflect.Method;

public final class IntArgConstructor extends ObjectConstructor {
    public final Method method;
    public final int code;
    public IntArgConstructor(Method method, int code) {
        this.method = method;
        this.code = code;
    }
    @Override
    public final <T>T newInstance(Class<T> type)throws Exception{
        checkInstantiable(type);
        // The null receiver works only for a static method.
        return (T)method.invoke(null,type,code);
    }
}
