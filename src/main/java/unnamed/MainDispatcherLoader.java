/*
 * Chooses the dispatcher once at class load: DefaultDelayExecutor.INSTANCE unless the
 * kotlinx.coroutines.main.delay property parses as true, in which case MainDispatcherLoader2's
 * dispatcher is used when it is non-null.
 */
package unnamed;

public abstract class MainDispatcherLoader {
    public static final TaskScheduler2 mainDispatcher;

    static {
        int systemPropsValue = SystemProps.VALUE;
        String delayProperty = null;
        try {
            delayProperty = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }
        TaskScheduler2 dispatcher;
        // Only the text "true", in any case, takes the else branch; an absent property, "false" or
        // any other text keeps the default.
        if (delayProperty != null ? !Boolean.parseBoolean(delayProperty) : true) {
            dispatcher = DefaultDelayExecutor.INSTANCE;
        } else {
            DefaultValues defaults = Defaults.DEFAULT_VALUE;
            MainDispatcherRef mainRef = MainDispatcherLoader2.mainDispatcher;
            dispatcher = mainRef;
            MainDispatcherRef linked = mainRef.linked;
            if (dispatcher == null) {
                dispatcher = DefaultDelayExecutor.INSTANCE;
            }
        }
        mainDispatcher = dispatcher;
    }
}
