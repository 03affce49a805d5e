/*
 * Base for sources that pass reads, timeouts and closing through to a delegate source, so
 * subclasses can override only the calls they change.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSource implements Source {
    private final Source delegate;

    public ForwardingSource(Source delegate) {
        // Calling getClass() makes construction fail with NullPointerException when the delegate
        // is null.
        delegate.getClass();
        this.delegate = delegate;
    }

    public final Source _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Source delegate() {
        return this.delegate;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) throws IOException {
        // The sink is null-checked the same way before the read is delegated.
        sink.getClass();
        return this.delegate.read(sink, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // Prints the runtime subclass's simple name around the delegate, for example
        // MySource(delegate).
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }
}
