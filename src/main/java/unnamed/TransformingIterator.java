/*
 * Iterator that maps each element of a delegate through the subclass's transform, passing hasNext
 * and remove straight through to the delegate.
 */
package unnamed;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator<Object> {
    public final Iterator delegate;

    public TransformingIterator(Iterator delegate) {
        // Fails fast with NullPointerException on a null delegate.
        delegate.getClass();
        this.delegate = delegate;
    }

    public abstract Object transform(Object input);

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return this.transform(this.delegate.next());
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
