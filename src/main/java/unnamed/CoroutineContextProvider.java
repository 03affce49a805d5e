package unnamed;

/**
 * Supplies a ContextChain as the coroutine context.
 */
public interface CoroutineContextProvider {
    public ContextChain getCoroutineContext();
}
