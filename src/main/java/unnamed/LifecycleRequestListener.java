/*
 * Keeps a request pauser subscribed to a shared connectivity monitor while its lifecycle is
 * started. onStart adds the pauser to the monitor's set and asks the monitor to register a network
 * callback. onStop removes it and, when no pauser is left on an active monitor, unregisters that
 * callback and marks the monitor inactive. Both run while holding the monitor's lock, so set
 * changes and registration state move together.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.HashSet;

public final class LifecycleRequestListener implements ActivityLifecycleListener {

    public final Context appContext;
    public final PendingRequestsPauser request;

    public LifecycleRequestListener(Context context, PendingRequestsPauser request) {
        // Holding the application context keeps no reference to a shorter-lived context such as an
        // activity.
        this.appContext = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final void onStart() {
        RegistryTask connectivityMonitor =
                RegistryTask.getInstance(appContext);
        PendingRequestsPauser requestManager = request;
        synchronized (connectivityMonitor) {
            HashSet requestManagers =
                    ((HashSet) connectivityMonitor.second);
            // A set keeps one entry per pauser, so a repeated onStart is undone by a single
            // onStop.
            requestManagers.add(requestManager);
            connectivityMonitor.registerNetworkCallback();
        }
    }

    @Override
    public final void onStop() {
        RegistryTask connectivityMonitor =
                RegistryTask.getInstance(appContext);
        PendingRequestsPauser requestManager = request;
        synchronized (connectivityMonitor) {
            HashSet requestManagers =
                    ((HashSet) connectivityMonitor.second);
            requestManagers.remove(requestManager);
            // Unregister once the last listener is gone
            if (connectivityMonitor.active) {
                boolean isRequestMonitorEmpty =
                        ((HashSet) connectivityMonitor.second).isEmpty();
                if (isRequestMonitorEmpty) {
                    NetworkCallbackHolder pair = (NetworkCallbackHolder) connectivityMonitor.first;
                    ConnectivityManager holder1 = (ConnectivityManager) ((LazyDiskCacheProvider)
                            pair.connectivityManagerSupplier).get();
                    NetworkCallback callback = ((NetworkCallback) pair.networkCallback);
                    holder1.unregisterNetworkCallback(callback);
                    connectivityMonitor.active = false;
                }
            }
        }
    }
}
