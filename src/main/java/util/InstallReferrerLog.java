package util;

import android.util.Log;

/**
 * Log lines of the install referrer check.
 */
public class InstallReferrerLog {
    private static final String TAG = "InstallReferrer";

    public static void logVerbose(String message) {
        Log.v(TAG, message);
    }

    public static void logWarn(String message) {
        Log.w(TAG, message);
    }
}
