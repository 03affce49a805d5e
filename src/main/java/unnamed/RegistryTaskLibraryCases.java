/*
 * A kind-switched holder whose shared fields first, second and active mean different things per
 * kind. Kind 4 tracks requests in a weak set plus a strong set. Kind 0 watches connectivity
 * through a default network callback. Kind 3 builds a Glide registry on demand and guards against
 * re-entry. Other kinds hold an empty list and a default state. getInstance hands out one lazily
 * built instance per process.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import androidx.tracing.Trace;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Library code (Glide request tracker, connectivity monitor and registry supplier; kotlinx default
 * state for the other int kinds) that R8 merged into RegistryTask; kept apart because its library
 * internals are not in this tree; not built.
 * App code constructs RegistryTask only with RegistryTask(ActivityResultBack, Runnable, boolean, int).
 */
final class RegistryTaskLibraryCases {
    // The merged class was declared:
    // public final class RegistryTask implements ActionListener, Supplier2 {
    public static volatile RegistryTask INSTANCE;
    /**
     * Kind 4: strong HashSet of requests. Kind 0: HashSet of listeners. Kind 3: module list. Other
     * kinds: InitialState.DEFAULT.
     */
    public final Object second;
    /**
     * Kind 4: weak-keyed request set. Kind 0: NetworkCallbackHolder. Kind 3: the Glide instance.
     * Other kinds: an ArrayList.
     */
    public final Object first;
    /**
     * Kind 0: true once the network callback is registered. Kind 3: true while the registry is
     * being built. Kind 4: printed as isPaused.
     */
    public boolean active;
    public final int kind;

    public RegistryTaskLibraryCases(int i) {
        this.kind = i;
        switch (i) {
            case 4:
                // Backed by a WeakHashMap, so requests held only here can be garbage-collected
                // without an explicit remove.
                this.first = Collections.newSetFromMap(new WeakHashMap<>());
                this.second = new HashSet<>();
                return;
            default:
                this.first = new ArrayList<>();
                this.second = InitialState.DEFAULT;
                this.active = false;
                return;
        }
    }
    public RegistryTaskLibraryCases(final Context context) {
        this.kind = 0;
        this.second = new HashSet();
        this.first = new NetworkCallbackHolder(new LazyDiskCacheProvider(new ConnectivityLoaderFactory(context, 9)),
                new ConnectivityListener(this));
    }
    public RegistryTaskLibraryCases(com.bumptech.glide.a glide, ArrayList modules, ModuleConfig config) {
        this.kind = 3;
        this.first = glide;
        this.second = modules;
    }

    /**
     * Double-checked locking on the volatile INSTANCE. The application context is passed so the
     * singleton does not keep the caller's context.
     */
    public static RegistryTask getInstance( Context context0) {
        if (RegistryTask.INSTANCE == null) {
            synchronized (RegistryTask.class) {
                if (RegistryTask.INSTANCE == null) {
                    RegistryTask.INSTANCE = new RegistryTask(context0.getApplicationContext());
                }
            }
        }
        return RegistryTask.INSTANCE;
    }


    public boolean removeCallback(TrackedRequest request) {
        if (request == null) {return true;}
        boolean _removed = ((Set) this.first).remove(request);
        // The second set is removed from first, so short-circuiting cannot skip it. The request
        // leaves both sets even when the first removal succeeded.
        _removed = ((HashSet) this.second).remove(request) || _removed;
        if (_removed) {request.clear();}
        return _removed;
    }

    public void registerNetworkCallback() {
        // Nothing to do if the callback is already registered or no listener is waiting.
        if (this.active || ((HashSet) this.second).isEmpty()) {
            return;
        }
        NetworkCallbackHolder networkCallbackHolder = (NetworkCallbackHolder) this.first;
        LazyDiskCacheProvider lazyDiskCacheProvider = (LazyDiskCacheProvider) networkCallbackHolder.provider;
        // Records current connectivity before registering, so the state is known before the first
        // callback arrives.
        networkCallbackHolder.connected = ((ConnectivityManager) lazyDiskCacheProvider.get()).getActiveNetwork() != null;
        try {
            ((ConnectivityManager) lazyDiskCacheProvider.get()).registerDefaultNetworkCallback((NetworkStateCallback) networkCallbackHolder.callback);
            this.active = true;
        } catch (RuntimeException e) {
            if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e);
            }
            // active stays false after a failed registration, so a later call tries again.
            this.active = false;
        }
    }

    @Override
    public Object get() {
        if (!this.active) {
            Trace.beginSection("Glide registry");
            // Set before building, so a nested get() during createRegistry reaches the recursion
            // error below.
            this.active = true;
            try {
                return ContextOps.createRegistry((com.bumptech.glide.a) this.first, (ArrayList) this.second);
            } finally {
                // Reset in finally, so a build that throws can be retried.
                this.active = false;
                Trace.endSection();
            }
        }
        ExceptionAndCodecHelper.throwIllegalStateMessage("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        return null;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 4:
                return super.toString() + "{numRequests=" + ((Set) this.first).size() + ", isPaused=" + this.active + "}";
            default:
                return super.toString();
        }
    }
}
