/*
 * Holds a fixed, read-only map from each of the nine primitive classes, void included, to its
 * wrapper class.
 */
package objectfactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveTypes {

    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;

    static {

        // Capacity 16 with the default 0.75 load factor holds 12 entries before resizing, so the
        // nine entries fit without a resize.
        HashMap<Class<?>, Class<?>> primitiveToWrapper = new HashMap<>(16);
        primitiveToWrapper.put(boolean.class, Boolean.class);
        primitiveToWrapper.put(byte.class, Byte.class);
        primitiveToWrapper.put(char.class, Character.class);
        primitiveToWrapper.put(double.class, Double.class);
        primitiveToWrapper.put(float.class, Float.class);
        primitiveToWrapper.put(int.class, Integer.class);
        primitiveToWrapper.put(long.class, Long.class);
        primitiveToWrapper.put(short.class, Short.class);
        primitiveToWrapper.put(void.class, Void.class);

        // Callers get a read-only view; attempts to change it throw UnsupportedOperationException.
        PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primitiveToWrapper);

    }

}
