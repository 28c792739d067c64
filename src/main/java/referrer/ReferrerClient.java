package referrer;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import livecall.ui.ReferrerResultReporter;

/**
 * Connection to the Play Store's install referrer service. connectionState: 0 disconnected,
 * 1 connecting, 2 connected, 3 closed.
 */
public final class ReferrerClient {
    public final Context context;
    public int connectionState;
    public IBinder service;
    public ServiceConnection serviceConnection;

    public ReferrerClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keeps the bound service and reports a successful setup to the reporter.
     */
    public final class ReferrerServiceConnection implements ServiceConnection {
        public final ReferrerResultReporter reporter;
        public ReferrerServiceConnection(ReferrerResultReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = binder;
            connectionState = 2;
            reporter.onSetupFinished(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            connectionState = 0;
        }
    }
}
