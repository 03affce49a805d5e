package unnamed;

/**
 * The Object that updateThreadContext returns is the state restoreThreadContext takes.
 */
public interface ThreadContextElement extends CoroutineContextElement {
    void restoreThreadContext(CoroutineContext context, Object state);

    Object updateThreadContext(CoroutineContext context);
}
