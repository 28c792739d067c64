package objectfactory;

/**
 * Supplies a new, empty map.
 */
public interface MapSupplier {
    Object create();
}
