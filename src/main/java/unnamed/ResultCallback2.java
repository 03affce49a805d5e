/*
 * Callback taking a JsonObjectMap and an AwaitScope and returning an arbitrary object.
 */
package unnamed;

public interface ResultCallback2 {
    Object invoke(JsonObjectMap jsonObjectMap, AwaitScope awaitScope);
}
