/*
 * Base sink that passes close, flush, timeout and write on to a wrapped sink, so subclasses can
 * override only the calls they change. toString shows the subclass's simple name with the delegate
 * in parentheses.
 */
package unnamed;

import java.io.IOException;

public abstract class ForwardingSink2 implements Sink {
    private final Sink delegate;

    public ForwardingSink2(Sink sink) {
        // Calling getClass on a null sink throws NullPointerException, so construction fails
        // before a null delegate is stored.
        sink.getClass();
        this.delegate = sink;
    }

    public final Sink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    public final Sink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public String toString() {
        // For a subclass named Foo that wraps sink S, this builds "Foo(" plus S's toString plus
        // ")".
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append('(');
        sb.append(this.delegate);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void write(Buffer2 buffer, long byteCount) throws IOException {
        // A null buffer fails here, before anything reaches the delegate.
        buffer.getClass();
        this.delegate.write(buffer, byteCount);
    }
}
