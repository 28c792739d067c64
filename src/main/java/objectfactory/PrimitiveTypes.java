package objectfactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Lookup from each primitive class, including void, to its boxed wrapper class.
 */
public final class PrimitiveTypes {

    /**
     * Read-only once the class is initialized. The keys are the nine primitive classes such as
     * int.class, and any other key returns null.
     */
    public static final Map<Class<?>, Class<?>> PRIMITIVE_TO_WRAPPER;

    static {

        // Capacity 16 holds all nine entries under the default 0.75 load factor (threshold 12), so
        // filling the map never rehashes.
        HashMap<Class<?>, Class<?>> primitiveToWrapper = new HashMap<>(16);
        HashMap<Class<?>, Class<?>> wrapperToPrimitive = new HashMap<>(16);

        Class<Boolean> primitiveType = boolean.class;
        primitiveToWrapper.put(primitiveType, Boolean.class);
        wrapperToPrimitive.put(Boolean.class, primitiveType);

        Class<Byte> primitiveType2 = byte.class;
        primitiveToWrapper.put(primitiveType2, Byte.class);
        wrapperToPrimitive.put(Byte.class, primitiveType2);

        Class<Character> primitiveType3 = char.class;
        primitiveToWrapper.put(primitiveType3, Character.class);
        wrapperToPrimitive.put(Character.class, primitiveType3);

        Class<Double> primitiveType4 = double.class;
        primitiveToWrapper.put(primitiveType4, Double.class);
        wrapperToPrimitive.put(Double.class, primitiveType4);

        Class<Float> primitiveType5 = float.class;
        primitiveToWrapper.put(primitiveType5, Float.class);
        wrapperToPrimitive.put(Float.class, primitiveType5);

        Class<Integer> primitiveType6 = int.class;
        primitiveToWrapper.put(primitiveType6, Integer.class);
        wrapperToPrimitive.put(Integer.class, primitiveType6);

        Class<Long> primitiveType7 = long.class;
        primitiveToWrapper.put(primitiveType7, Long.class);
        wrapperToPrimitive.put(Long.class, primitiveType7);

        Class<Short> primitiveType8 = short.class;
        primitiveToWrapper.put(primitiveType8, Short.class);
        wrapperToPrimitive.put(Short.class, primitiveType8);

        Class<Void> primitiveType9 = void.class;
        primitiveToWrapper.put(primitiveType9, Void.class);
        wrapperToPrimitive.put(Void.class, primitiveType9);

        // Wrapped before publishing so callers cannot add or remove entries.
        PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(primitiveToWrapper);
        Collections.unmodifiableMap(wrapperToPrimitive);

    }

}
