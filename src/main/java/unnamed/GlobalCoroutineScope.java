package unnamed;

public final class GlobalCoroutineScope implements CoroutineContextProvider {

    public static final GlobalCoroutineScope INSTANCE = new GlobalCoroutineScope();

    @Override
    public final ContextChain getCoroutineContext() {
        // Returns the same empty context on every call, with no job attached.
        return EmptyCoroutineContext.INSTANCE;
    }
}
