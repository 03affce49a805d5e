/*
 * A chained comparison: compare folds in one more pair of values and returns the chain to go on
 * with, and result reads the final int. LESS and GREATER are built with -1 and 1.
 */
package unnamed;

public abstract class CompareChain {
    public static final ActiveCompareChain START = new ActiveCompareChain();
    public static final SettledCompareChain LESS = new SettledCompareChain(-1);
    public static final SettledCompareChain GREATER = new SettledCompareChain(1);

    public abstract CompareChain compare(ComparedValue left, ComparedValue right);

    public abstract int result();
}
