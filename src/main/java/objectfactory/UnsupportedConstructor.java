/*
 * Refuses every allocation by throwing with the requested type's name.
 */
package objectfactory;

public final class UnsupportedConstructor extends ObjectConstructor {
    @Override
    public final <T>T newInstance(Class<T> type) {
        throw new UnsupportedOperationException("Cannot allocate " + type);
    }
}
