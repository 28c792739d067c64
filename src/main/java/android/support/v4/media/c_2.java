package android.support.v4.media;

/**
 * Percent offset helper of PercentFrameLayout: the point b percent (out of c) along a, from d.
 */
public final class c_2 {
    public static int b(int a, int b, int c, int d) {
        return a * b / c + d;
    }
}
