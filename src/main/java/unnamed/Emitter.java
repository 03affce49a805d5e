/*
 * Single-method contract: emit takes a value and an AwaitScope and returns an Object.
 */
package unnamed;

public interface Emitter {
  public Object emit(Object value, AwaitScope completionHandler);
}
