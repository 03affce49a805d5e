/*
 * Starts the Mobile Ads SDK, with at most one start in progress at a time, and queues ready
 * callbacks until the SDK reports completion. The initialized and initializing flags, read and
 * changed under the class lock, decide whether a callback runs at once, waits in the queue, or
 * also starts the SDK. A failed start clears initializing, so a later call tries again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.minedor.alarm.MainApplication;
import com.minedor.alarm.utils.Utils;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;

import java.util.ArrayList;

/**
 * Starts the Mobile Ads SDK once per process. Callbacks that arrive while it starts wait in
 * pendingCallbacks; MobileAdsInitCallback runs them when the SDK is ready.
 */
public final class AdsInitState {
    public static boolean initialized;
    public static boolean initializing;
    public static final ArrayList pendingCallbacks = new ArrayList();

    private AdsInitState() {
    }

    public static void initialize(Context context) {
        initialize(context, null, null);
    }

    /**
     * Same as initialize(context): no callbacks.
     */
    public static void init(Context context) {
        initialize(context);
    }

    /**
     * Runs onReady on the main thread once the SDK is ready; runs onError instead when the SDK
     * cannot be started.
     */
    public static void initialize(Context context, Runnable onReady, Runnable onError) {
        // The flags and the queue change only under this lock, so two concurrent callers cannot
        // both start the SDK; the SDK call itself runs after the lock is released.
        synchronized (AdsInitState.class) {
            if (initialized) {
                if (onReady != null) {
                    Utils.runOnMainThread(onReady);
                }
                return;
            }
            // Queued before the initializing check, so a caller arriving during a start still gets
            // its callback.
            if (onReady != null) {
                pendingCallbacks.add(onReady);
            }
            if (initializing) {
                return;
            }
            initializing = true;
        }
        MainApplication.logDebug("Init MobileAds");
        try {
            Context appContext = context.getApplicationContext();
            InitializationConfig config = new InitializationConfig.Builder(getApplicationId(appContext)).build();
            MobileAds.initialize(appContext, config, new MobileAdsInitCallback());
        } catch (Exception e) {
            MainApplication.logDebug("Init MobileAds failed: " + e.getMessage());
            synchronized (AdsInitState.class) {
                initializing = false;
                // Only this caller's callback is dropped; callbacks that other callers queued
                // during this attempt stay for a later start.
                pendingCallbacks.remove(onReady);
            }
            if (onError != null) {
                Utils.runOnMainThread(onError);
            }
        }
    }

    /** The AdMob application id from the manifest's meta-data. */
    private static String getApplicationId(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        String id = metaData == null ? null : metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
        // A missing entry is raised as NameNotFoundException, so initialize's catch handles it
        // like any other failed start.
        if (id == null) {
            throw new PackageManager.NameNotFoundException("com.google.android.gms.ads.APPLICATION_ID");
        }
        return id;
    }
}
