/*
 * Final subclass of ContainerException that declares no members of its own.
 */
package unnamed;

public final class EmptyDispatcherStub extends ContainerException {
}
