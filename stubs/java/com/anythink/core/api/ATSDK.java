// Stand-in for the TopOn (AnyThink) ad SDK (not the real SDK): init only logs; ads fill only when a test sets fillForTests.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public final class ATSDK {
    /** For tests only: when true, banners and interstitials fill; off, every load answers "no fill". */
    public static boolean fillForTests;

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId + " for " + context.getPackageName());
    }
}
