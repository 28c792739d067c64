package android.support.v4.media;

/**
 * Clock used by the app-open ad timing.
 */
public final class b_2 {
    public static long d() {
        return System.currentTimeMillis();
    }
}
