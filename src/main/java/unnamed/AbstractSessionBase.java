/*
 * Abstract base that builds its superclass with null and exposes NO_FLAGS as zero.
 */
package unnamed;

public abstract class AbstractSessionBase extends SessionBase implements SessionContract {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    protected AbstractSessionBase() {
        super(null);
    }
}
