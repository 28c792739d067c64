package analytics;

/**
 * Revenue source read by the screens' ad revenue callbacks.
 */
public final class AdRevenueHolder {
    public static Object adRevenue;
}
