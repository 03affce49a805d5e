/*
 * Maps values, handles results within an AwaitScope and decides error recovery.
 */
package unnamed;

public interface SuspendResultHandler {
   Object mapValue(Object value);

   Object handleResult(AwaitScope scope, Object result);

   boolean recoverFrom(Throwable error);
}
