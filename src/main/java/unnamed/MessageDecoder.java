/*
 * Base for decoders whose single state object changes meaning with the constructor: an ArrayDeque
 * pool, a ProgressListener or a CalendarImageSource. Each method casts state to the type it needs.
 * parseFrom and release need a ProgressListener, enqueue needs a deque, and createHandler needs a
 * CalendarImageSource.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;

public abstract class MessageDecoder implements TypeAdapterFactory {
    public final Object state;

    public MessageDecoder() {
        state = new ArrayDeque<PooledItem>(20);
    }

    public MessageDecoder(Object state) {
        this.state = state;
    }

    public MessageDecoder(MultiCallbackHandler multiCallbackHandler) {
        state = (ProgressListener)multiCallbackHandler.target;
    }

    public void parseFrom(MessageDecoder messageDecoder) throws IoWrapperException {
        ProgressListener listener = (ProgressListener)this.state;
        // Both counters are reset before each parse, so totals from an earlier run are not carried
        // over.
        listener.processed = 0L;
        listener.total = 0L;

        try {
            parseInternal(messageDecoder, listener);
            listener.getClass();
        }
        catch (IoWrapperException e) {
            listener.getClass();
            throw e;
        }
        catch (Exception e) {
            listener.getClass();
            throw new IoWrapperException(e);
        }
    }

    public abstract void parseInternal(MessageDecoder p0, ProgressListener p1) throws IOException;

    // Keeps at most 20 pooled items.
    public void enqueue(PooledItem item) {
        ArrayDeque queue = (ArrayDeque)this.state;
        if (queue.size() < 20) {
            queue.offer(item);
        }
    }

    public void release() {
        ((ProgressListener)this.state).getClass();
    }

    @Override  // unnamed.TypeAdapterFactory
    public ModelLoader createHandler(RequestData request) {
        return new MultiTypeModelLoaderFactory(((CalendarImageSource)this.state), 2);
    }
}
