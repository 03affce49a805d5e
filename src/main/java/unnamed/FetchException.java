/*
 * DataException subtype whose three constructors pass a message, a cause, or both straight to the
 * superclass.
 */
package unnamed;

public final class FetchException extends DataException {
    public FetchException(String str) {
        super(str);
    }

    public FetchException(String str, Throwable th) {
        super(str, th);
    }

    public FetchException(Throwable th) {
        super(th);
    }
}
