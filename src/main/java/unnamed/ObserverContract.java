/*
 * Marker interface joining CoroutineContextProvider and SuspendResultHandler, with no methods of
 * its own.
 */
package unnamed;

public interface ObserverContract extends CoroutineContextProvider, SuspendResultHandler {
}
