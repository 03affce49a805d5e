/*
 * Defines five shared constants that all pass the same value, 13, to the CollectionCopies
 * constructor, so they differ only by object identity.
 */
package unnamed;

public final class ErrorCodeConstant extends CollectionCopies {
    public static final ErrorCodeConstant ALPHA;
    public static final ErrorCodeConstant BETA;
    public static final ErrorCodeConstant EPSILON;
    public static final ErrorCodeConstant GAMMA;
    public static final ErrorCodeConstant DELTA;

    public ErrorCodeConstant(final int n) {
        super(n);
    }

    static {
        // Each constant is assigned exactly once here, so the assignment order has no effect on
        // their values.
        ALPHA = new ErrorCodeConstant(13);
        BETA = new ErrorCodeConstant(13);
        GAMMA = new ErrorCodeConstant(13);
        DELTA = new ErrorCodeConstant(13);
        EPSILON = new ErrorCodeConstant(13);
    }
}
