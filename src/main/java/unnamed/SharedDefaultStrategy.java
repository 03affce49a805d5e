/*
 * Shared strategy with default options and a count of 0, exposed as INSTANCE; both policy getters
 * return the inherited policy.
 */
package unnamed;

public final class SharedDefaultStrategy extends BaseStrategy {
    public static final SharedDefaultStrategy INSTANCE = new SharedDefaultStrategy(StrategyOptions.DEFAULT, 0);

    public SharedDefaultStrategy(StrategyOptions strategyOptions, int count) {
        super(strategyOptions, count);
    }

    @Override
    public final Policy getPolicy() {
        return this.policy;
    }

    @Override
    public final Policy policyView() {
        return this.policy;
    }

    /**
     * Makes deserialization return the shared INSTANCE.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
