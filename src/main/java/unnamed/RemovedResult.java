/*
 * Wraps a removed item entry, which toString prints as Removed[item].
 */
package unnamed;

public final class RemovedResult {
    public final ItemEntry item;

    public RemovedResult(ItemEntry item) {
        this.item = item;
    }

    @Override
    public final String toString() {
        return "Removed[" + this.item + "]";
    }
}
