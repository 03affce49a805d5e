/*
 * Checked exception for archive failures, optionally wrapping a cause.
 */
package unnamed;

public final class ArchiveException extends Exception {

	public ArchiveException() {
		super();
	}

	public ArchiveException(Throwable e) {
		super(e);
	}
}
