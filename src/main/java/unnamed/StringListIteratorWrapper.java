/*
 * Wraps a raw ListIterator as a ListIterator<String>. Navigation and index queries are forwarded
 * to delegate, and each returned element is cast to String. add, set and remove always throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

/**
 * A read-only {@code ListIterator} that casts each element to {@code String}.
 */
public final class StringListIteratorWrapper implements ListIterator<String> {
    @SuppressWarnings("rawtypes")
    public ListIterator delegate;

    @Override
    public final void add(String s)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext()
    {
        return delegate.hasNext();
    }

    @Override
    public final boolean hasPrevious()
    {
        return delegate.hasPrevious();
    }

    @Override
    public final String next()
    {
        // A non-String element fails here with ClassCastException, not when it was stored.
        return (String) delegate.next();
    }

    @Override
    public final int nextIndex() {
        // Indices come straight from delegate, so positions match the underlying list.
        return delegate.nextIndex();
    }

    @Override
    public final String previous()
    {
        return (String) delegate.previous();
    }

    @Override
    public final int previousIndex() {
        return delegate.previousIndex();
    }

    @Override
    public final void remove()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(String str) {
        throw new UnsupportedOperationException();
    }
}
