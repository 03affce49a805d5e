/*
 * ContainerException built from an HttpResponse2, adding no further behaviour.
 */
package unnamed;

public final class WrappedContainerException extends ContainerException {

	public WrappedContainerException(HttpResponse2 r) {
		super(r);
	}
}
