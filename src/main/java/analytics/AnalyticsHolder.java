package analytics;

import android.util.Log;

/**
 * The app's event tracker; events go to the log.
 */
public final class AnalyticsHolder {
    public static final AnalyticsHolder tracker = new AnalyticsHolder();

    public static AnalyticsHolder getTracker() {
        return tracker;
    }

    public void track(String event) {
        Log.i("analytics", event);
    }
}
