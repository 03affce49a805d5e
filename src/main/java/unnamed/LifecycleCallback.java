/*
 * Two no-argument callbacks, onOpen and onClose, returning nothing.
 */
package unnamed;

public interface LifecycleCallback {
	void onOpen();

	void onClose();
}
