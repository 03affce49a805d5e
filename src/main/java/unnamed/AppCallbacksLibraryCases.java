/*
 * Keeps a kind number and a target object whose type follows from the constructor used, and
 * performs the work that target needs by casting it: releasing or rewinding a buffered input
 * stream, handing a network response to a handler-backed executor, appending a query string, or
 * filling a multimap. The int constructor picks the target from the kind, while each other
 * constructor fixes its own kind (0 handler, 7 map, 15 stream, 16 context). Each method expects
 * the target type its matching constructor stores, and any other type makes its cast throw.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Library code (Volley response delivery, Glide input-stream rewinder, Guava multimap and map joiner,
 * android-gif-drawable library path, protobuf/ads-sdk holder kinds) that R8 merged into AppCallbacks;
 * kept apart because its library internals are not in this tree; not built.
 * Library constructions: RequestQueue.java (Handler), ProtoEnumMaps.java (kind 14, which still uses
 * AppCallbacks(int, boolean)).
 */
final class AppCallbacksLibraryCases {
    // The merged class was declared:
    // public final class AppCallbacks implements PermissionCallback, LifecycleCallback, PlaceSelectionListener, OnSuccessListener, OnButtonPressListener, StateListener, HandlerFactory, StreamRewinder, OnUserEarnedRewardListener, ErrorListener, ImeBackListener {

    public final int kind;

    /**
     * Its type depends on kind; addToMultimap is the only method that creates it when it is still
     * null.
     */
    public Object target;

    // The library cases cut from AppCallbacks(int).
    public AppCallbacksLibraryCases(int i) {
        kind = i;
        // Kinds 8, 13, 24 and 25 get their own target, and any other value, 0 included, gets a new
        // ValueHolder.
        switch (i) {
            case 8:
                target = new AtomicBoolean(false);
                return;
            case 13:
                // createHandler casts target to AppCallbacks, so it expects an object built with
                // kind 13.
                target = new AppCallbacks(24);
                return;
            case 24:
                target = new SizedCache(500L);
                return;
            case 25:
                target = new HashSet<>();
                return;
            default:
                target = new ValueHolder();
                return;
        }
    }

    /**
     * Kind 16 wraps the context in a ContextTask of kind 3.
     */
    public AppCallbacksLibraryCases(Context context) {
        kind = 16;
        ContextTask task = new ContextTask(context, 3);
        target = task;
    }

    /**
     * Kind 0: deliverRequest posts through the executor built here on the handler.
     */
    public AppCallbacksLibraryCases(Handler handler) {
        kind = 0;
        target = new ExecutorAdapter2(handler, 0);
    }

    /**
     * Kind 15: the stream is marked at its start, so resetStream can go back to it later.
     */
    public AppCallbacksLibraryCases(InputStream inputStream, BufferPool bufferPool) {
        kind = 15;
        MarkableStream stream = new MarkableStream(inputStream, bufferPool);
        target = stream;
        // allow rewinding within the first 5 MB
        stream.mark(5242880);
    }

    public AppCallbacksLibraryCases(MapSource source) {
        kind = 7;
        target = Collections.unmodifiableMap(new HashMap<>(source.map));
    }

    @Override
    public void releaseStream() {
        ((MarkableStream)target).release();
    }

    @Override
    public ItemFactory createHandler(RequestData requestData) {
        return new ItemFactoryImpl(((AppCallbacks) target));
    }

    /**
     * Returns the same wrapper after the reset, so the caller reads again from the marked start.
     */
    @Override
    public Object resetStream() {
        MarkableStream markableStream = (MarkableStream) target;
        markableStream.reset();
        return markableStream;
    }

    /**
     * The request is marked delivered and tagged before the response is posted, and delivery then
     * runs on the handler's executor.
     */
    public void deliverRequest(Request request, Response response, RunnableTask3 runnableTask) {
        request.markDelivered();
        request.addMarker("post-response");
        ((ExecutorAdapter2) target).execute(new DeliveryRunnable(request, response, runnableTask, 1));
    }


    /**
     * System.mapLibraryName adds the platform's prefix and suffix, giving
     * "libpl_droidsonroids_gif.so" on Android, placed in the app's private "lib" directory, which
     * getDir creates if needed.
     */
    public java.io.File getGifLibraryFile(Context context) {
        String libName = System.mapLibraryName("pl_droidsonroids_gif");
        return new java.io.File(context.getDir("lib", Context.MODE_PRIVATE), libName);
    }

    /**
     * An empty iterator appends nothing; otherwise the first pair is written without a separator
     * and each later pair after one, so a->1, b->2 with separator "&" give "a=1&b=2" when encoding
     * leaves them unchanged.
     */
    public void appendQueryParams(StringBuilder encodedQueryParams, Iterator parameters) throws IOException {

        UrlEncoder formUrlEncoder = (UrlEncoder) target;
        if (parameters.hasNext()) {
            Map.Entry next = (Map.Entry) parameters.next();
            encodedQueryParams.append(UrlEncoder.encode(next.getKey()));
            encodedQueryParams.append("=");
            encodedQueryParams.append(UrlEncoder.encode(next.getValue()));
            while (parameters.hasNext()) {
                encodedQueryParams.append(formUrlEncoder.separator);
                Map.Entry next2 = (Map.Entry) parameters.next();
                encodedQueryParams.append(UrlEncoder.encode(next2.getKey()));
                encodedQueryParams.append("=");
                encodedQueryParams.append(UrlEncoder.encode(next2.getValue()));
            }
        }
    }

    /**
     * A null key is rejected at the end, and an empty value list changes nothing, leaving the
     * store uncreated.
     */
    public void addToMultimap(Object k, Object... v) {
        Iterable<Object> list = Arrays.asList(v);
        if (k != null) {
            Iterator<Object> iterator = list.iterator();
            if (iterator.hasNext()) {
                MultimapStore multimapStore = (MultimapStore) target;
                if (multimapStore == null) {
                    multimapStore = MultimapStore.create();
                    target = multimapStore;
                }
                // The key's collection is created and stored only once; later calls add to the
                // existing one.
                ValueCollection collection = (ValueCollection) multimapStore.get(k);
                if (collection == null) {
                    int initialCapacity = list instanceof Set ? Math.max(4, ((Set) list).size()) : 4;
                    ExceptionAndCodecHelper.checkNonNegative(initialCapacity, "expectedSize");

                    ArrayValueCollection arrayCollection = new ArrayValueCollection(initialCapacity);
                    collection = arrayCollection;

                    arrayCollection.table = new Object[ArrayCopier.capacityFor(initialCapacity)];
                    MultimapStore multimapStore2 = (MultimapStore) target;

                    if (multimapStore2 == null) {
                        multimapStore2 = MultimapStore.create();
                        target = multimapStore2;
                    }
                    multimapStore2.put(k, collection);
                }

                // Each value is checked against its key before it is added.
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    ExceptionAndCodecHelper.checkEntry(k, next);
                    collection.add(next);
                }
            }
            return;
        }
        ErrorHelper.raise("null key in entry: null=".concat(MapSupport.describe(list)));
    }
}
