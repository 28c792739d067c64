/*
 * Creates instances by calling a stored method on a stored receiver with the requested class,
 * after the interface and abstract checks.
 */
package objectfactory;

import java.lang.reflect.Method;

public final class MethodConstructor extends ObjectConstructor{
    public final Method method;
    public final Object receiver;
    public MethodConstructor(Method method,Object receiver){
        this.method=method;
        this.receiver=receiver;
    }


    @Override
    public final <T>T newInstance(Class<T> type)throws Exception{
            checkInstantiable(type);
            return (T)method.invoke(receiver,type);
    }
}
