package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A request dispatch queue with a pool of network dispatchers.
 *
 * Requests passed to {@link #add(Request)} go to the cache queue, or straight to the
 * network queue when they should not be cached.
 */
public final class RequestQueue {
    /** The set of all requests added to this RequestQueue. */
    public final HashSet currentRequests;

    /** The queue of requests that are actually going out to the network. */
    public final PriorityBlockingQueue networkQueue;

    /** Number of network request dispatchers. */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    /** Cache interface for retrieving and storing responses. */
    public final CacheIo cache;

    /** Network interface for performing requests. */
    public final TypeUtils network;

    /** Response delivery mechanism. */
    public final AppCallbacks delivery;

    /** The list of dispatchers to process requests in network queue. */
    public final NetworkDispatcher[] dispatchers;

    public final ArrayList finishedRequests;

    public final ArrayList finishedListeners;

    /**
     * Source of ascending sequence numbers; incrementAndGet gives the first request 1.
     */
    public final AtomicInteger sequenceCounter;

    public final PriorityBlockingQueue cacheQueue;

    public Dispatcher currentDispatcher;

    /**
     * Creates the worker pool, delivering responses on the main thread.
     */
    public RequestQueue(CacheIo cache, TypeUtils network) {
        AppCallbacks delivery = new AppCallbacks(new Handler(Looper.getMainLooper()));
        this.sequenceCounter = new AtomicInteger();
        this.currentRequests = new HashSet();
        this.cacheQueue = new PriorityBlockingQueue();
        this.networkQueue = new PriorityBlockingQueue();
        this.finishedRequests = new ArrayList();
        this.finishedListeners = new ArrayList();
        this.cache = cache;
        this.network = network;
        // Only the array is allocated here; no dispatcher is created in this constructor, so all
        // four slots stay null.
        this.dispatchers = new NetworkDispatcher[DEFAULT_NETWORK_THREAD_POOL_SIZE];
        this.delivery = delivery;
    }

    /**
     * Adds a request to the dispatch queue and gives it a sequence number.
     */
    public final void add(final Request request) {
        // The queue reference is set before the request becomes visible in currentRequests.
        request.setRequestQueue(this);
        // currentRequests is a plain HashSet, so every access locks on it.
        synchronized (this.currentRequests) {
            this.currentRequests.add(request);
        }
        request.setSequence(this.sequenceCounter.incrementAndGet());
        request.addMarker("add-to-queue");
        // Throws NullPointerException if the first listener is null and ClassCastException
        // otherwise; it returns normally only when finishedListeners is empty.
        this.checkFinished();
        if (!request.shouldCache()) {
            this.networkQueue.add(request);
            return;
        }
        this.cacheQueue.add(request);
    }

    /**
     * Holds the finishedListeners lock while inspecting only the first element.
     */
    public final void checkFinished() {
        final ArrayList finishedListeners = this.finishedListeners;
        synchronized (finishedListeners) {
            final Iterator iterator = finishedListeners.iterator();
            if (iterator.hasNext()) {
                if (iterator.next() == null) {
                    throw new NullPointerException();
                }
                throw new ClassCastException();
            }
        }
    }
}
