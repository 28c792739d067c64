/*
 * Base for the allocation strategies here: each subclass implements newInstance and, except the
 * unsupported one, first calls checkInstantiable so interfaces and abstract classes fail with a
 * clear message.
 */
package objectfactory;

import java.lang.reflect.Modifier;

import com.google.gson.internal.UnsafeAllocator;

public abstract class ObjectConstructor extends UnsafeAllocator {
    public static UnsafeAllocator allocator;
    public abstract <T> T newInstance(Class<T> type) throws Exception;
    public static void checkInstantiable(Class type) {
        int modifier = type.getModifiers();
        // Interfaces are checked first because their modifiers also carry the abstract flag.
        if (Modifier.isInterface(modifier)) {
            throw new UnsupportedOperationException("Interface can't be instantiated! Interface name: " + type.getName());
        } else if (Modifier.isAbstract(modifier)) {
            throw new UnsupportedOperationException("Abstract class can't be instantiated! Class name: " + type.getName());
        }
    }
}
