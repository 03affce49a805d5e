/*
 * Singleton provider whose coroutine context is always the shared EmptyCoroutineContext instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class GlobalCoroutineScope implements CoroutineContextProvider {

    public static final GlobalCoroutineScope INSTANCE = new GlobalCoroutineScope();

    @Override
    public final CoroutineContext getCoroutineContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
