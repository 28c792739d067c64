package stream;

/**
 * Creates an instance of a class, for example without running its constructor.
 */
public interface InstanceAllocator {
    <T> T newInstance(Class<T> type) throws Exception;
}
