/*
 * Contract for work that can be cancelled and asked whether it was.
 */
package unnamed;

public abstract interface Cancelable {
    public abstract void cancel();

    public abstract boolean isCancelled();
}
