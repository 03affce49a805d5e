/*
 * Base for context elements that keep one key and hand fold, lookup, key removal and combination
 * to ContextOps, passing themselves as the receiver. The casts in fold and get are unchecked, so
 * the caller's type argument is not verified.
 */
package unnamed;

public abstract class ContextElement implements CoroutineContextElement {
    private final ContextKey key;

    public ContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public  <R> R fold(R r, FoldOperation operation) {
        return (R) ContextOps.fold(this, r, operation);
    }

    @Override
    public  <E extends CoroutineContextElement> E get(ContextKey key) {
        return (E) ContextOps.get(this, key);
    }

    @Override
    public ContextKey getKey() {
        return this.key;
    }

    @Override
    public ContextChain minusKey(ContextKey key) {
       return ContextOps.minusKey(this, key);
    }

    @Override
    public ContextChain plus(ContextChain ctx) {
        return ContextOps.plus(this, ctx);
    }
}
