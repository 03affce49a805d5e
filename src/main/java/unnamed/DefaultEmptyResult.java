/*
 * ResultBase subclass that adds no members and has only inherited behaviour.
 */
package unnamed;

public final class DefaultEmptyResult extends ResultBase {
}
