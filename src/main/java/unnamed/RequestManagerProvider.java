/*
 * Hands out image request managers. A FragmentActivity on the main thread gets a lifecycle-bound
 * manager from lifecycleFactory. Other threads, Application contexts, and contexts that never
 * unwrap to an activity share one lazily built, application-wide manager. ContextWrappers are
 * unwrapped through their base contexts along the way.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import java.util.List;

public final class RequestManagerProvider implements Handler.Callback {
    public static final NoteImeBackListener FRAGMENT_POOL = new NoteImeBackListener(20);
    /**
     * Volatile so the double-checked creation in getRequestManager publishes a fully built manager
     * to other threads.
     */
    public volatile ImageRequestManager requestManager;
    /**
     * Maps a fragment's view to its fragment, the same shape that addFragments fills.
     */
    public final ArrayMap viewToFragment = new ArrayMap();
    public final LifecycleManagerLookup lifecycleFactory = new LifecycleManagerLookup(FRAGMENT_POOL);
    /**
     * Chosen once per instance from the two feature flags. getActivityRequestManager registers
     * each activity it serves with this object.
     */
    public final ImageTarget connectivityMonitor = FeatureFlags.featureSupported && FeatureFlags.featureEnabled ? new ActivityImageTarget() : new CalendarImageSource(9);

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message msg) {
        // Returning false marks the message as unhandled, so the Handler falls back to its own
        // handleMessage.
        return false;
    }

    /**
     * Walks base contexts until it finds an Activity. It returns null if the chain ends without
     * one.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public final ImageRequestManager getRequestManager(Context context) {
        if (context != null) {
            // Activity-scoped managers are tried only on the main thread and only for
            // non-Application contexts. Everything else goes to the shared manager.
            if (Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {
                if (context instanceof FragmentActivity) {
                    return getActivityRequestManager((FragmentActivity) context);
                }
                // Recurses into the base context. For example, a wrapper around a FragmentActivity
                // reaches the activity branch on the second call.
                if ((context instanceof ContextWrapper) && ((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
                    return getRequestManager(((ContextWrapper) context).getBaseContext());
                }
            }
            // The first null check avoids locking once the manager exists. The second check,
            // inside the lock, stops two threads from each building one.
            if (this.requestManager == null) {
                synchronized (this) {
                    if (this.requestManager == null) {
                        com.bumptech.glide.a glide = com.bumptech.glide.a.a(context.getApplicationContext());
                        IndexedHandler handler = new IndexedHandler(11);
                        CalendarImageSource imageSource = new CalendarImageSource(12);
                        Context applicationContext = context.getApplicationContext();
                        this.requestManager = new ImageRequestManager(glide, handler, imageSource, applicationContext);
                    }
                }
            }
            return this.requestManager;
        }
        // A null context is reported through throwIllegalArgument with this message.
        ExceptionAndCodecHelper.throwIllegalArgument("You cannot start a load on a null Context");
        return null;
    }

    public final ImageRequestManager getActivityRequestManager(FragmentActivity activity) {
        // Off the main thread, even an activity gets the application-wide manager.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return getRequestManager(activity.getApplicationContext());
        }
        if (!activity.isDestroyed()) {
            this.connectivityMonitor.register(activity);
            Activity activity1 = findActivity(activity);
            // Counts as visible when no activity is found or the activity is not finishing.
            boolean isVisible = activity1 == null || !activity1.isFinishing();
            com.bumptech.glide.a glide = com.bumptech.glide.a.a(activity.getApplicationContext());
            Lifecycle lifecycle = activity.getLifecycle();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            return this.lifecycleFactory.getOrCreate(activity, glide, lifecycle, supportFragmentManager, isVisible);
        }
        ExceptionAndCodecHelper.throwIllegalArgument("You cannot start a load for a destroyed activity");
        return null;
    }

    /**
     * Fills the map depth-first through child fragment managers. Fragments without a view are
     * skipped together with their children. A repeated view key keeps the last fragment.
     */
    public static void addFragments(List list, ArrayMap map) {
        if (list == null) {
            return;
        }
        for (Fragment fragment : (List<Fragment>) list) {
            if (fragment != null && fragment.getView() != null) {
                map.put(fragment.getView(), fragment);
                addFragments((List) fragment.getChildFragmentManager().getFragments(), map);
            }
        }
    }
}
