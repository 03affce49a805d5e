/*
 * Continuation state for a suspending call; the fields hold values kept across suspension.
 * invokeSuspend stores the resumed value, sets the sign bit of result and reenters
 * Outcome.awaitResult with this object.
 */
package unnamed;

public final class ResumableCoroutine extends BaseContinuation {
    public int result;
    public SourceCollector dataSource;
    public CoroutineChannel config;
    public ScopeHandle scope;
    public boolean ready;
    public Object value;

    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.result |= Integer.MIN_VALUE;
        return Outcome.awaitResult(null, null, false, this);
    }

    public ResumableCoroutine(AwaitScope ci) {
        super(ci);
    }
}
