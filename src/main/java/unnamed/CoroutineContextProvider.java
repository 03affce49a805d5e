package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * Supplies a CoroutineContext as the coroutine context.
 */
public interface CoroutineContextProvider {
    public CoroutineContext getCoroutineContext();
}
