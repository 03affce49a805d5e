/*
 * Abstract base joining v0 with StateMessage; it adds no members.
 */
package unnamed;

public abstract class BaseStateHolder extends v0 implements StateMessage {
}
