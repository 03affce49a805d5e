/*
 * Coroutine context element with two hooks: updateThreadContext takes a context and returns an
 * Object, and restoreThreadContext takes a context and an Object state.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface ThreadContextElement extends CoroutineContext.Element {
    void restoreThreadContext(CoroutineContext context, Object state);

    Object updateThreadContext(CoroutineContext context);
}
