/*
 * Subclasses compare and hash non-null values, while equivalent handles identical references and
 * nulls itself. So equivalent(null, null) is true and equivalent(null, x) is false.
 */
package unnamed;

public abstract class Equivalence {
    public Equivalence() {
    }

    public abstract boolean doEquals(Object a, Object b);

    public abstract int doHash(Object t);

    public final boolean equivalent(Object a, Object b) {
        if (a == b) {
            return true;
        } else if (a != null && b != null) {
            return this.doEquals(a, b);
        } else {
            return false;
        }
    }

    // The argument is not used.
    public Equivalence(int unused) {
    }
}
