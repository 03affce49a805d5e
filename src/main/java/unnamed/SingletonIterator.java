/*
 * Iterator over exactly one value. hasNext is true until next has returned that value once. Any
 * later call to next goes to ThrowHelper.throwNoSuchElement.
 */
package unnamed;

public final class SingletonIterator extends IteratorBase {
    public boolean consumed;
    public final Object value;

    public SingletonIterator(Object t2) {
        super(0);
        this.value = t2;
    }

    @Override
    public final boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public final Object next() {
        if (!this.consumed) {
            this.consumed = true;
            return this.value;
        }
        ThrowHelper.throwNoSuchElement();
        return null;
    }
}
